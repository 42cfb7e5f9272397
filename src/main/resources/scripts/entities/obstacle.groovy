import groovy.transform.BaseScript

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent

@BaseScript EntityTypeScript script

// args: x, y and, optionally, the Sprite to show. A wall piece fills its tile.
def pos = new Vector2(args[0] as float, args[1] as float)
def sprite = args.length > 2 ? args[2] : new Sprite(getTexture("obstacle90"))
entity {
	addStaticBox(pos, new Vector2(1, 1))
	add(new SpriteComponent(sprite))
}
