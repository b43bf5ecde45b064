/*
 * Static helpers for three-way comparison of ints and longs, and argument checks that throw on a
 * non-positive number or a null reference.
 */
package app.checks;

public abstract class Checks {
	
	static final B7.b_2 DEFAULT = new CheckDefaults();
	
	static final class CheckDefaults implements B7.b_2 {
	}
	
	/**
	 * Compares directly instead of subtracting, so compareInts(Integer.MIN_VALUE, 1) gives -1
	 * without overflow.
	 */
	public static int compareInts(int left, int right) {
		if(left < right) {
			return -1;
		}
		else if(left > right) {
			return 1;
		}
		
		return 0;
	}
	
	public static int compareLongs(long left, long right) {
		if(left < right) {
			return -1;
		}
		else if(left > right) {
			return 1;
		}
		
		return 0;
	}
	
	/**
	 * Zero fails too: requirePositive(0, "size") throws "size > 0 required but it was 0".
	 */
	public static int requirePositive(int number, String message) {
		if(number > 0) {
			return number;
		}
		
		throw new IllegalArgumentException(message + " > 0 required but it was " + number);
	}
	
	public static Object requireNonNull(Object object, String message) {
		if(null == object) {
			throw new NullPointerException(message);
		}
		
		return object;
	}
}
