/*
 * Sample source contract: report readiness, release, seek to a microsecond position, and read into
 * a decoder buffer.
 */
package unnamed;

public interface SizedSource {
    boolean isReady();

    void release();

    int seekTo(long positionUs);

    int readData(CallChain formatHolder, DecoderInputBuffer buffer, int flags);
}
