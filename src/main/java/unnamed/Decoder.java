/*
 * handles reports whether a source and options suit this decoder; decode produces a value at the
 * given width and height.
 */
package unnamed;

import java.io.IOException;

public interface Decoder {

    public abstract boolean handles(Object source, LoadOptions options) throws IOException;

    public abstract TypedValueHolder decode(Object source, int width, int height, LoadOptions options) throws IOException;
}
