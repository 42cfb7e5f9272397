/*
 * Contract for a level: addEnvironment fills the game with the level's content.
 */
package studio.ralvanix.jam.coloritum;

public interface Level {
	public void addEnvironment();
}
