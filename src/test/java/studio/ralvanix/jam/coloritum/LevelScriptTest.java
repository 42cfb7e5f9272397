/*
 * Builds walls through an anonymous LevelScript whose raw returns null, so only the wall builder
 * and buildWall are exercised. Each chain is checked by the sprites it lays, written as x, y and
 * rotation.
 */
package studio.ralvanix.jam.coloritum;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import studio.ralvanix.jam.coloritum.entities.Families;

class LevelScriptTest {

	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start();
	}

	@Test
	void wallBuilderLaysItsPathAndBuildWallNeedsOneLine() throws Exception {
		TestGame.run(() -> {
			LevelScript level = new LevelScript() {
				@Override
				protected Object raw() {
					return null;
				}
			};
			// A vertical run lays 0-degree pieces and a horizontal run lays 90-degree ones; the
			// corner (26,10) is laid by the first run.
			LevelScript.WallBuilderTest wall = level.new Builder().wall().from(26, 8).to(26, 10).to(28, 10);
			assertEquals(List.of("26,8,0", "26,9,0", "26,10,0", "27,10,90", "28,10,90"), laid(wall));
			// After this call the builder's list holds only the next chain's pieces, as the
			// following lists show.
			wall.__();
			// Each pair of calls, along either axis.
			assertEquals(List.of("0,0,0", "1,0,90", "2,0,90", "2,1,0", "2,2,0"), laid(wall.from(0, 0).to(2, 0).to(2, 2)));
			assertEquals(List.of("0,0,0", "0,1,0", "0,2,0", "1,2,90", "2,2,90"), laid(wall.from(0, 0).over(0, 2).over(2, 2)));
			assertEquals(List.of("0,0,0", "1,0,90", "2,0,90"), laid(wall.from(0, 0).over(2, 0)));
			// The pieces are real obstacles: tile (27,10) from the first chain is found the way a
			// click finds it.
			assertTrue(Families.obstacle.matches(TestGame.onTile(27, 10)));
			// Two points that share neither a row nor a column are rejected.
			assertThrows(IllegalArgumentException.class, () -> level.buildWall(new Vector2(1, 1), new Vector2(2, 2)));
		});
	}

	private static List<String> laid(LevelScript.WallBuilderTest wall) {
		// The int casts cut the sprite's floats, so x 27.0, y 10.0 and rotation 90.0 become
		// "27,10,90".
		return wall.obstacleSprites.stream().map(s -> (int) s.getX() + "," + (int) s.getY() + "," + (int) s.getRotation()).toList();
	}
}
