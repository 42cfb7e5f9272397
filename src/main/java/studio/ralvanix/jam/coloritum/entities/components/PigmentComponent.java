/*
 * Stores an entity's Pigment and offers setPigment, which keeps the entity's lights coloured to
 * match.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import box2dLight.Light;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;

import studio.ralvanix.jam.coloritum.entities.Pigment;

public class PigmentComponent implements Component {
	public static final ComponentMapper<PigmentComponent> mapper = ComponentMapper.getFor(PigmentComponent.class);
	
	public Pigment pigment;
	
	public PigmentComponent(Pigment pigment){
		this.pigment = pigment;
	}
	
	/**
	 * Throws IllegalArgumentException when the entity has no PigmentComponent. Otherwise it sets
	 * the pigment and, if the entity also has Lights, gives each light the pigment's color.
	 * Writing the field directly leaves the lights on their old color.
	 */
	public static void setPigment(Entity e,Pigment p){
		if(!mapper.has(e))
			throw new IllegalArgumentException("Entity e ("+e.toString()+") has to have a pigment!");
		PigmentComponent pc = mapper.get(e);
		pc.pigment = p;
		if(Lights.mapper.has(e)){
			for(Light l : Lights.mapper.get(e).lights)
				l.setColor(p.color);
		}
	}
}
