import groovy.transform.BaseScript

import studio.ralvanix.jam.coloritum.LevelScript

@BaseScript LevelScript level
