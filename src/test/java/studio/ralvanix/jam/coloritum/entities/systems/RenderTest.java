package studio.ralvanix.jam.coloritum.entities.systems;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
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

class RenderTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void spritesAndAnimationsAreDrawnOnTheirTiles() throws Exception {
		TestGame.run(() -> {
			Engine engine = new Engine();
			engine.addSystem(new SpriteRender());
			engine.addSystem(new AnimationRender());
			Sprite turned = new Sprite((TextureRegion) GameState.state.assets.get("obstacle90"));
			turned.setRotation(90);
			engine.addEntity(new Entity().add(new SpriteComponent(turned)).add(new TilePosition(new Vector2(3.5f, 4.5f))));
			engine.addEntity(new Entity().add(new Animated((Animation<?>) GameState.state.assets.get("source")))
					.add(new TilePosition(new Vector2(6.5f, 4.5f))));
			// The placeholder wall is grey 128, the two source frames are 255 and 200.
			draw(engine, .1f);
			assertEquals(128, red(3, 4));
			assertEquals(0, red(2, 4) + red(4, 4) + red(3, 3) + red(3, 5));
			assertEquals(255, red(6, 4));
			draw(engine, .5f);
			assertEquals(200, red(6, 4));
		});
	}

	private static void draw(Engine engine, float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		SpriteBatch batch = InGame.currentGame.batch;
		batch.setProjectionMatrix(InGame.currentGame.camera.combined);
		batch.begin();
		engine.update(delta);
		batch.end();
	}

	private static int red(int tileX, int tileY) {
		Vector3 p = InGame.currentGame.camera.project(new Vector3(tileX + .5f, tileY + .5f, 0));
		ByteBuffer pixel = BufferUtils.newByteBuffer(4);
		Gdx.gl.glReadPixels((int) p.x, (int) p.y, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
		return pixel.get(0) & 0xff;
	}
}
