/*
 * Shared Ashley families that sort entities by the components they carry. Light sources and
 * mirrors need Name, TilePosition and Collision plus their own component. Each comes as any,
 * preset (without Placable) and placable (with Placable), so preset and placable split the full
 * set between them. Obstacles have those base three but none of OrientationComponent, Source or
 * DrainComponent.
 */
package studio.ralvanix.jam.coloritum.entities;

import com.badlogic.ashley.core.Family;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.DrainComponent;
import studio.ralvanix.jam.coloritum.entities.components.LightBulb;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent;
import studio.ralvanix.jam.coloritum.entities.components.Name;
import studio.ralvanix.jam.coloritum.entities.components.OrientationComponent;
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent;
import studio.ralvanix.jam.coloritum.entities.components.Placable;
import studio.ralvanix.jam.coloritum.entities.components.Source;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public class Families {
	public static final Family lightSource	= Family.all(Lights.class,Name.class,Source.class,PigmentComponent.class,TilePosition.class,Collision.class).get();
	public static final Family presetLightSource	= Family.all(Lights.class,Name.class,Source.class,PigmentComponent.class,TilePosition.class,Collision.class).exclude(Placable.class).get();
	public static final Family pacableLightSource	= Family.all(Lights.class,Name.class,Source.class,PigmentComponent.class,TilePosition.class,Collision.class,Placable.class).get();
	
	public static final Family mirror		= Family.all(Name.class,MirrorComponent.class,TilePosition.class,Collision.class).get();
	public static final Family presetMirror	= Family.all(Name.class,MirrorComponent.class,TilePosition.class,Collision.class).exclude(Placable.class).get();
	public static final Family placableMirror	= Family.all(Name.class,MirrorComponent.class,TilePosition.class,Collision.class,Placable.class).get();
	
	/**
	 * A Source entity is left out here even when it lacks Lights or PigmentComponent and so is
	 * also outside lightSource.
	 */
	public static final Family obstacle		= Family.all(Name.class,TilePosition.class,Collision.class).exclude(OrientationComponent.class,Source.class,DrainComponent.class).get();
	/**
	 * Drains also need Lights and PigmentComponent, so PigmentComponent.setPigment recolours their
	 * lights.
	 */
	public static final Family drain		= Family.all(Lights.class,Name.class,TilePosition.class,Collision.class,DrainComponent.class,PigmentComponent.class).get();
	
	/**
	 * Unlike every other family here, lightBulb does not require TilePosition, so bulbs match
	 * without a tile position.
	 */
	public static final Family lightBulb		= Family.all(LightBulb.class,Lights.class,Name.class,Collision.class,PigmentComponent.class).get();

	
}
