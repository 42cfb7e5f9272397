package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import studio.ralvanix.jam.coloritum.GameState;
import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;

/**
 * Removes bulbs that left the world; its contact listener decides what a bulb does with whatever
 * it touches.
 */
public class LightBulbController extends IteratingSystem {

	public static final ContactListener contactListener = new ContactListener() {

		@Override
		public void beginContact(Contact contact) {
			Entity a = (Entity) contact.getFixtureA().getBody().getUserData();
			Entity b = (Entity) contact.getFixtureB().getBody().getUserData();
			if (Families.lightBulb.matches(a))
				meet(a, b);
			else if (Families.lightBulb.matches(b))
				meet(b, a);
		}

		@Override
		public void endContact(Contact contact) {
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
	};

	/**
	 * Runs inside the world step, so bodies are only removed later through rmEntity. Bulbs match
	 * the obstacle family too, so they are tested first; a source matches nothing here.
	 */
	private static void meet(Entity bulb, Entity other) {
		if (Families.lightBulb.matches(other)) {
			PigmentComponent.setPigment(bulb, PigmentComponent.mapper.get(bulb).pigment.merge(PigmentComponent.mapper.get(other).pigment));
			GameState.state.rmEntity(other);
		} else if (Families.mirror.matches(other)) {
			Body body = Collision.mapper.get(bulb).body;
			Vector2 v = body.getLinearVelocity();
			// NorthEast (/) swaps the axes, NorthWest (\) swaps and negates them.
			if (MirrorComponent.mapper.get(other).orientation == MirrorComponent.Orientation.NorthEast)
				body.setLinearVelocity(v.y, v.x);
			else
				body.setLinearVelocity(-v.y, -v.x);
		} else if (Families.drain.matches(other)) {
			PigmentComponent.setPigment(other, PigmentComponent.mapper.get(bulb).pigment);
			GameState.state.rmEntity(bulb);
		} else if (Families.obstacle.matches(other)) {
			GameState.state.rmEntity(bulb);
		}
	}

	public LightBulbController() {
		super(Families.lightBulb);
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Vector2 p = Collision.mapper.get(entity).body.getPosition();
		if (p.x < 0 || p.x > GameState.WORLD_WIDTH_M || p.y < 0 || p.y > GameState.WORLD_HEIGHT_M)
			GameState.state.rmEntity(entity);
	}
}
