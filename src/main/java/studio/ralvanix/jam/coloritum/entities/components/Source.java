/*
 * Emitter settings: an integer emissionPeriod, which is 2 with the no-argument constructor, and a
 * float deltaTimeCounter that starts at zero.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Source implements Component {
	public static final ComponentMapper<Source> mapper = ComponentMapper.getFor(Source.class);
	
	public int emissionPeriod;
	public float deltaTimeCounter;
	
	public Source(int emissionPeriod){
		deltaTimeCounter = 0;
		this.emissionPeriod = emissionPeriod;
	}
	public Source(){
		this(2);
	}
}
