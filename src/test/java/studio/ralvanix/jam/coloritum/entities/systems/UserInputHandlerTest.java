/*
 * Feeds synthetic touch-down events into the running game's input processor and checks how mirrors
 * and menus react. click projects a world point through the current game's camera into window
 * space, and clickWindow turns that into a touch event. Both tests depend on startGame having
 * started the game once before them, and the game's state carries over from one test to the next.
 */
package studio.ralvanix.jam.coloritum.entities.systems;

import static org.junit.jupiter.api.Assertions.*;
import static studio.ralvanix.jam.coloritum.TestGame.*;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.TestGame;
import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent.Orientation;
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent;
import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.ui.components.Menu;

class UserInputHandlerTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	/** Clicks the window where the world point (x,y) is shown; returns the window point. */
	private static Vector2 click(float x, float y, int button) {
		Vector3 p = InGame.currentGame.camera.project(new Vector3(x, y, 0));
		return clickWindow(p.x, p.y, button);
	}

	private static Vector2 clickWindow(float x, float y, int button) {
		// libGDX touch coordinates count y down from the top edge, while camera.project counts it
		// up from the bottom, so y is flipped against the window height.
		Gdx.input.getInputProcessor().touchDown((int) x, Gdx.graphics.getHeight() - (int) y, 0, button);
		// Returns the truncated, bottom-origin point, the same frame in which the menu test
		// compares Menu.position.
		return new Vector2((int) x, (int) y);
	}

	private static Orientation orientation(Entity mirror) {
		return MirrorComponent.mapper.get(mirror).orientation;
	}

	@Test
	void leftClickFlipsPlacableMirrorsOnly() throws Exception {
		run(() -> {
			Entity placable = onTile(12, 6);
			Entity preset = onTile(6, 6);
			Body body = Collision.mapper.get(placable).body;
			// The angle and vertices are snapshotted before clicking; getVertices hands back the
			// sprite's live array, so without the clone the later comparison would compare the
			// array with itself.
			float angle = body.getAngle();
			float[] sprite = SpriteComponent.mapper.get(placable).sprite.getVertices().clone();
			// Near the tile's corners, anywhere on the tile finds it.
			click(12.05f, 6.95f, Input.Buttons.LEFT);
			assertEquals(Orientation.NorthEast, orientation(placable));
			// A left click turns the placable mirror's body a quarter turn (HALF_PI), checked to
			// within 1e-4 radians.
			assertEquals(angle + MathUtils.HALF_PI, body.getAngle(), 1e-4f);
			assertFalse(java.util.Arrays.equals(sprite, SpriteComponent.mapper.get(placable).sprite.getVertices()));
			// A click on the preset mirror must leave its orientation at NorthEast.
			click(6.95f, 6.05f, Input.Buttons.LEFT);
			assertEquals(Orientation.NorthEast, orientation(preset));
			// A second click moves the placable mirror on from NorthEast to NorthWest.
			click(12.95f, 6.05f, Input.Buttons.LEFT);
			assertEquals(Orientation.NorthWest, orientation(placable));
		});
	}

	@Test
	void clicksOpenFollowAndHideMenus() throws Exception {
		// The window point of a left click on world (8.5, 9.5) is where mainMenu is expected to
		// open.
		Vector2 at = call(() -> click(8.5f, 9.5f, Input.Buttons.LEFT));
		run(() -> {
			Menu main = Menu.mapper.get(Menu.getMenu("mainMenu"));
			assertTrue(main.visible);
			assertTrue(main.position.epsilonEquals(at, .01f));
		});
		// Waits up to 3000 for the fade-in to pass half opacity before clicking one of the menu's
		// entries.
		await(() -> Menu.mapper.get(Menu.getMenu("mainMenu")).opacity > .5, 3000);
		run(() -> {
			// The first entry of mainMenu, up to the far edge of its box, shows optionsMenu.
			clickWindow(at.x + 60, at.y + 30, Input.Buttons.LEFT);
			assertTrue(Menu.mapper.get(Menu.getMenu("optionsMenu")).visible);
			// A right click hides mainMenu and also the optionsMenu that was opened from it.
			clickWindow(at.x, at.y, Input.Buttons.RIGHT);
			assertFalse(Menu.mapper.get(Menu.getMenu("mainMenu")).visible);
			assertFalse(Menu.mapper.get(Menu.getMenu("optionsMenu")).visible);
		});
	}
}
