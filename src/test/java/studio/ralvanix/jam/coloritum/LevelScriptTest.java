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
			LevelScript.WallBuilderTest wall = level.new Builder().wall().from(26, 8).to(26, 10).to(28, 10);
			List<String> laid = wall.obstacleSprites.stream()
					.map(s -> (int) s.getX() + "," + (int) s.getY() + "," + (int) s.getRotation()).toList();
			assertEquals(List.of("26,8,0", "26,9,0", "26,10,0", "27,10,90", "28,10,90"), laid);
			wall.__();
			assertTrue(Families.obstacle.matches(TestGame.onTile(27, 10)));
			assertThrows(IllegalArgumentException.class, () -> level.buildWall(new Vector2(1, 1), new Vector2(2, 2)));
		});
	}
}
