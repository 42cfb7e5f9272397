/*
 * Base for asset scripts that fill a name-to-asset map from a texture atlas. load creates the map
 * and runs the script body. The body must call atlas before asset, because every AssetSpec method
 * looks up regions in the atlas field. asset runs its closure against an AssetSpec, so image and
 * anim calls store regions or animations under their names. getMapping hands the map to the
 * manager.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import groovy.lang.Closure;

import java.util.HashMap;
import java.util.Map;

public abstract class AssetScript extends NamedScript {
	

	Map<String,Object> assetMapping;
	TextureAtlas atlas;
	
	protected class AssetSpec{
		public void image(String name, String path){			
			Array<TextureAtlas.AtlasRegion> arr = atlas.findRegions(path);
			// Picks one region at random among those sharing the path, so a reload may choose a
			// different variant; a path with no region maps to null.
			assetMapping.put(name,arr.random());
		}
		public void anim(String name, float frameTime, String path){
			anim(name,frameTime,path,Animation.PlayMode.LOOP);
		}
		/**
		 * The animation takes every region sharing the path, in the order the atlas returns them.
		 */
		public void anim(String name, float frameTime, String path, Animation.PlayMode mode){
			Animation anim = new Animation(frameTime,atlas.findRegions(path));
			anim.setPlayMode(mode);
			assetMapping.put(name, anim);
		}
	}
	
	public void load(){
		if (assetMapping != null)
			System.err.println("Script "+scriptName+" was callen twice.");
		// A new map on each call, so a second load drops earlier entries before the body runs
		// again.
		assetMapping = new HashMap<>();
		run();
	}
	
	protected void atlas(String path){
		if (atlas != null)
			System.err.println("Script "+scriptName+" as Asset redefines atlas.");
		atlas = new TextureAtlas(Gdx.files.internal(path));
	}
	
	protected void asset(Closure<?> cl){
		if (atlas == null)
			System.err.println("Script "+scriptName+" as Asset needs set atlas prior to define an asset.");
		AssetSpec asset = new AssetSpec();
		// DELEGATE_ONLY makes bare calls in the closure, such as image or anim, resolve only
		// against the AssetSpec.
		Closure<?> code = cl.rehydrate(asset,this,this);
		code.setResolveStrategy(Closure.DELEGATE_ONLY);
		code.call();
	}
	
	public Map<String,Object> getMapping(){
		// When load never ran, the body runs here without creating the map, so unless the body
		// sets it an empty map is returned.
		if (assetMapping == null){
			System.err.println("Asset script not callen!");
			Thread.dumpStack();
			run();
			if (assetMapping == null){
				System.err.println("Script: "+ scriptName +" as Asset doesn't set a mapping!");
				return new HashMap<>();
			}
		}
		return assetMapping;
	}
}
