package studio.ralvanix.jam.coloritum.entities.systems;

import box2dLight.Light;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Lights;

/**
 * Keeps each bulb on the centre line of the row or column it travels, so a bulb turned by a mirror
 * leaves along the mirror's tile line, and keeps its lights on its body.
 */
public class LightBulbAligner extends IteratingSystem {

	public LightBulbAligner() {
		super(Families.lightBulb);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Body body = Collision.mapper.get(entity).body;
		// getWorldCenter also refreshes the vector that the bulb's TilePosition holds.
		Vector2 p = body.getWorldCenter();
		Vector2 v = body.getLinearVelocity();
		if (Math.abs(v.x) > Math.abs(v.y))
			body.setTransform(p.x, MathUtils.floor(p.y) + .5f, body.getAngle());
		else
			body.setTransform(MathUtils.floor(p.x) + .5f, p.y, body.getAngle());
		for (Light light : Lights.mapper.get(entity).lights)
			light.setPosition(body.getPosition());
	}
}
