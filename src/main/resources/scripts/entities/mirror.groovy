import groovy.transform.BaseScript

import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent
import studio.ralvanix.jam.coloritum.entities.components.OrientationComponent
import studio.ralvanix.jam.coloritum.entities.components.Placable
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent

@BaseScript EntityTypeScript script

// args: x, y, the Orientation and, for a mirror that the player may flip, true.
def pos = new Vector2(args[0] as float, args[1] as float)
MirrorComponent.Orientation orientation = args[2]
boolean placable = args.length > 3 && args[3]
// The image and the body lie along NorthEast (/); a quarter turn gives NorthWest (\).
def sprite = new Sprite(getTexture("mirror"))
float angle = MathUtils.PI / 4
if (orientation == MirrorComponent.Orientation.NorthWest) {
	sprite.rotate90(true)
	angle += MathUtils.HALF_PI
}
entity {
	addStaticBox(pos, new Vector2(1.41f, MirrorComponent.width), angle)
	add(new MirrorComponent(orientation))
	add(new OrientationComponent())
	add(new SpriteComponent(sprite))
	if (placable)
		add(new Placable())
}
