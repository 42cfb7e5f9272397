/*
 * Runs only for entities that hold both an Animated and a TilePosition, and it draws into a batch
 * that the caller has already begun. Each entity's stateTime keeps adding up across frames, so the
 * animation's own play mode picks the frame.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.components.Animated;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

/**
 * Advances each animation and draws its current frame on the entity's tile into the open world
 * batch.
 */
public class AnimationRender extends IteratingSystem {

	public AnimationRender() {
		super(Family.all(Animated.class, TilePosition.class).get());
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Animated animated = Animated.mapper.get(entity);
		Vector2 p = TilePosition.mapper.get(entity).position;
		// The time is added before the lookup, so the first frame drawn already reflects
		// deltaTime.
		animated.stateTime += deltaTime;
		TextureRegion frame = (TextureRegion) animated.anim.getKeyFrame(animated.stateTime);
		// The tile position is the tile centre, so subtracting a half puts the unit quad's corner
		// at the tile's lower left; for example, centre (6.5,4.5) draws from (6,4).
		InGame.currentGame.batch.draw(frame, p.x - .5f, p.y - .5f, 1, 1);
	}
}
