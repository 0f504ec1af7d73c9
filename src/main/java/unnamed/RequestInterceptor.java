/*
 * A single-method hook that turns a Chain into a CodecAdapter and may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface RequestInterceptor {
	CodecAdapter intercept(Chain chain) throws IOException;
}
