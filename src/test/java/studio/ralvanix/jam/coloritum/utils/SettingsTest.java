/*
 * Checks PrefUtils and InputUtils against the game's stored preferences. The tests replace
 * Gdx.graphics or Gdx.input with Mockito mocks and restore the real objects in finally blocks, so
 * later code sees the real ones even when an assertion fails. After all tests the preferences are
 * cleared and flushed, so the values written here are not kept in storage.
 */
package studio.ralvanix.jam.coloritum.utils;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static studio.ralvanix.jam.coloritum.TestGame.run;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.TestGame;

class SettingsTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@AfterAll
	static void forgetSettings() throws Exception {
		run(() -> {
			PrefUtils.getPrefs().clear();
			PrefUtils.getPrefs().flush();
		});
	}

	/**
	 * The empty body makes an anonymous subclass, which lets the test call DisplayMode's
	 * constructor from outside its package.
	 */
	private static DisplayMode mode(int width, int height, int refreshRate, int bitsPerPixel) {
		return new DisplayMode(width, height, refreshRate, bitsPerPixel) {
		};
	}

	@Test
	void typedValuesAreReadBackFromCalaPrefs() throws Exception {
		run(() -> {
			PrefUtils.fullscreen.set(false);
			PrefUtils.resolutionRefreshRate.set(75);
			assertFalse(PrefUtils.fullscreen.getBoolean());
			assertEquals(75, PrefUtils.resolutionRefreshRate.getInt());
			// Reads the preference store named "cala_prefs" directly, showing that the typed
			// setter writes through to it.
			assertEquals(75, Gdx.app.getPreferences("cala_prefs").getInteger("resolutionRefreshRate"));
		});
	}

	@Test
	void displayModeIsClosestInPixelsThenBitsThenRefreshRate() throws Exception {
		run(() -> {
			PrefUtils.setDisplayModePreferences(mode(1920, 1080, 60, 32));
			DisplayMode best = mode(1600, 900, 60, 32);
			Graphics graphics = Gdx.graphics;
			Gdx.graphics = mock(Graphics.class);
			// Against 1920x1080 (2,073,600 pixels), 2560x1440 is 1,612,800 pixels away and
			// 1600x900 only 633,600. Of the three 1600x900 modes, the 16-bit one loses on bits and
			// the 144 Hz one on refresh rate.
			when(Gdx.graphics.getDisplayModes()).thenReturn(new DisplayMode[] {mode(2560, 1440, 60, 32),
					mode(1600, 900, 60, 16), mode(1600, 900, 144, 32), best});
			try {
				// assertSame requires the very object from the candidate list, not an equal copy.
				assertSame(best, PrefUtils.getDisplayModeFromPreferences());
			} finally {
				Gdx.graphics = graphics;
			}
		});
	}

	@Test
	void keyBindingsAreKeptAsText() throws Exception {
		run(() -> {
			assertArrayEquals(new int[] {Keys.A, Keys.LEFT}, InputUtils.stringToKeys(InputUtils.keysToString(Keys.A, Keys.LEFT)));
			InputUtils.setKeyBindings(PrefUtils.keyJump, Keys.SPACE);
			InputUtils.addKeyBinding(PrefUtils.keyJump, Keys.W);
			// Adding SPACE again adds no duplicate, so the stored text lists each key name once,
			// in the order added.
			InputUtils.addKeyBinding(PrefUtils.keyJump, Keys.SPACE);
			assertEquals("Space, W", PrefUtils.keyJump.getString());
			InputUtils.removeKeyBinding(PrefUtils.keyJump, Keys.SPACE);
			assertArrayEquals(new int[] {Keys.W}, InputUtils.getKeyBindings(PrefUtils.keyJump));
			// changeKeyBinding is an instance method, hence the throwaway InputUtils.
			new InputUtils().changeKeyBinding(PrefUtils.keyJump, Keys.W, Keys.UP);
			assertArrayEquals(new int[] {Keys.UP}, InputUtils.getKeyBindings(PrefUtils.keyJump));
		});
	}

	@Test
	void pressedKeysNameTheirBoundActions() throws Exception {
		run(() -> {
			InputUtils.setKeyBindings(PrefUtils.keyJump, Keys.SPACE, Keys.UP);
			// An action with no key stays unpressed while a key is held.
			InputUtils.setKeyBindings(PrefUtils.keyMoveLeft);
			Input input = Gdx.input;
			// An unstubbed isKeyPressed on the mock returns false, so only UP and ANY_KEY read as
			// held.
			Gdx.input = mock(Input.class);
			when(Gdx.input.isKeyPressed(Keys.UP)).thenReturn(true);
			when(Gdx.input.isKeyPressed(Keys.ANY_KEY)).thenReturn(true);
			try {
				assertTrue(InputUtils.isKeyPressed(PrefUtils.keyJump));
				assertFalse(InputUtils.isKeyPressed(PrefUtils.keyMoveLeft));
				// Only keyJump is reported, because UP is bound to it and keyMoveLeft has no keys.
				assertArrayEquals(new PrefUtils[] {PrefUtils.keyJump}, InputUtils.getPressedKeys());
			} finally {
				Gdx.input = input;
			}
		});
	}
}
