/*
 * Abstract base that stores a File fixed at construction; subclasses implement getFile().
 */
package unnamed;

import java.io.File;

public abstract class FileSource {
    public final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public abstract File getFile();
}
