package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

/**used to mark a Pigment, Mirror or Lightsource as manually placed (not default)*/
public class Placable implements Component{
	/**
	 * Carries no data; its presence alone separates the preset and placable families.
	 */
	public static final ComponentMapper<Placable> mapper = ComponentMapper
			.getFor(Placable.class);
	
}
