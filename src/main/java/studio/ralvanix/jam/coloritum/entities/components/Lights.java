/*
 * Holds an entity's box2dLight lights with distance, index-aligned, each light's distance as read
 * once at construction.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import box2dLight.Light;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Lights implements Component {
	public static final ComponentMapper<Lights> mapper = ComponentMapper.getFor(Lights.class);
	
	public float[] distance;
	public Light[] lights;
	public Lights(Light light){
		lights = new Light[]{light};
		distance = new float[]{light.getDistance()};
	}
	/**
	 * The varargs array is stored by reference, so later writes to it show here; an empty call
	 * gives two empty arrays.
	 */
	public Lights(Light...lights){
		this.lights = lights;
		distance = new float[lights.length];
		for(int i =0;i<distance.length;++i)
			distance[i] = lights[i].getDistance();
	}
}
