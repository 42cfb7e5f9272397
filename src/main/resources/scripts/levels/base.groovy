import groovy.transform.BaseScript

import com.badlogic.gdx.math.Vector2

import studio.ralvanix.jam.coloritum.LevelScript
import studio.ralvanix.jam.coloritum.entities.Pigment
import studio.ralvanix.jam.coloritum.entities.components.MirrorComponent.Orientation

@BaseScript LevelScript level

useAsset("scripts/assets/Init")
useEntity("scripts/entities/Init")

// The border, open on row 12 where the bulbs that meet there leave the world.
addHorizontalWall(0, 0, 31)
addHorizontalWall(17, 0, 31)
addVerticalWall(0, 1, 11)
addVerticalWall(0, 13, 16)
addVerticalWall(31, 1, 11)
addVerticalWall(31, 13, 16)

buildWall(new Vector2(16, 2), new Vector2(16, 4))
buildWall(new Vector2(18, 15), new Vector2(22, 15))
bulidCorner(new Vector2(23, 15), 1)
new LevelScript.Builder(this).wall().from(22, 3).to(22, 5).to(25, 5).__()

// Red and blue meet head-on on row 12 and mix.
entity("lightSource", 3, 12, Pigment.Red, 0)
entity("lightSource", 21, 12, Pigment.Blue, 180)
// Green turns at the preset mirror, then at the one the player may flip, into the drain.
entity("lightSource", 6, 3, Pigment.Green, 90)
entity("mirror", 6, 6, Orientation.NorthEast)
entity("mirror", 12, 6, Orientation.NorthWest, true)
entity("drain", 12, 2, Pigment.Yellow)
// Purple runs into the bottom wall.
entity("lightSource", 28, 4, Pigment.Purple, 270)
