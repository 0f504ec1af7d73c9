/*
 * Receives arrays of float samples with a timestamp, and has a separate flush call.
 */
package unnamed;

/** @noinspection ALL*/
public interface SensorSink {
    void onSample(long timestamp, float[] samples);

    void flush();
}
