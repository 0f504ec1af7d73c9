package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Works on one file off the main thread: its single-thread executor runs the job with the filter
 * state set up for it, and is shut down once the finished file has been handed on.
 */
public final class FileProcessor {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public FilterState2 filterState;

    public FileProcessor(FilterState2 filterState) {
        this.filterState = filterState;
    }
}
