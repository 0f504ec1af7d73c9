/*
 * Forwards an integer code and a cause unchanged to CodedException.
 */
package unnamed;

public final class CodedException2 extends CodedException {
    public CodedException2(final int code, final Exception ex) {
        super(code, ex);
    }
}
