import groovy.transform.BaseScript

import com.badlogic.gdx.graphics.g2d.Animation

import studio.ralvanix.jam.coloritum.AssetScript

@BaseScript AssetScript script

atlas("sprites/sprites.atlas")
asset {
	image("testFrame", "source")
	image("testMissing", "nothere")
	anim("testOnce", 0.1f, "source", Animation.PlayMode.NORMAL)
}
