package unnamed;

import java.util.ArrayDeque;

/**
 * Last stage of a video frame processor: holds processed frames (by presentation time) until
 * they are rendered; flush drops them.
 */
public final class OutputStage {
    private final ArrayDeque<Long> availableFrames = new ArrayDeque<>();

    public synchronized void frameAvailable(long presentationTimeUs) {
        availableFrames.add(presentationTimeUs);
    }

    public synchronized void flush() {
        availableFrames.clear();
    }
}
