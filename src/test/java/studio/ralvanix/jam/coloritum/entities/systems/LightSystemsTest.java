/*
 * Drives single systems by calling their update directly with chosen deltas on the render thread,
 * instead of waiting for frames. It checks emission, alignment and light wobble against the
 * numbers those deltas imply. Bulbs created by the alignment and wobble tests are removed before
 * the posted call ends.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import static org.junit.jupiter.api.Assertions.*;
import static studio.ralvanix.jam.coloritum.TestGame.*;

import box2dLight.Light;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.TestGame;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.Pigment;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.components.Source;

class LightSystemsTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void sourcesEmitABulbOfTheirPigmentAfterTheirPeriod() throws Exception {
		run(() -> {
			Engine engine = GameState.state.engine;
			// All counters start from zero, so the next updates alone decide when each source
			// emits.
			for (Entity source : engine.getEntitiesFor(Families.lightSource))
				Source.mapper.get(source).deltaTimeCounter = 0;
			// A longer period than MAX_EMISSION_PERIOD is cut to it.
			Source red = Source.mapper.get(onTile(3, 12));
			red.emissionPeriod = GameState.MAX_EMISSION_PERIOD + 3;
			List<Entity> before = new ArrayList<>();
			engine.getEntitiesFor(Families.lightBulb).forEach(before::add);
			SourceController controller = engine.getSystem(SourceController.class);
			// Worked example: update(period - .1) leaves each counter .1 short, so no bulb
			// appears; update(.2) pushes it .1 past, so each source emits once and keeps .1.
			float period = GameState.MAX_EMISSION_PERIOD * GameState.PULSE_INTERVAL;
			controller.update(period - .1f);
			assertEquals(before.size(), engine.getEntitiesFor(Families.lightBulb).size());
			controller.update(.2f);
			// The period is read on each update, so this value only affects later emissions.
			red.emissionPeriod = 2;
			List<Entity> emitted = new ArrayList<>();
			engine.getEntitiesFor(Families.lightBulb).forEach(emitted::add);
			// removeAll leaves just the bulbs created by this update.
			emitted.removeAll(before);
			assertEquals(4, emitted.size());
			// Each row gives a source tile and the unit direction its bulb must move, taken from
			// the angle of the source's body.
			Object[][] sources = {{3, 12, 1, 0}, {21, 12, -1, 0}, {6, 3, 0, 1}, {28, 4, 0, -1}};
			for (Object[] s : sources) {
				Entity source = onTile((int) s[0], (int) s[1]);
				Vector2 at = Collision.mapper.get(source).body.getPosition();
				// A bulb is matched to its source by lying on the source's body centre: the half
				// that SourceController subtracts is added back when the bulb is created.
				Entity bulb = emitted.stream().filter(b -> Collision.mapper.get(b).body.getPosition().epsilonEquals(at, .01f))
						.findFirst().orElseThrow();
				assertEquals(pigment(source), pigment(bulb));
				// LIGHT_BULB_VEL is rotated by the body angle; for example, an angle of π/2 gives
				// (0, LIGHT_BULB_VEL), which is the row for (6,3).
				Vector2 expected = new Vector2((int) s[2], (int) s[3]).scl(GameState.LIGHT_BULB_VEL);
				assertTrue(velocity(bulb).epsilonEquals(expected, 1e-4f), velocity(bulb).toString());
			}
		});
	}

	@Test
	void alignerKeepsBulbsOnTheirLineWithTheirLights() throws Exception {
		run(() -> {
			Entity right = bulb(4, 9, 1, 0, Pigment.Red);
			Entity up = bulb(9, 9, 0, 1, Pigment.Red);
			Body rightBody = Collision.mapper.get(right).body;
			Body upBody = Collision.mapper.get(up).body;
			// Moved off their lines: floor(9.8) + .5 puts the right-moving bulb back on y 9.5,
			// floor(9.2) + .5 puts the upward bulb on x 9.5, and each keeps its other coordinate.
			rightBody.setTransform(4.7f, 9.8f, 0);
			upBody.setTransform(9.2f, 9.7f, 0);
			GameState.state.engine.getSystem(LightBulbAligner.class).update(0);
			assertTrue(rightBody.getPosition().epsilonEquals(4.7f, 9.5f, 1e-4f));
			assertTrue(upBody.getPosition().epsilonEquals(9.5f, 9.7f, 1e-4f));
			// The same update moves the light onto the aligned body position.
			assertEquals(upBody.getPosition(), Lights.mapper.get(up).lights[0].getPosition());
			GameState.state.rmEntity(right);
			GameState.state.rmEntity(up);
		});
	}

	@Test
	void bulbLightsWobbleWithTheirPeriod() throws Exception {
		run(() -> {
			Entity bulb = bulb(4, 8, 0, 0, Pigment.Red);
			Light light = Lights.mapper.get(bulb).lights[0];
			float distance = Lights.mapper.get(bulb).distance[0];
			LightWobbleController wobble = GameState.state.engine.getSystem(LightWobbleController.class);
			// All three updates run in one posted block, so no game frame moves the shared clock
			// between the readings.
			wobble.update(.1f);
			float first = light.getDistance();
			wobble.update(.25f);
			float quarterLater = light.getDistance();
			wobble.update(.75f);
			// The readings lie a quarter of a second and a whole second after the first, so with a
			// one-second wobblePeriod the middle reading differs and the last one matches the
			// first.
			assertNotEquals(first, quarterLater, 1e-3f);
			assertEquals(first, light.getDistance(), 1e-3f);
			// Each reading stays within a tenth of the base distance, which is the wobble's full
			// swing.
			assertEquals(distance, first, distance * .1f + 1e-4f);
			assertEquals(distance, quarterLater, distance * .1f + 1e-4f);
			GameState.state.rmEntity(bulb);
		});
	}
}
