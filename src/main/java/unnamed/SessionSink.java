/*
 * Contract for a component that is bound to an output, enabled or disabled, sought, fed byte data
 * and closed.
 */
package unnamed;

public interface SessionSink {
    public void write(ExtractorOutput output, IdGenerator idGenerator);

    public void setEnabled(boolean enabled);

    public void seek(long timeUs, int flags);

    public void handle(ParsableByteArray data) throws ParserException;

    public void close();
}
