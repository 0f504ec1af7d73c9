/*
 * Holds per-sample audio settings: paused and mono flags plus an index into SAMPLE_RATES, with the
 * tag passed on to Headers.
 */
package unnamed;

public final class AudioSampleConfig extends Headers {

    public static final int[] SAMPLE_RATES = new int[] { 5512, 11025, 22050, 44100};

    public boolean paused, mono;
    public int     sampleRateIndex;

    public AudioSampleConfig(Object tag) {
        super(tag);
    }
}
