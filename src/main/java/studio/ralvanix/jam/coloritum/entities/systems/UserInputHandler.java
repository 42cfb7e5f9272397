package studio.ralvanix.jam.coloritum.entities.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

import studio.ralvanix.jam.coloritum.entities.Families;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;
import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.systems.MenuInteraction;

/**
 * Takes the mouse once added: a left click flips a placable mirror, and every click then goes to
 * the menus.
 */
public class UserInputHandler extends EntitySystem {

	@Override
	public void addedToEngine(Engine engine) {
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				click(screenX, screenY, button);
				return true;
			}
		});
	}

	private void click(int screenX, int screenY, int button) {
		Vector3 world = InGame.currentGame.camera.unproject(new Vector3(screenX, screenY, 0));
		Vector3 ui = InGame.currentGame.cameraUI.unproject(new Vector3(screenX, screenY, 0));
		// TilePosition is the tile plus a half and getEntityAt matches a cell starting there, so
		// the entity drawn on tile (3,4) is found at (4,5).
		Entity entity = TilePosition.getEntityAt(MathUtils.floor(world.x) + 1, MathUtils.floor(world.y) + 1);
		if (button == Input.Buttons.LEFT && entity != null && Families.placableMirror.matches(entity)) {
			MirrorComponent mirror = MirrorComponent.mapper.get(entity);
			mirror.orientation = mirror.orientation.swap();
			Body body = Collision.mapper.get(entity).body;
			body.setTransform(body.getPosition(), body.getAngle() + MathUtils.HALF_PI);
			SpriteComponent.mapper.get(entity).sprite.rotate90(true);
		}
		MenuInteraction.onTouch(ui.x, ui.y, button, entity);
	}
}
