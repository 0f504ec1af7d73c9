/*
 * Provides the ChaCha round function over a 16-word int state, plus a little-endian conversion
 * from bytes to words. doubleRounds runs twenty rounds in place by alternating column and diagonal
 * quarter rounds. It does no final addition of the input state.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaChaCore {

    public static final int[] EMPTY_STATE = toIntArray(new byte[]{});

    /**
     * The four indices select words a, b, c and d of output, updated in place through the add, xor
     * and rotate steps by 16, 12, 8 and 7. Each index must lie within output, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static void quarterRound(int i, int j, int k, int l, int[] output) {
        output[i] += output[j]; output[l] = Integer.rotateLeft(output[l] ^ output[i], 16);

        output[k] += output[l]; output[j] = Integer.rotateLeft(output[j] ^ output[k], 12);

        output[i] += output[j]; output[l] = Integer.rotateLeft(output[l] ^ output[i], 8);

        output[k] += output[l]; output[j] = Integer.rotateLeft(output[j] ^ output[k], 7);
    }

    /**
     * output needs at least 16 words. Each of the 10 passes does one column round and then one
     * diagonal round, giving 20 rounds in all.
     */
    public static void doubleRounds(final int[] output) {
        for (int i = 0; i < 10; i++) {
            quarterRound(0, 4, 8, 12, output);
            quarterRound(1, 5, 9, 13, output);
            quarterRound(2, 6, 10,14, output);
            quarterRound(3, 7, 11,15, output);
            quarterRound(0, 5, 10,15, output);
            quarterRound(1, 6, 11,12, output);
            quarterRound(2, 7, 8, 13, output);
            quarterRound(3, 4, 9, 14, output);
        }
    }

    /**
     * The word count is the byte length divided by 4, rounded down, so leftover bytes are dropped.
     * For example, 6 bytes give 1 word, and bytes 01 00 00 00 give the value 1.
     */
    public static int[] toIntArray(byte[] in) {
        IntBuffer intBuf = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] ret = new int[intBuf.remaining()];
        intBuf.get(ret);
        return ret;
    }
}
