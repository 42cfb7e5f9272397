/*
 * Lets callers cancel, pause and resume a running animation.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface AnimationControl {
    public void cancelAnimation();
    public void pauseAnimation();
    public void continueAnimation();
}
