/*
 * Runs animations through Animator.animate and checks the values they report to a callback, here
 * values::add. The values arrive while the test thread is polling them, so they are collected in a
 * synchronized list. The tests cover the sequence of interpolated values, pause, continue and
 * cancel through AnimationControl, and endless restarts.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class AnimatorTest {

	private final List<Double> values = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Polls every 5 ms for up to 3 s and fails only if fewer than count values arrived; reaching
	 * more than count still passes.
	 */
	private void awaitValues(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 3000;
		while (values.size() < count && System.currentTimeMillis() < end)
			Thread.sleep(5);
		assertTrue(values.size() >= count);
	}

	@Test
	void valuesGoFromStartTowardTargetThroughTheFunction() throws Exception {
		InterpolationFunction sin = new InterpolationFunction.Sin();
		// 100 fps sleeps 10 ms a step, so 200 ms make 20 steps; the last is one short of the end.
		Animator.animate(new Animation(10, 110, 200, values::add, sin, 100, false));
		awaitValues(20);
		// The extra 100 ms checks that no 21st value comes after the animation ends.
		Thread.sleep(100);
		assertEquals(20, values.size());
		// Step i uses the fraction i/20, so the largest fraction checked is 19/20.
		for (int i = 0; i < 20; i++)
			assertEquals(10 + 100 * sin.f(i / 20.0), values.get(i), 1e-9);
	}

	@Test
	void pauseHoldsContinueResumesAndCancelStops() throws Exception {
		// With a 100000 duration at 200 fps, the animation cannot finish while the test runs.
		AnimationControl control = Animator.animate(new Animation(0, 1, 100000, values::add, new InterpolationFunction.Linear(), 200, false));
		awaitValues(3);
		control.pauseAnimation();
		// The 30 ms gap lets a step already in progress land before held is read; after that, 100
		// ms must add nothing.
		Thread.sleep(30);
		int held = values.size();
		Thread.sleep(100);
		assertEquals(held, values.size());
		control.continueAnimation();
		awaitValues(held + 3);
		control.cancelAnimation();
		Thread.sleep(30);
		int stopped = values.size();
		Thread.sleep(100);
		assertEquals(stopped, values.size());
		// A second cancel throws IllegalStateException, and so does cancelling a worker that was
		// never started.
		assertThrows(IllegalStateException.class, control::cancelAnimation);
		Animation notStarted = new Animation(0, 1, 100, values::add, new InterpolationFunction.Linear(), 100, false);
		assertThrows(IllegalStateException.class, new AnimationWorker(notStarted)::cancelAnimation);
	}

	@Test
	void endlessAnimationsStartOver() throws Exception {
		// Five steps of 10 ms: 0, 20, 40, 60, 80, then over again from the step after the start.
		AnimationControl control = Animator.animate(new Animation(0, 100, 50, values::add, new InterpolationFunction.Linear(), 100, true));
		awaitValues(8);
		control.cancelAnimation();
		// After a restart the start value 0 is not repeated; the sequence continues with 20.
		double[] expected = {0, 20, 40, 60, 80, 20, 40, 60};
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], values.get(i), 1e-9);
	}
}
