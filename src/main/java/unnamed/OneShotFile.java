package unnamed;

import java.io.File;

/**
 * Hands out its file only on the first call to {@link #getFile()}.
 */
public final class OneShotFile extends FileSource {
    public boolean consumed;

    public OneShotFile(File file) {
        super(file);
    }

    @Override
    public final File getFile() {
        if (this.consumed) {
            return null;
        }
        // Set before returning, so every later call gets null even if the caller drops the file.
        this.consumed = true;
        return this.file;
    }
}
