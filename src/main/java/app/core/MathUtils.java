/*
 * Bit-level helpers for power-of-two rounding and range checks.
 */
package app.core;

public final class MathUtils {

	public static int findNextPositivePowerOfTwo(int value) {
		return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
	}

	// This method returns a value in the range [1, 1 << 30].
	public static int safeFindNextPositivePowerOfTwo(int value) {
		return value <= 0 ? 1 : value >= (1 << 30) ? 1 << 30 : findNextPositivePowerOfTwo(value);
	}

	public static boolean isOutOfBounds(int index, int size, int length) {
		// Any negative term sets the sign bit, and so does an index plus size that overflows or
		// goes past length.
		return (index | size | (index + size) | (length - (index + size))) < 0;
	}
}
