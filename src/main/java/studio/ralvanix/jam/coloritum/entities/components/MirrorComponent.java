/*
 * Gives a mirror one of two diagonal orientations, which swap flips between; width is a fixed
 * 0.05f shared by all mirrors.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class MirrorComponent implements Component {
	public static final ComponentMapper<MirrorComponent> mapper = ComponentMapper
			.getFor(MirrorComponent.class);

	public static final float width = 0.05f;
	public static enum Orientation {
		NorthWest, NorthEast;
		/**
		 * Returns the other value: NorthEast gives NorthWest, and NorthWest gives NorthEast.
		 */
		public Orientation swap(){
			if( this == NorthEast)
				return NorthWest;
			return NorthEast;
		}
	}
	
	public Orientation orientation;
	
	public MirrorComponent(Orientation orientation){
		this.orientation = orientation;
	}
}
