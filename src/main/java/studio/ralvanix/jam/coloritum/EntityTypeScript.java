/*
 * Base for entity type scripts. create stores its arguments in the script's args property, runs
 * the script body, names the Entity it returns and adds it to the shared engine. entity runs a
 * closure against an EntitySpec bound to a fresh Entity; the spec attaches components and Box2D
 * bodies. Each body is recorded as a Collision component plus a TilePosition at its world center.
 * Assets and the physics world come from the static GameState.state, so GameState.init must have
 * run first.
 */
package studio.ralvanix.jam.coloritum;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import groovy.lang.Closure;
import groovy.lang.DelegatesTo;

import studio.ralvanix.jam.coloritum.entities.components.Collision;
import studio.ralvanix.jam.coloritum.entities.components.Name;
import studio.ralvanix.jam.coloritum.entities.components.TilePosition;

public abstract class EntityTypeScript extends NamedScript implements EntityType {
    
	// ===================================================== INNER SPEC
	// =====================================================

	protected class EntitySpec {
		final Entity ent;

		public EntitySpec(Entity entity) {
			ent = entity;
			// Every entity starts with a Name holding the script name; the Name that create adds
			// later replaces it, as Ashley keeps one component per class.
			add(new Name(scriptName));
		}

		public void add(Component c) {
			ent.add(c);
		}

		public void addStatic(Vector2 pos, float radius) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			// The half-unit shift centres the body on its tile: tile (3, 4) puts the body at (3.5,
			// 4.5), with one tile per Box2D meter.
			def.position.set(pos).add(.5f, .5f);
			Body body = getBox2D().createBody(def);
			// User data links the body back to its entity; GameState.rmEntity clears it before
			// destroying the body.
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			df.shape = new CircleShape();
			df.shape.setRadius(radius);
			body.createFixture(df);
			// Disposing right after createFixture is fine because Box2D copies the shape into the
			// fixture.
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}

		public void addStaticBox(Vector2 pos, Vector2 size) {
			addStaticBox(pos, size, 0);
		}

		public void addStaticBox(Vector2 pos, Vector2 size, float angle) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.StaticBody;
			def.position.set(pos).add(.5f, .5f);
			// Box2D angles are in radians.
			def.angle = angle;
			Body body = getBox2D().createBody(def);
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			PolygonShape ps = new PolygonShape();
			// setAsBox takes half extents, so size is the full extent here: size (2, 1) gives a 2
			// by 1 box.
			ps.setAsBox(size.x / 2, size.y / 2);
			df.shape = ps;
			body.createFixture(df);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}

		public void addDynamic(Vector2 pos, Vector2 velo, float radius) {
			BodyDef def = new BodyDef();
			def.type = BodyDef.BodyType.DynamicBody;
			// Bullet bodies use continuous collision, so fast bodies do not pass through thin
			// fixtures between steps.
			def.bullet = true;
			def.position.set(pos).add(.5f, .5f);
			def.linearVelocity.set(velo);
			Body body = getBox2D().createBody(def);
			body.setUserData(ent);
			FixtureDef df = new FixtureDef();
			// A sensor fixture reports contacts but produces no collision response.
			df.isSensor = true;
			df.shape = new CircleShape();
			df.shape.setRadius(radius);
			body.createFixture(df);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}

		public void addDynamicBox(Vector2 pos, Vector2 size, Vector2 velo, boolean rotating) {
			BodyDef def = new BodyDef();
			// With rotating false, fixedRotation keeps the body from turning.
			def.fixedRotation = !rotating;
			def.type = BodyDef.BodyType.DynamicBody;
			def.bullet = true;
			def.position.set(pos).add(.5f, .5f);
			def.linearVelocity.set(velo);
			
			Body body = getBox2D().createBody(def);
			FixtureDef df = new FixtureDef();
			df.isSensor = true;
			PolygonShape ps = new PolygonShape();
			// The arguments are half extents, so size (1, 0.5) gives a 2 by 1 box.
			ps.setAsBox(size.x, size.y);
			df.shape = ps;
			body.createFixture(df);
			body.setUserData(ent);
			df.shape.dispose();
			add(new Collision(body));
			add(new TilePosition(body.getWorldCenter()));
		}
	}

	// ===================================================== HELPER METHODS
	// =====================================================
	
	protected Animation getAnim(String name){
		// Returns null after logging when the name is unknown or the asset is not an Animation, so
		// callers must handle null.
		Object obj = GameState.state.assets.get(name);
		if (obj == null){
			System.err.println("In "+ scriptName +": asset "+name+" does not exist.");
			return null;
		}
		if (!(obj instanceof Animation)){
			System.err.println("In "+ scriptName +": asset "+name+" is no texture.");
			return null;
		}
		return (Animation) obj; 
	}
	
	protected TextureRegion getTexture(String name){
		// Same checks as getAnim, but the asset must be a TextureRegion.
		Object obj = GameState.state.assets.get(name);
		if (obj == null){
			System.err.println("In "+ scriptName +": asset "+name+" does not exist.");
			return null;
		}
		if (!(obj instanceof TextureRegion)){
			System.err.println("In "+ scriptName +": asset "+name+" is no texture.");
			return null;
		}
		return (TextureRegion) obj; 
	}
	
	protected Entity entity(@DelegatesTo(EntitySpec.class) Closure<?> cl) {
		Entity e = new Entity();
		// The closure's bare calls, such as add or addStatic, resolve only against this spec.
		Closure<?> code = cl.rehydrate(new EntitySpec(e), this, this);
		code.setResolveStrategy(Closure.DELEGATE_ONLY);
		code.call();
		return e;
	}

	protected World getBox2D() {
		return GameState.state.world;
	}

	// ===================================================== CREATE METHOD
	// =====================================================

	@Override
	public Entity create(String name, Object... args) {
		// args becomes a script property the body can read, holding what the caller passed.
		setProperty("args", args);
		// The body's result is cast to Entity; a non-Entity result fails the cast, and a null
		// result fails at the add below.
		Entity e = (Entity) run();
		// For entities placed by LevelScript this is the type name again.
		e.add(new Name(name));
		GameState.state.engine.addEntity(e);
		return e;
	}

}
