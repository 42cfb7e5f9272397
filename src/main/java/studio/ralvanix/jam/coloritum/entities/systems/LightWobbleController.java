/*
 * All bulbs share one clock that advances once per update, before any entity is processed. Every
 * bulb's phase therefore comes from the same time, while each bulb divides it by its own period.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;

import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.LightBulb;
import studio.ralvanix.jam.coloritum.entities.components.Lights;

/**
 * Makes each bulb's lights wobble a tenth around their first distance, once per wobblePeriod
 * seconds.
 */
public class LightWobbleController extends IteratingSystem {

	private float time;

	public LightWobbleController() {
		super(Families.lightBulb);
	}

	@Override
	public void update(float deltaTime) {
		// Adding the time here rather than per entity makes the clock advance once per update,
		// however many bulbs there are.
		time += deltaTime;
		super.update(deltaTime);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Lights lights = Lights.mapper.get(entity);
		// For example, with wobblePeriod 1 and time 0.25 the sine is 1 and the factor 1.1; at time
		// 0.75 the factor is 0.9.
		float wobble = 1 + .1f * MathUtils.sin(MathUtils.PI2 * time / LightBulb.mapper.get(entity).wobblePeriod);
		// Scaling the stored base distance, not the light's current one, keeps the wobble from
		// compounding.
		for (int i = 0; i < lights.lights.length; i++)
			lights.lights[i].setDistance(lights.distance[i] * wobble);
	}
}
