/*
 * Runs one Animation on a pool thread: it sleeps one frame interval, computes the eased value and
 * hands it to the callback, repeating for a fixed step count. Pause and resume share a monitor
 * with the loop, and cancel interrupts the thread that run() recorded.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

/**
 * A worker for executing an animation
 */
public class AnimationWorker implements Runnable, AnimationControl {

    public final Animation element;

    public final long threadSleep;
    public final long timeStepCount;
    public final double valueDiff;
    public final long timeStep;

    protected volatile Thread thread;

    protected final Object monitor = new Object();

    protected volatile boolean paused = false;

    public AnimationWorker(Animation element) {
        this.element = element;

        // At 60 fps the sleep is 16 ms, so an 800 ms duration gives 800/16 = 50 steps.
        threadSleep = (long) (1000.0 / element.fps);

        timeStepCount = element.duration / threadSleep;
        valueDiff = element.targetValue - element.startValue;
        timeStep = (long) (valueDiff / timeStepCount);
    }

    @Override
    public void run() {
        thread = Thread.currentThread();

        long i = 0;
        try {
            while (i < timeStepCount && !Thread.interrupted()) {
                Thread.sleep(threadSleep);

                // With 50 steps, x runs 0, 1/50, ..., 49/50 and is scaled into
                // startValue..targetValue.
                double iNormalized = ((double) i) / timeStepCount;

                double va = element.f(iNormalized);

                element.callback.callback(element.startValue + (va * valueDiff));

                // endless animations start over after the last step
                if (i == timeStepCount - 1 && element.endless) {
                    i = 0;
                }

                synchronized (monitor) {

                    // A pause takes effect after the current callback, and the notify in
                    // continueAnimation wakes this wait.
                    if (paused) {
                        monitor.wait();
                    }

                    i++;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The pool keeps its thread alive for other work, so a finished worker lets go of it.
        thread = null;
    }

    @Override
    public void cancelAnimation() {
        // Works only between run() recording its thread and clearing it; before or after that,
        // this throws.
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
        } else {
            throw new IllegalStateException("No thread");
        }
    }

    @Override
    public void pauseAnimation() {
        synchronized (monitor) {
            if (paused) return;

            paused = true;
        }
    }

    @Override
    public void continueAnimation() {
        synchronized (monitor) {
            if (!paused) return;

            paused = false;
            monitor.notify();
        }
    }

}
