/*
 * Produces a random 22-character identifier from a random UUID.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIds {
    public static final byte upperMask;
    public static final byte lowerMask;

    static {
        // upperMask has bits 4 to 6 set and lowerMask bits 0 to 3, so the masked first byte always
        // has its top bit clear and bits 4 to 6 set.
        byte parseByte = Byte.parseByte("01110000", 2);
        upperMask = parseByte;
        byte parseByte2 = Byte.parseByte("00001111", 2);
        lowerMask = parseByte2;
    }

    public static String generateId() {
        UUID randomUUID = UUID.randomUUID();
        // 17 bytes: the 16 UUID bytes plus, at index 16, a copy of byte 0 taken before masking, so
        // its bits still reach the output.
        ByteBuffer wrap = ByteBuffer.wrap(new byte[17]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        byte[] array = wrap.array();
        array[16] = array[0];
        array[0] = (byte) ((array[0] & lowerMask) | upperMask);
        // Flags 11 are URL_SAFE, NO_WRAP and NO_PADDING (8, 2 and 1); 17 bytes encode to 23
        // characters, and the first 22 are kept.
        return new String(Base64.encode(array, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
