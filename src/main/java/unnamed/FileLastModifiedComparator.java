/*
 * Orders files by their File.lastModified time, oldest first. A file that does not exist reports 0
 * and therefore sorts before any existing file.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator for the {@code File.lastModified()} property.
 */
public final class FileLastModifiedComparator<T> implements Comparator<File> {
    @Override
    public final int compare(final File file1, final File file2) {
        final long result1 = file1.lastModified();
        final long result2 = file2.lastModified();

        return ComparisonsKt.compareValues(result1, result2);
    }
}
