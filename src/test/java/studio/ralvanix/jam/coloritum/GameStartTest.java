/*
 * Checks, against the running game, what start-up leaves behind and how shared game services
 * behave: the built level base, the music InGame holds, the asset script loader, and entity
 * creation and removal. Every check runs on the render thread through run or call, because the
 * engine, the world and the lights are touched there. The removal test also waits across frames,
 * because a removal lands only after the frame that asked for it.
 */
package studio.ralvanix.jam.coloritum;

import static org.junit.jupiter.api.Assertions.*;
import static studio.ralvanix.jam.coloritum.TestGame.*;

import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.Animated;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.components.Name;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.screen.InGame;

class GameStartTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void createBuildsLevelBase() throws Exception {
		run(() -> {
			assertInstanceOf(InGame.class, ColoritumGame.game.getScreen());
			assertNotNull(GameState.state.backgroundImage);
			// Each row holds a tile x, a tile y and the pigment that the source drawn on that tile
			// must carry.
			Object[][] sources = {{3, 12, Pigment.Red}, {21, 12, Pigment.Blue}, {6, 3, Pigment.Green}, {28, 4, Pigment.Purple}};
			for (Object[] s : sources) {
				Entity source = onTile((int) s[0], (int) s[1]);
				assertTrue(Families.lightSource.matches(source));
				assertTrue(Animated.mapper.has(source));
				assertEquals(s[2], pigment(source));
			}
			// One mirror fixed by the level, one the player can flip, and a drain, each on a tile
			// the level places.
			assertTrue(Families.presetMirror.matches(onTile(6, 6)));
			assertTrue(Families.placableMirror.matches(onTile(12, 6)));
			assertTrue(Families.drain.matches(onTile(12, 2)));
			// The border, buildWall, bulidCorner and the wall builder.
			int[][] walls = {{0, 0}, {31, 17}, {0, 16}, {31, 1}, {16, 3}, {20, 15}, {23, 15}, {22, 4}, {25, 5}};
			for (int[] w : walls) {
				assertTrue(Families.obstacle.matches(onTile(w[0], w[1])));
				assertTrue(SpriteComponent.mapper.has(onTile(w[0], w[1])));
			}
			// No entity lies on tile (0,12), so the lookup yields null rather than a neighbouring
			// wall.
			assertNull(onTile(0, 12));
		});
	}

	@Test
	void showingTheScreenAgainLetsItsOldTracksGo() throws Exception {
		run(() -> {
			// musics is private, so reflection reads the array that InGame holds at this moment.
			Field field = InGame.class.getDeclaredField("musics");
			field.setAccessible(true);
			Music[] tracks = (Music[]) field.get(InGame.currentGame);
			assertEquals(5, tracks.length);
			for (Music m : tracks)
				assertTrue(m.isPlaying() && m.isLooping());
			// Game.setScreen calls hide and then show on the same InGame, so the tracks read
			// before must stop and the field must hold a fresh set.
			ColoritumGame.game.setScreen(InGame.currentGame);
			for (Music m : tracks)
				assertFalse(m.isPlaying());
			// The field is read again here, so these are the tracks that show started.
			for (Music m : (Music[]) field.get(InGame.currentGame))
				assertTrue(m.isPlaying());
		});
	}

	@Test
	void assetScriptNamesImagesAndAnimations() throws Exception {
		run(() -> {
			// An index that is itself an asset script is loaded under its file name. An image whose
			// path names no region is null, and the assets after it still load.
			GameState.state.assets.parseScripts(Gdx.files.internal("scripts/test/testAssets"));
			assertNull(GameState.state.assets.get("testMissing"));
			Animation<?> loop = (Animation<?>) GameState.state.assets.get("source");
			Animation<?> once = (Animation<?>) GameState.state.assets.get("testOnce");
			assertEquals(Animation.PlayMode.LOOP, loop.getPlayMode());
			assertEquals(Animation.PlayMode.NORMAL, once.getPlayMode());
			assertEquals(2, once.getKeyFrames().length);
			// findRegions hands out copies, so regions are told apart by where they lie on the page.
			List<Integer> frames = List.of(((TextureRegion) once.getKeyFrames()[0]).getRegionX(), ((TextureRegion) once.getKeyFrames()[1]).getRegionX());
			// The standalone frame must lie at the same page x as one of the two animation frames.
			assertTrue(frames.contains(((TextureRegion) GameState.state.assets.get("testFrame")).getRegionX()));
		});
	}

	@Test
	@SuppressWarnings("unchecked")
	void typesCreateEntitiesAndRmEntityRemovesThemOnce() throws Exception {
		// The bulb is created in one posted call and checked in the next, so it is a live engine
		// entity between frames.
		Entity bulb = call(() -> bulb(9, 16, 0, 0, Pigment.Red));
		Light light = call(() -> {
			assertTrue(GameState.state.engine.getEntities().contains(bulb, true));
			assertEquals("lightBulb", Name.mapper.get(bulb).name);
			assertTrue(Families.lightBulb.matches(bulb));
			// The bulb's first light takes the colour of its pigment.
			assertEquals(Pigment.Red.color, Lights.mapper.get(bulb).lights[0].getColor());
			return Lights.mapper.get(bulb).lights[0];
		});
		// A second removal in the same frame does not throw; it only leaves a logged error, which
		// is captured here from System.err.
		String errors = errorsDuring(() -> {
			run(() -> {
				GameState.state.rmEntity(bulb);
				GameState.state.rmEntity(bulb);
			});
			// awaitRemoved runs inside errorsDuring so that the message written when the queued
			// removal lands is captured too.
			awaitRemoved(bulb);
		});
		assertTrue(errors.contains("Double remove Entity"));
		// After removal no Box2D body still points at the bulb, and the ray handler's private
		// light list no longer holds its light.
		run(() -> {
			Array<Body> bodies = new Array<>();
			GameState.state.world.getBodies(bodies);
			for (Body b : bodies)
				assertNotSame(bulb, b.getUserData());
			Field lightList = RayHandler.class.getDeclaredField("lightList");
			lightList.setAccessible(true);
			assertFalse(((Array<Object>) lightList.get(InGame.rayLightsHandler)).contains(light, true));
		});
	}
}
