/*
 * Subclass of oi0 that forwards two files and a detail string to its parent.
 */
package unnamed;

import java.io.File;

public final class xi1 extends oi0 {
    public xi1(File file, File secondFile, String detail) {
        super(file, secondFile, detail);
    }
}
