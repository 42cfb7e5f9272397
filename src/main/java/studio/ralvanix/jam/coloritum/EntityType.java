/*
 * Factory contract: builds an entity of this type from a name and arguments.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Entity;

public interface EntityType {
	Entity create(String name, Object... args);
}
