/*
 * Treats a byte array as one unsigned little-endian number. encode divides it by 26 repeatedly and
 * writes each remainder as a letter, least significant first. decode reverses the letters so
 * BigInteger can parse them, then flips its big-endian bytes back. decode can return trailing zero
 * bytes, which decodeAligned trims.
 */
package app.encoding;

import java.math.BigInteger;
import java.util.Arrays;

// Converts between byte arrays and base-26 strings written with the letters 'A'..'Z'.
public abstract class ByteEncoder {

    public static final byte[] copyOf(byte[] data) {
        byte[] result = new byte[data.length];
        System.arraycopy(
                data,
                0,
                result,
                0,
                data.length
        );
        return result;
    }

    private static int lastNonZeroIndex(byte[] data) {
        int i = data.length - 1;
        while (i >= 0 && data[i] == 0) i--;
        return i;
    }

    private static byte[] reversePadded(
            byte[] data,
            int minLength
    ) {
        int outLen = Math.max(
                data.length,
                minLength
        );
        byte[] result = new byte[outLen];
        int p1 = data.length - 1;
        for (int b : data) {
            result[p1--] = (byte) b;
        }
        return result;
    }

    public static byte[] decode(String input) {
        int strLen = input.length();
        if (strLen == 0) return new byte[0];

        byte[] alphaIndices = new byte[strLen];
        for (int i = 0; i < strLen; ++i) {
            int charCode = input.charAt(i);
            // Maps 'A'..'J' to the digits '0'..'9' and 'K'..'Z' to 'A'..'P', in reverse order.
            alphaIndices[strLen - 1 - i] = (byte) (charCode - (charCode > 'J' ? 10 : 17));
        }

        BigInteger bigInt = new BigInteger(
                new String(alphaIndices),
                26
        );

        // Rounds strLen * 500 / 851 up, because each letter holds about log 26 / log 256 ≈ 0.5875
        // bytes; "BB" (27) gives 2, so {0x1B} comes back as {0x1B, 0}.
        int expectedLength = (strLen * 500 + 850) / 851;

        return reversePadded(
                bigInt.toByteArray(),
                expectedLength
        );
    }

    public static byte[] decodeAligned(
            String input,
            int align
    ) {
        byte[] prelim = decode(input);
        // Rounds the used length maxIdx + 1 up to a multiple of align, which must be positive:
        // maxIdx 4 with align 4 gives 8, and all-zero input gives 0.
        int maxIdx = lastNonZeroIndex(prelim);
        return Arrays.copyOfRange(
                prelim,
                0,
                (maxIdx + align) / align * align
        );
    }

    public static final byte[] encode(
            byte[] input,
            int outOffset
    ) {
        // Copied because the loop below overwrites data with each quotient, which leaves the
        // caller's array untouched.
        byte[] data = copyOf(
                input
        );
        // One byte gives (851 + 499) / 500 = 2 letters: 27 = 1 * 26 + 1 becomes "BB", and the
        // first outOffset bytes of the result stay zero.
        int total = ((data.length * 851 + 499) / 500) + outOffset;
        byte[] result = new byte[total];

        // Each pass divides the number by 26 in place; the remainder becomes the next letter.
        for (int resPos = outOffset; resPos < total; ++resPos) {
            int rem = 0;
            for (int i = data.length - 1; i >= 0; i--) {
                int val = ((rem << 8) + (data[i] & 0xFF));
                rem = val - ((data[i] = (byte) (val / 26)) & 0xFF) * 26;
            }
            int letterCode = rem + 65;
            result[resPos] = (byte) letterCode;
        }

        return result;
    }
}
