/*
 * Ashley component holding a bulb's integer wobblePeriod, set at construction; it is one of the
 * components the lightBulb family requires.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class LightBulb implements Component {
	public static final ComponentMapper<LightBulb> mapper = ComponentMapper
			.getFor(LightBulb.class);

	public int wobblePeriod;
	
	public LightBulb(int wobblePeriod){
		this.wobblePeriod = wobblePeriod;
	}
}
