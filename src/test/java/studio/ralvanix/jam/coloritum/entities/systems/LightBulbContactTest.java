/*
 * Each test creates entities on the render thread, then lets the real world steps play out while
 * the test thread polls until a bulb is removed or changed. The outcomes follow the contact
 * listener in LightBulbController. The tests share the running level, and each one uses its own
 * tiles.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import static org.junit.jupiter.api.Assertions.*;
import static studio.ralvanix.jam.coloritum.TestGame.*;

import com.badlogic.ashley.core.Entity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.TestGame;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent.Orientation;
import studio.ralvanix.jam.coloritum.entities.components.Source;

/** Bulbs set out in empty parts of level base, where the world's own contacts reach them. */
class LightBulbContactTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	/**
	 * Reads the engine's list, so a bulb counts as dead only once its removal has gone through.
	 */
	private static boolean alive(Entity e) {
		return GameState.state.engine.getEntities().contains(e, true);
	}

	@Test
	void anObstacleSwallowsABulb() throws Exception {
		// Moving left from (1,16), the bulb meets the border wall on column 0, which is an
		// obstacle.
		awaitRemoved(call(() -> bulb(1, 16, -1, 0, Pigment.Red)));
	}

	@Test
	void mirrorsTurnABulbOnceByTheirOrientation() throws Exception {
		Entity[] bulbs = call(() -> {
			// NorthEast turns (1,0) into (0,1); NorthWest turns (0,-1) into (1,0), since (-v.y,
			// -v.x) is (1, 0).
			create("mirror", 3, 14, Orientation.NorthEast);
			create("mirror", 9, 14, Orientation.NorthWest);
			return new Entity[] {bulb(2, 14, 1, 0, Pigment.Red), bulb(9, 15, 0, -1, Pigment.Red)};
		});
		await(() -> velocity(bulbs[0]).epsilonEquals(0, 1, 1e-3f), 3000);
		await(() -> velocity(bulbs[1]).epsilonEquals(1, 0, 1e-3f), 3000);
		// The extra half second shows the turn happens once, because a second contact with the
		// same mirror would change the velocity again.
		Thread.sleep(500);
		run(() -> {
			assertTrue(velocity(bulbs[0]).epsilonEquals(0, 1, 1e-3f));
			assertTrue(velocity(bulbs[1]).epsilonEquals(1, 0, 1e-3f));
		});
	}

	@Test
	void twoBulbsMixIntoOne() throws Exception {
		// The bulbs head at each other; whichever the contact names first survives with the merged
		// pigment, so either one is accepted.
		Entity[] bulbs = call(() -> new Entity[] {bulb(14, 8, 1, 0, Pigment.Red), bulb(16, 8, -1, 0, Pigment.Blue)});
		// Different alive values mean exactly one bulb was removed.
		await(() -> alive(bulbs[0]) != alive(bulbs[1]), 3000);
		run(() -> {
			Entity mixed = alive(bulbs[0]) ? bulbs[0] : bulbs[1];
			assertEquals(Pigment.Red.merge(Pigment.Blue), pigment(mixed));
			// Red with Blue gives Yellow, so the survivor's light must show Yellow's colour.
			assertEquals(Pigment.Yellow.color, Lights.mapper.get(mixed).lights[0].getColor());
		});
	}

	@Test
	void aDrainTakesTheBulbAndItsPigment() throws Exception {
		// The drain starts Yellow, and the Green bulb one tile to its left runs into it.
		Entity[] drainAndBulb = call(() -> new Entity[] {create("drain", 18, 10, Pigment.Yellow), bulb(17, 10, 1, 0, Pigment.Green)});
		awaitRemoved(drainAndBulb[1]);
		run(() -> {
			// The drain takes the bulb's pigment as it is, without merging it with its own.
			assertEquals(Pigment.Green, pigment(drainAndBulb[0]));
			assertEquals(Pigment.Green.color, Lights.mapper.get(drainAndBulb[0]).lights[0].getColor());
		});
	}

	@Test
	void aSourceLetsABulbPass() throws Exception {
		Entity bulb = call(() -> {
			// Restarting the count delays the source's next bulb, which would otherwise be created
			// on the tile being crossed.
			Source.mapper.get(onTile(28, 4)).deltaTimeCounter = 0;
			return bulb(27, 4, 1, 0, Pigment.Red);
		});
		// 29.2 is past the source's tile, whose centre is at 28.5.
		await(() -> Collision.mapper.get(bulb).body.getPosition().x > 29.2f, 4000);
		run(() -> {
			assertTrue(alive(bulb));
			assertEquals(Pigment.Red, pigment(bulb));
			assertTrue(velocity(bulb).epsilonEquals(1, 0, 1e-4f));
		});
	}

	@Test
	void aBulbThatLeavesTheWorldIsRemoved() throws Exception {
		// Created one metre past the right edge, the bulb is removed by the bounds check, not by a
		// contact.
		awaitRemoved(call(() -> bulb(GameState.WORLD_WIDTH_M + 1, 9, 1, 0, Pigment.Red)));
	}
}
