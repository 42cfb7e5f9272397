/*
 * Draws a private Engine, holding only the systems under test and entities made by hand, into the
 * game's window, then reads single pixels back to check what landed where. draw clears to black
 * and wraps the engine update in begin and end on the game's batch, the way the render systems
 * expect to be called. red projects a tile centre, or takes a window point, and returns that
 * pixel's red byte.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.TestGame;
import studio.ralvanix.jam.coloritum.entities.components.Animated;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.components.Menu;
import studio.ralvanix.jam.coloritum.ui.components.MenuEntries;
import studio.ralvanix.jam.coloritum.ui.systems.MenuRender;

class RenderTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void spritesAndAnimationsAreDrawnOnTheirTiles() throws Exception {
		TestGame.run(() -> {
			// A fresh Engine keeps the level's own entities out of the picture, and drawing and
			// reading happen in one posted block, so no game frame comes between them.
			Engine engine = new Engine();
			engine.addSystem(new SpriteRender());
			engine.addSystem(new AnimationRender());
			Sprite turned = new Sprite((TextureRegion) GameState.state.assets.get("obstacle90"));
			// SpriteRender turns the piece about its centre, so even rotated it must cover only
			// its own tile, which the neighbour checks confirm.
			turned.setRotation(90);
			engine.addEntity(new Entity().add(new SpriteComponent(turned)).add(new TilePosition(new Vector2(3.5f, 4.5f))));
			engine.addEntity(new Entity().add(new Animated((Animation<?>) GameState.state.assets.get("source")))
					.add(new TilePosition(new Vector2(6.5f, 4.5f))));
			// The placeholder wall is grey 128, the two source frames are 255 and 200.
			draw(engine, .1f);
			// Tile (3,4) belongs to the sprite, and its four neighbours stay black.
			assertEquals(128, red(3, 4));
			assertEquals(0, red(2, 4) + red(4, 4) + red(3, 3) + red(3, 5));
			assertEquals(255, red(6, 4));
			// stateTime reaches 0.6, and the second source frame is shown.
			draw(engine, .5f);
			assertEquals(200, red(6, 4));
		});
	}

	@Test
	void menuBackgroundLiesUnderItsEntries() throws Exception {
		Engine engine = TestGame.call(() -> {
			Engine menus = new Engine();
			menus.addSystem(new MenuRender());
			Menu menu = new Menu("wide", true);
			menu.visible = true;
			menu.opacity = 1;
			menu.position.set(100, 200);
			// Clear icons let the background show through.
			MenuEntries.Entry entry = new MenuEntries.Entry("", "", null, new Texture(new Pixmap(1, 1, Pixmap.Format.RGBA8888)));
			// The three entries share one Entry object.
			menus.addEntity(new Entity().add(menu).add(new MenuEntries(new MenuEntries.Entry[] {entry, entry, entry})));
			return menus;
		});
		TestGame.run(() -> {
			// The points read below are passed straight in as window pixels, next to the menu
			// placed at (100,200).
			draw(engine, 0, InGame.currentGame.cameraUI);
			assertEquals(255, red(new Vector3(250, 230, 0)));
			assertEquals(0, red(new Vector3(130, 170, 0)));
		});
	}

	private static void draw(Engine engine, float delta) {
		// World drawings use the game's tile camera.
		draw(engine, delta, InGame.currentGame.camera);
	}

	private static void draw(Engine engine, float delta, Camera camera) {
		// Clearing to opaque black makes every pixel left undrawn read 0 red.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = InGame.currentGame.batch;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		engine.update(delta);
		batch.end();
	}

	private static int red(int tileX, int tileY) {
		// project turns the tile centre into window pixels, so tile (3,4) is read at the
		// projection of (3.5,4.5), mid-tile.
		return red(InGame.currentGame.camera.project(new Vector3(tileX + .5f, tileY + .5f, 0)));
	}

	/** The red of the window pixel at p. */
	private static int red(Vector3 p) {
		ByteBuffer pixel = BufferUtils.newByteBuffer(4);
		// glReadPixels counts y up from the bottom of the window, the same way Camera.project
		// returns it.
		Gdx.gl.glReadPixels((int) p.x, (int) p.y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
		// & 0xff turns the signed byte into 0 to 255, so 200 does not read as -56.
		return pixel.get(0) & 0xff;
	}
}
