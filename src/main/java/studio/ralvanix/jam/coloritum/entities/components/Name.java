/*
 * Final string label attached to an entity; every family in Families requires it.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;

public class Name implements Component {
	public static final ComponentMapper<Name> mapper = ComponentMapper.getFor(Name.class);

	public final String name;
	
	public Name(String name){
		this.name = name;
	}
	
}
