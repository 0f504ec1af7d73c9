/*
 * Source that can be opened to give a ReadableResource, possibly failing with IOException.
 */
package unnamed;

import java.io.IOException;

public interface Openable {
    ReadableResource open() throws IOException;
}
