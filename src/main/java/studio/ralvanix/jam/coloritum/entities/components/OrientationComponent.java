/*
 * Marker component without fields; having it keeps an entity out of the obstacle family in
 * Families.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class OrientationComponent implements Component {
	public static final ComponentMapper<OrientationComponent> mapper = ComponentMapper
			.getFor(OrientationComponent.class);

}
