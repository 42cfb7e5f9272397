/*
 * Map progress x in 0..1 to a fraction of the value range.
 */
package studio.ralvanix.jam.coloritum.ui.animation;

public interface InterpolationFunction {

    public double f(double x);

    public static class Sin implements InterpolationFunction {
        public double f(double x) {
            // Eases in and out: it gives 0, 0.5 and 1 at x = 0, 0.5 and 1.
            return -0.5 * Math.cos(Math.PI * x) + 0.5;
        }
    }

    public static class EndlessSin implements InterpolationFunction {
        public double f(double x) {
            // Rises to 1 at x = 0.5 and falls back to 0, so an endless loop has no jump.
            return -0.5 * Math.cos(Math.PI * 2 * x) + 0.5;
        }
    }

    public static class Linear implements InterpolationFunction {

        @Override
        public double f(double x) {
            return x;
        }
    }

    public static class EndlessLinear implements InterpolationFunction {

        @Override
        public double f(double x) {
            // Triangle peaking at 1 when x = 0.5; x = 0.75 gives 0.5.
            if (x <= 0.5) return 2 * x;

            return 2 - (2 * x);
        }
    }

}
