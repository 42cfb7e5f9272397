package studio.ralvanix.jam.coloritum.screen;

import com.badlogic.gdx.ScreenAdapter;

/**
 * Shown while GameState loads its scripts and assets; ColoritumGame.create replaces it with InGame
 * once loading is done.
 */
public class LoadGame extends ScreenAdapter {

}
