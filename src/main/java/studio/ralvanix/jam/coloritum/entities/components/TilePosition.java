/*
 * Places an entity by a Vector2 corner; the field is final, but the vector is mutable and can be
 * moved in place.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;

import studio.ralvanix.jam.coloritum.GameState;

public class TilePosition implements Component{
	public static final ComponentMapper<TilePosition> mapper = ComponentMapper.getFor(TilePosition.class);
	
	public final Vector2 position;
	
	public TilePosition(Vector2 position){
		this.position = position;
	}
	
	/**
	 * Scans each entity with a TilePosition in the GameState engine and returns the first whose
	 * unit square [p.x, p.x+1) by [p.y, p.y+1) contains (x, y), or null if none does. For example,
	 * position (2.5, 3) covers x=3, y=3 but not x=2.
	 */
	public static Entity getEntityAt(int x,int y){
		ImmutableArray<Entity> entities = GameState.state.engine.getEntitiesFor(Family.all(TilePosition.class).get());
		
		for(Entity e : entities){
			Vector2 p = mapper.get(e).position;
			if(	x >= p.x && x < p.x+1 &&
				y >= p.y && y < p.y+1)
				return e;
		}
		return null;
	}
	
	
	

}
