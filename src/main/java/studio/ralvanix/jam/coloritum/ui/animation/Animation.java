/*
 * Holds the fixed settings of one value animation, which AnimationWorker reads to step a value
 * from startValue to targetValue over duration milliseconds at about fps steps per second.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

/**
 * A element for an animation
 * Includes e.g. the range of the value and the time for animation
 */
public class Animation {

    public final double startValue;
    public final double targetValue;
    /**
     * Taken when the object is built, not when a worker starts.
     */
    public final long startTime = System.currentTimeMillis();
    public final long duration;

    public final AnimatorCallback callback;

    public final int fps;

    public final InterpolationFunction interpolationFunction;

    public final boolean endless;

    public Animation(double startValue, double targetValue, long duration, AnimatorCallback callback, InterpolationFunction interpolationFunction, int fps, boolean endless) {
        this.startValue = startValue;
        this.targetValue = targetValue;
        this.duration = duration;
        this.callback = callback;
        this.fps = fps;
        this.interpolationFunction = interpolationFunction;
        this.endless = endless;
    }

    /**
     * Maps progress in 0..1 to a fraction of the value range through the chosen easing curve.
     */
    public double f(double x) {
        return interpolationFunction.f(x);
    }
}
