/*
 * Base for level scripts; addEnvironment runs the script body. The body loads entity type and
 * asset scripts with useEntity and useAsset, then places entities with entity, which looks up a
 * type by name and calls its create. buildWall and bulidCorner place one obstacle per tile with a
 * sprite cut from the obstacle90 or obstacle45 asset. addHorizontalWall and addVerticalWall pass
 * only coordinates. WallBuilderTest collects sprites along a path and creates the obstacles only
 * when __ is called.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.LinkedList;

public abstract class LevelScript extends NamedScript implements Level {

	protected Entity entity(String name) {
		// An empty array makes create see args of length zero.
		return entity(name, new Object[0]);
	}

	protected Entity entity(String name, Object... args) {
		// The type name doubles as the entity's name, so all entities of one type share the same
		// Name.
		return GameState.state.types.get(name).create(name, args);
	}

	protected void useEntity(String path) {
		// Entity types must be registered here before entity can look them up by name.
		GameState.state.types.parseScripts(Gdx.files.internal(path));
	}	
	protected void useAsset(String path) {
		// Must run before any helper that reads assets, such as the wall builders.
		GameState.state.assets.parseScripts(Gdx.files.internal(path));
	}

	// ================================================ ENVIRONMENT METHOD
	// ================================================

	@Override
	public void addEnvironment() {
		run();
	}
	
	protected void bulidCorner(Vector2 pos, int turn){
		Sprite s = new Sprite((TextureRegion)GameState.state.assets.get("obstacle45"));
		// Each turn rotates the sprite's texture 90 degrees clockwise: turn 2 gives 180 degrees,
		// and zero or a negative turn leaves it unrotated.
		for(int i = 0; i < turn; i++){
			s.rotate90(true);
		}
		// x, y and the sprite become the obstacle type's args.
		entity("obstacle", pos.x, pos.y, s);
	}
	
	protected void buildWall(Vector2 from, Vector2 to){
		// One Sprite instance is shared by every obstacle of this wall.
		Sprite s = new Sprite((TextureRegion)GameState.state.assets.get("obstacle90"));
		if(from.x == to.x){ // vertical wall
			// Coordinates are truncated to int: from (2, 1.7) to (2, 4) gives y = 1 to 4, four
			// obstacles.
			int minY = (int) Math.min(from.y, to.y);
			int maxY= (int) Math.max(from.y, to.y);
			for(int i = minY; i <= maxY; i++){
				entity("obstacle", from.x, i, s);
			}
		} 
		else if(from.y == to.y) { // horizontal wall
			// Horizontal walls use the same texture turned a quarter clockwise.
			s.rotate90(true);
			int minX = (int) Math.min(from.x, to.x);
			int maxX = (int) Math.max(from.x, to.x);
			for(int i = minX; i <= maxX; i++){
				entity("obstacle", i, from.y, s);
			}
		}
		else {
			// Diagonal endpoints are rejected; equal endpoints take the vertical branch and place
			// one obstacle.
			throw new IllegalArgumentException("Vectors must be in one line!");
		}		
	}
	
	private WallBuilder wallBuilder;
	
	protected WallBuilder wall (WallBuilder wallBuilder){
		return wallBuilder;
	}
	
	protected WallBuilder from(int x , int y){
		return wallBuilder;
	}
	
	class Builder{
		
		public WallBuilderTest wall(){
			return new WallBuilderTest();
		}
	}
	
	class WallBuilder extends Builder{
		
		WallBuilder(){
			super();
		}
		
		public WallBuilder from(int x , int y){
			return this;
		}
		
		public WallBuilder to(int x, int y){
			return this;
		}
		
		public WallBuilder over(int x, int y){
			return this;
		}
		
		public WallBuilder and (String go){
			wallBuilder = this;
			return this;
		}
	}
	
	/**
	 * Records which path call a WallBuilderTest received last.
	 */
	private enum WallState{from,to,over};
	/**
	 * Builds a wall path tile by tile: from starts it, and to and over extend it in a straight
	 * line from the last sprite. illegal records whether the last segment was off-axis. state lets
	 * the next segment swap the last sprite's texture when the direction turns.
	 */
	class WallBuilderTest{
		
		public boolean illegal = true;
		
		private WallState state = WallState.from;
		
		/**
		 * Read when the builder is created, so the obstacle assets must already be loaded.
		 */
		public final TextureRegion tr90 = ((TextureRegion)GameState.state.assets.get("obstacle90"));
		public final TextureRegion tr45 = ((TextureRegion)GameState.state.assets.get("obstacle45"));

		
		public LinkedList<Sprite> obstacleSprites = new LinkedList<Sprite>();
		
		
		/**
		 * Sprites are one unit square at integer tile coordinates, so getX and getY later give
		 * back the tile.
		 */
		private void addSprite(TextureRegion tr, int x, int y, float angle){
			Sprite toAdd =  new Sprite(tr);
			toAdd.setPosition(x, y);
			toAdd.setSize(1, 1);
			toAdd.setRotation(angle);
			obstacleSprites.add(toAdd);
		}
		
		private void addSprite(TextureRegion tr, int x, int y){
			addSprite(tr, x, y, 0);
		}
		
		public WallBuilderTest from(int x , int y){
			// Starting a path discards earlier sprites and places a straight piece at the start
			// tile.
			illegal = true;
			obstacleSprites.clear();
			addSprite(tr90, x, y);
			state = WallState.from;
			return this;
		}
		
		public WallBuilderTest to(int x, int y){
			illegal = true;
			// Segments continue from the last sprite, so from must come first; on an empty list
			// getLast throws NoSuchElementException.
			int lastX = (int)obstacleSprites.getLast().getX();
			int lastY = (int)obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			switch (state) {
			case from:				
				
				if(lastX == x){
					//Vertical
					for (int i = minY + 1; i<= maxY; i++){
						// Adds tiles minY + 1 through maxY: from last (2, 1) to (2, 4) that is (2,
						// 2), (2, 3) and (2, 4).
						addSprite(tr90, x, i);
					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					for (int i = minX + 1; i<= maxX; i++){
						// Horizontal pieces carry rotation 90, which later segments test to detect
						// a turn.
						addSprite(tr90, i, y, 90);
					}						
					illegal = false;
				} else {
					// An off-axis target still gets one sprite at the target and marks the segment
					// illegal.
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
				
			case to:
				if(lastX == x){
					//Vertical
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minY + 1; i<= maxY; i++){
						addSprite(tr90, x, i);

					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minX + 1; i<= maxX; i++){
						addSprite(tr90, i, y, 90);				
					}						
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case over:				
				if(lastX == x){
					//Vertical
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minY + 1; i<= maxY; i++){
						addSprite(tr90, x, i);

					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minX + 1; i<= maxX; i++){
						addSprite(tr90, i, y, 90);				
					}						
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			default:
				illegal = true;
			}
			// Every to call leaves the builder in the to state, whichever branch ran.
			state = WallState.to;
			return this;
		}
		
		/**
		 * Works like to, except after a to call an off-axis target drops the last sprite and
		 * measures again from the sprite before it.
		 */
		public WallBuilderTest over(int x, int y){
			int lastX = (int)obstacleSprites.getLast().getX();
			int lastY = (int)obstacleSprites.getLast().getY();
			int minY = Math.min(y, lastY);
			int maxY = Math.max(y, lastY);
			int minX = Math.min(x, lastX);
			int maxX = Math.max(x, lastX);
			switch (state) {
			case from:				
				if(lastX == x){
					//Vertical
					for (int i = minY + 1; i<= maxY; i++){
						addSprite(tr90, x, i);
					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					for (int i = minX + 1; i<= maxX; i++){
						addSprite(tr90, i, y, 90);
					}						
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case over:				
				if(lastX == x){
					//Vertical
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minY + 1; i<= maxY; i++){
						addSprite(tr90, x, i);
					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minX + 1; i<= maxX; i++){
						addSprite(tr90, i, y, 90);
					}						
					illegal = false;
				} else {
					addSprite(tr90, x, y);
					illegal = true;
				}
				break;
			case to:				
				if(lastX == x){
					//Vertical
					if(obstacleSprites.getLast().getRotation() == 90){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minY + 1; i<= maxY; i++){
						addSprite(tr90, x, i);

					}						
					illegal = false;
				}
				else if(lastY == y){
					//horizontal
					if(obstacleSprites.getLast().getRotation() == 0){
						obstacleSprites.getLast().setTexture(tr45.getTexture());
					}
					for (int i = minX + 1; i<= maxX; i++){
						addSprite(tr90, i, y, 90);				
					}						
					illegal = false;
				} else {
					// Example: from(2, 3).to(5, 3) gives (2, 3) to (5, 3); over(4, 6) drops (5,
					// 3), finds (4, 3) in line, swaps its texture and adds (4, 4), (4, 5), (4, 6).
					obstacleSprites.pollLast();
					lastX = (int)obstacleSprites.getLast().getX();
					lastY = (int)obstacleSprites.getLast().getY();
					minY = Math.min(y, lastY);
					maxY = Math.max(y, lastY);
					minX = Math.min(x, lastX);
					maxX = Math.max(x, lastX);
					if(lastX == x){
						//Vertical
						if(obstacleSprites.getLast().getRotation() == 90){
							obstacleSprites.getLast().setTexture(tr45.getTexture());
						}
						for (int i = minY + 1; i<= maxY; i++){
							addSprite(tr90, x, i);

						}						
						illegal = false;
					}
					else if(lastY == y){
						//horizontal
						if(obstacleSprites.getLast().getRotation() == 0){
							obstacleSprites.getLast().setTexture(tr45.getTexture());
						}
						for (int i = minX + 1; i<= maxX; i++){
							addSprite(tr90, i, y, 90);				
						}						
						illegal = false;
					} else {
						addSprite(tr90, x, y);
						illegal = true;
					}
				}
				break;
			default:
				illegal = true;
			}
			// Every over call leaves the builder in the over state.
			state = WallState.over;
			return this;	
		}

		/**
		 * Creates one obstacle per collected sprite at its tile, passing the sprite along; the
		 * list is not cleared, so another call creates the same obstacles again.
		 */
		public void __(){
			for(Sprite s : obstacleSprites){
				System.out.println(s.getX() + ", " + s.getY());
				entity("obstacle", s.getX(), s.getY(), s);
			}
		}
	}

	/**
	 * Places obstacles from start to end inclusive, in either order, without a sprite: y 3, start
	 * 5, end 2 gives x = 2 to 5, four entities.
	 */
	protected void addHorizontalWall(int y, int start, int end){
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		for(int i = min; i <= max; i++){
			entity("obstacle", i, y);
		}
		
	}
	
	/**
	 * Same as addHorizontalWall, but along a column at x.
	 */
	protected void addVerticalWall(int x, int start, int end){
		int min = Math.min(start, end);
		int max = Math.max(start, end);
		for(int i = min; i <= max; i++){
			entity("obstacle", x, i);
		}
	}

}
