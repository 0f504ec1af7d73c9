/*
 * Declares callbacks for reading a chunk into a sample stream and for reporting codes, messages,
 * timeouts and failures.
 */
package unnamed;

public interface ChannelCallback
{
    SampleStream read(ChunkData chunk) throws RendererException;

    void onCode(int code);

    boolean onMessage(int code, ChunkData chunk);

    void onTimeout(long timeoutMs);

    void onFailure(RendererException exception);
}
