package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.entities.components.Source;

/**
 * Every emissionPeriod pulses a light source emits a bulb of its pigment, which leaves the source
 * in the direction its body faces.
 */
public class SourceController extends IteratingSystem {

	public SourceController() {
		super(Families.lightSource);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Source source = Source.mapper.get(entity);
		source.deltaTimeCounter += deltaTime;
		float period = Math.min(source.emissionPeriod, GameState.MAX_EMISSION_PERIOD) * GameState.PULSE_INTERVAL;
		if (source.deltaTimeCounter < period)
			return;
		source.deltaTimeCounter -= period;
		Body body = Collision.mapper.get(entity).body;
		Vector2 velocity = new Vector2(GameState.LIGHT_BULB_VEL, 0).rotateRad(body.getAngle());
		// The bulb type takes the tile, as the level gives it, so the body centre loses its half.
		GameState.state.types.get("lightBulb").create("lightBulb", body.getPosition().x - .5f,
				body.getPosition().y - .5f, velocity, PigmentComponent.mapper.get(entity).pigment);
	}
}
