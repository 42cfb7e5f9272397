package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;

/**
 * Draws each sprite on its tile into the open world batch. Wall pieces may share one Sprite, so it
 * is placed right before each draw.
 */
public class SpriteRender extends IteratingSystem {

	public SpriteRender() {
		super(Family.all(SpriteComponent.class, TilePosition.class).get());
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		Sprite sprite = SpriteComponent.mapper.get(entity).sprite;
		Vector2 p = TilePosition.mapper.get(entity).position;
		// The tile position is the tile centre; turning about the sprite's centre keeps a rotated
		// piece on its own tile.
		sprite.setPosition(p.x - .5f, p.y - .5f);
		sprite.setOriginCenter();
		sprite.draw(InGame.currentGame.batch);
	}
}
