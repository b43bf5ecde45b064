/*
 * Supplies random bits through nextBits; the shared default comes from
 * PlatformSupport.instance.defaultRandom() in the static initializer.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import platform.PlatformSupport;

import java.io.Serializable;

public abstract class RandomSource {

    public abstract int nextBits(int bits);

    public static final RandomSource.DelegatingRandomSource Companion = new RandomSource.DelegatingRandomSource((DefaultConstructorMarker)null);
    /**
     * Set once during class initialization.
     */
    private static final RandomSource DEFAULT;

    public static final RandomSource getDefault() {
        return DEFAULT;
    }

    public static final class DelegatingRandomSource extends RandomSource implements Serializable {
        @Override
        public int nextBits(int bitCount) {
            // Looks up the default on every call, so Companion keeps no state and each call goes
            // to the platform default.
            return RandomSource.getDefault().nextBits(bitCount);
        }

        private DelegatingRandomSource() {
        }

        public DelegatingRandomSource(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        DEFAULT = PlatformSupport.instance.defaultRandom();
    }
}
