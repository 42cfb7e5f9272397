/*
 * Stores the game in a static field and shows a loading screen. It then builds GameState, calling
 * initAssets before init because init uses the world and light handler that initAssets creates,
 * and switches to the in-game screen.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import studio.ralvanix.jam.coloritum.screen.InGame;
import studio.ralvanix.jam.coloritum.screen.LoadGame;

public class ColoritumGame extends Game {
	
	public static ColoritumGame game;

	@Override
	public void create() {
		System.out.println(Gdx.graphics.getDisplayMode());
		System.out.println(Gdx.files.internal("badlogic.png"));
		game = this;
		setScreen(new LoadGame());
		GameState state = new GameState();
		state.initAssets();
		state.init();
	
		setScreen(new InGame());
	}
	

}
