import groovy.transform.BaseScript

import studio.ralvanix.jam.coloritum.AssetScript

@BaseScript AssetScript script

atlas("sprites/sprites.atlas")
asset {
	image("obstacle90", "obstacle90")
	image("obstacle45", "obstacle45")
	image("mirror", "mirror")
	image("drain", "drain")
	anim("source", 0.5f, "source")
}
