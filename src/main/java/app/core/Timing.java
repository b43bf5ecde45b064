package app.core;

import java.util.concurrent.TimeUnit;

/**
 * Timing helpers.
 */
public final class Timing {

    private Timing() {
    }

    /**
     * Measures elapsed time on the monotonic clock, so wall-clock changes do not affect it.
     */
    public static class Timer {

        public long start() {
            return System.nanoTime();
        }

        public long elapsedMillis(long start) {
            return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        }
    }
}
