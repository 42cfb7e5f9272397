import groovy.transform.BaseScript

import box2dLight.PointLight

import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.DrainComponent
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.SpriteComponent
import studio.ralvanix.jam.coloritum.screen.InGame

@BaseScript EntityTypeScript script

// args: x, y and the Pigment it shows until a bulb brings another.
def pos = new Vector2(args[0] as float, args[1] as float)
def centre = pos.cpy().add(0.5f, 0.5f)
Pigment pigment = args[2]
def light = new PointLight(InGame.rayLightsHandler, 64, pigment.color, 2, centre.x, centre.y)
def texture = getTexture("drain")
entity {
	addStatic(pos, 0.4f)
	add(new DrainComponent())
	add(new PigmentComponent(pigment))
	add(new Lights(light))
	add(new SpriteComponent(texture))
}
