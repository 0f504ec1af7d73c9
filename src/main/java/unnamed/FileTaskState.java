/*
 * Holds a file together with a Function1 callback, both fixed at construction.
 */
package unnamed;

import java.io.File;
import kotlin.jvm.functions.Function1;

public final class FileTaskState {
    final Function1 done;
    final File file;

    public FileTaskState(Function1 done, File file) {
        this.done = done;
        this.file = file;
    }
}
