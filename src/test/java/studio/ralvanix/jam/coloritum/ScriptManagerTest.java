/*
 * Feeds a test index to a new LevelManager and checks that each misconfigured or uncompilable
 * entry is logged to System.err and left out, while the good entry still loads. The quoted
 * messages must match the logged text exactly, spelling included.
 */
package studio.ralvanix.jam.coloritum;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Gdx;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScriptManagerTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void misconfiguredEntriesAreLoggedAndSkipped() throws Exception {
		// A separate manager, so the levels the game loaded stay untouched.
		LevelManager levels = new LevelManager();
		String errors = TestGame.errorsDuring(() -> levels.parseScripts(Gdx.files.internal("scripts/test/index")));
		assertInstanceOf(LevelScript.class, levels.get("good"));
		assertNull(levels.get("missing"));
		assertNull(levels.get("wrong"));
		assertNull(levels.get("broken"));
		assertTrue(errors.contains("Missconfigured entry: missing -> scripts/test/nothere.groovy : script does't exist"));
		assertTrue(errors.contains("Missconfigured entry: wrong -> testAssets"));
		assertTrue(errors.contains("Failed to compile script scripts/test/broken"));
		assertTrue(errors.contains("Missconfigured entry: 7 -> goodLevel"));
	}
}
