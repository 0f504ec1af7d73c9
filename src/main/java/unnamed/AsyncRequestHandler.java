/*
 * A source with an enabled flag that returns a CodecSampleQueue for a ChunkData; isVisible
 * defaults to false.
 */
package unnamed;

public interface AsyncRequestHandler {
    boolean isEnabled();

    default boolean isVisible() {
        return false;
    }

    CodecSampleQueue fetch(ChunkData keyResolver) throws RendererException;

    CodecSampleQueue fetchFresh(ChunkData keyResolver) throws RendererException;
}
