/*
 * Holds the running game's shared state, reachable through the static state field: the Ashley
 * engine with its systems, the Box2D world, the background texture, and the entity type and asset
 * managers. Loading the class parses the level scripts. The game calls initAssets, which creates
 * the world and light handler, and then init, which publishes state, builds the managers and
 * systems and runs the base level. update steps the engine and then physics, and rmEntity defers
 * each removal to a runnable that runs on a later frame.
 */
package studio.ralvanix.jam.coloritum;

import box2dLight.Light;
import box2dLight.RayHandler;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;

import java.util.LinkedList;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Lights;
import studio.ralvanix.jam.coloritum.entities.systems.AnimationRender;
import studio.ralvanix.jam.coloritum.entities.systems.LightBulbAligner;
import studio.ralvanix.jam.coloritum.entities.systems.LightBulbController;
import studio.ralvanix.jam.coloritum.entities.systems.LightWobbleController;
import studio.ralvanix.jam.coloritum.entities.systems.SourceController;
import studio.ralvanix.jam.coloritum.entities.systems.SpriteRender;
import studio.ralvanix.jam.coloritum.entities.systems.UserInputHandler;
import studio.ralvanix.jam.coloritum.screen.InGame;

public class GameState implements Disposable{
	
	/**
	 * Static, so level scripts are parsed once when the class loads, before any GameState exists.
	 */
	static LevelManager levelManager = new LevelManager();
	public static GameState state;
	
	static {
		// Runs at class loading, so Gdx.files must already be set up when GameState is first
		// touched.
		levelManager.parseScripts(Gdx.files.internal("scripts/levels/Init"));
	}
	
	private static final int RAYS_NUM = 300;

	public Engine engine;
	public World world;

	public static final int WORLD_WIDTH_PX = 3840;//1920*2;
	public static final int WORLD_HEIGHT_PX = 2160;//1080*2;
	public static final int TILE_SIZE = 120;
	/**
	 * World size in tiles: 3840 / 120 = 32 wide and 2160 / 120 = 18 high, with one tile per Box2D
	 * meter.
	 */
	public static final int WORLD_WIDTH_M = WORLD_WIDTH_PX/TILE_SIZE;
	public static final int WORLD_HEIGHT_M = WORLD_HEIGHT_PX/TILE_SIZE;
	/**
	 * Zero gravity: bodies keep their set velocities unless contacts or code change them.
	 */
	public static final Vector2 GRAVITY = new Vector2(0, 0);
	public static final float PULSE_INTERVAL = 2f;
	public static final int MAX_EMISSION_PERIOD = 2;
	public static final float LIGHT_BULB_VEL = 1;

    /**
     * Pixels to meters: 240 px * (1/120) = 2 m.
     */
    public static final float PX_TO_M = 1f/TILE_SIZE;
    public static final float M_TO_PX = TILE_SIZE;
    
    public Texture backgroundImage;
    
    public EntityTypeManager types;
    public AssetManager assets;

	/**
	 * Matches entities with a Collision component, which are the ones owning a Box2D body.
	 */
	public static Family box2dEntities = Family.all(Collision.class).get();
	
    LinkedList<Body> testBodys = new LinkedList<Body>();
    
    public void initAssets(){
        backgroundImage = new Texture("background/background.png");
    	// The second argument lets resting bodies sleep.
    	world = new World(GRAVITY, true);
        InGame.rayLightsHandler = new RayHandler(world);
    }
    
    public void init(){
    	// Must come first: the level script run at the end reaches the engine, managers and world
    	// through GameState.state.
    	state = this;    	
    	engine = new Engine();    	
    	
      	types = new EntityTypeManager();
      	assets = new AssetManager();
    	InGame.rayLightsHandler.setAmbientLight(0.2f, 0.2f, 0.2f, .7f);

        engine.addSystem(new AnimationRender());
        engine.addSystem(new SpriteRender());
        engine.addSystem(new LightBulbController());
        engine.addSystem(new SourceController());
		engine.addSystem(new LightBulbAligner());
		engine.addSystem(new LightWobbleController());
		
		// UserInputHandler is added through a posted runnable, so it joins the engine on a later
		// frame, not during create.
		Gdx.app.postRunnable( new Runnable() {
			
			@Override
			public void run() {
				engine.addSystem(new UserInputHandler());
			}
		});

        world.setContactListener(LightBulbController.contactListener);
        
        setLevel("base");
    }
    
    public void setLevel(String name){
    	levelManager.get(name).addEnvironment();
    }
    
    public void addEntity(Entity e){
    	engine.addEntity(e);
    }
    public void rmEntity(final Entity e){
    	// Deferred to a posted runnable so removal does not happen mid-update; the contains check
    	// makes later calls for an already removed entity only log.
    	Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				if (!engine.getEntities().contains(e, true)){
					System.err.println("Double remove Entity "+e);
					return;
				}
				
				if (Lights.mapper.has(e)){
					Lights lights = Lights.mapper.get(e);
					// Each non-null light of the entity is removed from its handler.
					for(Light l : lights.lights)
						if (l != null) l.remove();
					}
				if (box2dEntities.matches(e)) {
					Body body = Collision.mapper.get(e).body;
					// User data is cleared before the body is destroyed so the removed entity is
					// no longer linked from the world.
					body.setUserData(null);
					world.destroyBody(body);
				}
				engine.removeEntity(e);
								
			}
    	});

    }


    public void update(float delta){
    	engine.update(delta);
    	// Physics uses the frame time from Gdx.graphics, not the delta argument, with 6 velocity
    	// and 2 position iterations.
    	world.step(Gdx.graphics.getDeltaTime(), 6, 2);
    }
    
    @Override
	public void dispose() {
		// Only systems that implement Disposable are disposed.
		for(EntitySystem es : engine.getSystems()){
			if (es instanceof Disposable)
				 ((Disposable)es).dispose();
		}
		// The light handler built in initAssets is released by InGame.dispose.
		world.dispose();
		backgroundImage.dispose();
		// After dispose, GameState.state is null until another init runs.
		state = null;
	}
}
