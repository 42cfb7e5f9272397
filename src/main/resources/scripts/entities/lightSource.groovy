import groovy.transform.BaseScript

import box2dLight.PointLight

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.EntityTypeScript
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.Animated
import studio.ralvanix.jam.coloritum.entities.components.Lights
import studio.ralvanix.jam.coloritum.entities.components.PigmentComponent
import studio.ralvanix.jam.coloritum.entities.components.Source
import studio.ralvanix.jam.coloritum.screen.InGame

@BaseScript EntityTypeScript script

// args: x, y, the Pigment it emits and the direction it faces in degrees (0 east, 90 north).
def pos = new Vector2(args[0] as float, args[1] as float)
def centre = pos.cpy().add(0.5f, 0.5f)
Pigment pigment = args[2]
float angle = (args[3] as float) * MathUtils.degreesToRadians
def light = new PointLight(InGame.rayLightsHandler, 64, pigment.color, 3, centre.x, centre.y)
def anim = getAnim("source")
entity {
	addStaticBox(pos, new Vector2(1, 1), angle)
	add(new Source())
	add(new PigmentComponent(pigment))
	add(new Lights(light))
	add(new Animated(anim))
}
