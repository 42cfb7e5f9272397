/*
 * Ashley component pairing an Animation with a float stateTime that starts at zero; mapper gives
 * fast lookup of this component on entities.
 */
package studio.ralvanix.jam.coloritum.entities.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Animated implements Component {
	public static final ComponentMapper<Animated> mapper = ComponentMapper.getFor(Animated.class);

	public float stateTime;
	public final Animation anim;
	
	public Animated(Animation anim) {
		this.anim = anim;
		stateTime = 0f;
	}
}
