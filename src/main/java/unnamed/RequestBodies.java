/*
 * Encodes a string into a RequestBody. It uses the charset the media type declares, or UTF-8 when
 * none is declared, and in that case it rewrites the media type to declare UTF-8.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class RequestBodies {
    public static RequestBody createRequestBody(String s, MediaType2 mediaType2) {
        if (s != null) {
            Charset charset = Charsets.UTF_8;
            if (mediaType2 != null) {
                Pattern pattern = MediaType2.PATTERN;
                Charset detected = mediaType2.charset(null);
                if (detected == null) {
                    // For example, text/plain becomes text/plain; charset=utf-8; if the rewritten
                    // type fails to parse, the body is built with no media type.
                    String str = mediaType2 + "; charset=utf-8";
                    try {
                        mediaType2 = MediaTypeParser.parse(str);
                    } catch (IllegalArgumentException unused) {
                        mediaType2 = null;
                    }
                } else {
                    charset = detected;
                }
            }
            byte[] bytes = s.getBytes(charset);
            bytes.getClass();
            int length = bytes.length;
            long size = bytes.length;
            long byteCount = length;
            byte[] emptyBytes = OkUtil.EMPTY_BYTES;
            if (byteCount < 0L || 0L > size || size < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // The length is the encoded byte count, not the character count: "é" gives 2 under
            // UTF-8.
            return new RequestBody(mediaType2, length, bytes);
        }
        // A null string throws NullPointerException.
        throw new NullPointerException();
    }
}
