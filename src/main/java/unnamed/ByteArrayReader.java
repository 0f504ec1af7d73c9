/*
 * Callback that reads into a region of a byte array; implementations decide what the returned int
 * means.
 */
package unnamed;

public interface ByteArrayReader {
    int read(byte[] buffer, int offset, int length);
}
