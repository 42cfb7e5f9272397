/*
 * Opens the game in a 1280 by 720 window titled Coloritum, with a 60 frames per second cap while
 * in the foreground.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Coloritum");
		config.setWindowedMode(1280, 720);
		config.setForegroundFPS(60);
		// The constructor runs the game loop on this thread and returns only when the window
		// closes.
		new Lwjgl3Application(new ColoritumGame(), config);
	}
}
