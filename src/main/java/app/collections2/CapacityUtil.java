/*
 * Rounds a capacity up to a power of two: 10 gives 16, and 16 stays 16.
 */
package app.collections2;

public abstract class CapacityUtil {
	public static int nextPowerOfTwo(int capacity) {
		return 1 << (32 - Integer.numberOfLeadingZeros(capacity - 1));
	}
}
