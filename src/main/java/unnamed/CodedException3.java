/*
 * Checked exception carrying a ChunkData reason, built around either an InputFormatException cause
 * or a message.
 */
package unnamed;

public final class CodedException3 extends Exception {
    public final ChunkData reason;

    public CodedException3(final InputFormatException exception, final ChunkData reason) {
        super(exception);
        this.reason = reason;
    }
    
    public CodedException3(final ChunkData reason, final String message) {
        super(message);
        this.reason = reason;
    }

}
