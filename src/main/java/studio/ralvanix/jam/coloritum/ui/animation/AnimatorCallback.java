/*
 * Receives each interpolated value, called on the animation's pool thread.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface AnimatorCallback {
    void callback(double value);
}
