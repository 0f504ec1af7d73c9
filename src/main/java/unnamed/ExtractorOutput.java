package unnamed;

/**
 * Receives what an extractor finds: one sample sink per track (by id and track type), the end of
 * track declarations, and the seek map.
 */
public interface ExtractorOutput {
    MessageSink track(int id, int type);

    void endTracks();

    void seekMap(TimelineSource seekMap);
}
