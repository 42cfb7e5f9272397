/*
 * Marker component with no data; its presence puts an entity in the drain family and keeps it out
 * of obstacle.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class DrainComponent implements Component {
	public static final ComponentMapper<DrainComponent> mapper = ComponentMapper
			.getFor(DrainComponent.class);
	
	public DrainComponent(){}

}
