/*
 * Walks one directory level. The first getFile call returns the root file itself, later calls
 * return its direct children one at a time, and the walk then ends with null.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends FileStorageBase {
    public int index;
    public boolean rootVisited;
    public File[] children;

    @Override
    public final File getFile() {
        if (!this.rootVisited) {
            this.rootVisited = true;
            return this.file;
        }
        File[] fileArr = this.children;
        // Once index reaches the array length, the walk is finished and every later call returns
        // null.
        if (fileArr != null && this.index >= fileArr.length) {
            return null;
        }
        // Children are listed lazily on the second call. A null listing (the file is not a
        // directory, or listing failed) or an empty listing ends the walk at once.
        if (fileArr == null) {
            File[] listFiles = this.file.listFiles();
            this.children = listFiles;
            if (listFiles == null || listFiles.length == 0) {
                return null;
            }
            fileArr = listFiles;
        }
        int current = this.index;
        this.index = current + 1;
        return fileArr[current];
    }

    public FileTreeIterator(File file) {
        super(file);
    }
}
