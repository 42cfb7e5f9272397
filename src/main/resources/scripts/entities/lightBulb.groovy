import groovy.transform.BaseScript

import box2dLight.PointLight

import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.LightBulb
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.screen.InGame

@BaseScript EntityTypeScript script

// args: x, y of the tile it starts on, its velocity as a Vector2 and the Pigment it carries.
def pos = new Vector2(args[0] as float, args[1] as float)
def centre = pos.cpy().add(0.5f, 0.5f)
Vector2 velocity = args[2]
Pigment pigment = args[3]
def light = new PointLight(InGame.rayLightsHandler, 32, pigment.color, 2, centre.x, centre.y)
entity {
	addDynamic(pos, velocity, 0.2f)
	add(new LightBulb(1))
	add(new Lights(light))
	add(new PigmentComponent(pigment))
}
