package unnamed;

/** Holds a track with its sample table and output; TrueHD tracks also get a chunker. */
public final class AudioSampleState {

    public final MediaTrack format;
    public final SampleTable sampleReader;
    public final MessageSink bufferSink;
    /**
     * Mutable counter starting at 0.
     */
    public int pendingCount;

    public final TrueHdChunker trueHdParser;

    public AudioSampleState(MediaTrack format, SampleTable sampleReader, MessageSink bufferSink) {
        this.format = format;
        this.sampleReader = sampleReader;
        this.bufferSink = bufferSink;

        // Only the exact MIME type "audio/true-hd" gets a chunker; for every other track it is
        // null.
        this.trueHdParser = "audio/true-hd".equals(format.format.mimeType) ? new TrueHdChunker() : null;
    }
}
