/*
 * Starts each Animation on a shared cached thread pool and returns its worker, through which the
 * caller can pause, resume or cancel it.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Animator {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static AnimationControl animate(Animation element) {
        AnimationWorker worker = new AnimationWorker(element);
        executor.execute(worker);
        return worker;
    }

}
