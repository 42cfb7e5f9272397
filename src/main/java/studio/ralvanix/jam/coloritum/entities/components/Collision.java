/*
 * Ashley component tying an entity to one Box2D Body; the final field keeps that same body for the
 * component's lifetime.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.physics.box2d.Body;

public class Collision implements Component{
	public static final ComponentMapper<Collision> mapper = ComponentMapper.getFor(Collision.class);
	
	public final Body body;
	
	public Collision(Body body){
		this.body = body;
	}
	
}
