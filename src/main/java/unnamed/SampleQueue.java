/*
 * Synchronized ring buffer of samples keyed by strictly increasing long timestamps. The long[] in
 * values holds each timestamp and the Object[] in timestamps holds the matching sample in the same
 * slot; head marks the oldest sample and size counts them. add appends a sample, clearing the
 * queue first if its timestamp does not increase, and doubles the capacity when the queue is full;
 * poll and pollUntil remove samples from the head. When built with the int constructor, the same
 * two fields instead hold normalized MIME strings, which setAudioMimeType and setVideoMimeType
 * write and snapshot reads.
 */
package unnamed;

import java.util.Arrays;

public final class SampleQueue {

    public Object values;
    public int head;
    public Object timestamps;
    public int size;

    public SampleQueue() {

        values = new long[10];
        timestamps = new Object[10];
    }

    public SampleQueue(int ignored) {
    }

    public SampleQueue(int head, float[] values, float[] timestamps, int size) {

        this.head = head;
        // Requires the two arrays to have lengths in a 3 to 2 ratio, for example 6 values and 4
        // timestamps.
        Objects2.checkArgument(values.length * 2L == timestamps.length * 3L);
        this.values = values;
        this.timestamps = timestamps;
        this.size = size;
    }

    public synchronized void add(long timestamp, Object value) {

        //Clear the queue when the new timestamp is not after the last one
        if(size > 0) {

            // Slot of the newest sample: with head 8, size 3 and capacity 10 it is (8 + 3 - 1) %
            // 10 = 0.
            int last = (head + size - 1) % ((Object[])timestamps).length;
            if(timestamp <= ((long[])values)[last]) {

                // Keeps the timestamps strictly increasing, which removeUntil relies on when it
                // stops at the first later sample.
                clear();
            }
        }

        //If necessary, increase the size and reposition samples
        grow();

        int index = (head + size) % ((Object[])timestamps).length;

        ((long[])values)[index] = timestamp;
        ((Object[])timestamps)[index] = value;

        size++;
    }

    public SampleQueueSnapshot snapshot() {

        return new SampleQueueSnapshot((String) values, head, size, (String) timestamps);
    }

    public synchronized void clear() {

        head = 0;
        size = 0;
        Arrays.fill(((Object [])timestamps), null);
    }

    public void grow() {

        int capacity = ((Object[]) timestamps).length;
        if(size < capacity) {
            return;
        } else {

            int newCapacity = capacity * 2;
            long[] newTimestamps = new long[newCapacity];
            Object[] newValues = new Object[newCapacity];
            // Unwraps the ring so the oldest sample lands at index 0: with capacity 10 and head 7,
            // slots 7 to 9 are copied first, then slots 0 to 6, and head resets to 0.
            int offset = capacity - head;
            System.arraycopy((long[])values, head, newTimestamps, 0, offset);
            System.arraycopy((Object[])timestamps, head, newValues, 0, offset);

            if(head > 0) {

                System.arraycopy((long[])values, 0, newTimestamps, offset, head);
                System.arraycopy((Object[])timestamps, 0, newValues, offset, head);
            }
            values = newTimestamps;
            timestamps = newValues;
            head = 0;
        }
    }

    public Object removeUntil(long maxEpochUTCms, boolean allowEqual) {

        Object minElement = null;
        long minDistanceFromTarget = Long.MAX_VALUE;
        long distanceFromTarget;
        // Pops samples from the head and returns the last one popped, or null if none was popped.
        // With allowEqual true it takes every sample at or before the target: for samples 90, 98,
        // 103 and target 100 it returns 98 and leaves 103. With allowEqual false it can also take
        // the first later sample when that one is closer than the one before it, so for samples
        // 90, 98, 101 it returns 101.
        for(; size > 0; minDistanceFromTarget = distanceFromTarget) {

            distanceFromTarget = maxEpochUTCms - ((long[])values)[head];
            if(distanceFromTarget < 0 && (allowEqual || -distanceFromTarget >= minDistanceFromTarget)) {

                break;
            }
            minElement = removeHead();
        }
        return minElement;
    }

    public synchronized Object poll() {

        Object result;
        if(size == 0) {
            result = null;
        } else {

            result = removeHead();
        }
        return result;
    }

    public synchronized Object pollUntil(long maxEpochUTCms) {

        return removeUntil(maxEpochUTCms, true);
    }

    public Object removeHead() {

        // Rejects calls on an empty queue; poll checks size first, so it never trips this check.
        Objects2.checkState(size > 0);
        Object result = ((Object[])timestamps)[head];
        ((Object[])timestamps)[head] = null;
        head = (head + 1) % ((Object[])timestamps).length;
        size--;

        return result;
    }

    public void setAudioMimeType(String audioMimeType) {

        String normalized = MimeTypes.normalize(audioMimeType);

        // A null result passes, so the field can be reset to null; a non-null result must be an
        // audio type.
        boolean isAudio = (normalized == null) || MimeTypes.isAudio(normalized);
        Objects2.checkArgumentWithMessage(isAudio, "Not an audio MIME type: " + normalized);
        values = normalized;
    }

    public void setVideoMimeType(String videoMimeType) {

        String normalized = MimeTypes.normalize(videoMimeType);

        boolean isValid = (normalized == null) || MimeTypes.isVideo(normalized);
        Objects2.checkArgumentWithMessage(isValid, "Not a video MIME type: " + normalized);
        timestamps = normalized;
    }

    public synchronized int count() {

        return size;
    }
}
