/*
 * Plain mutable holder of a byte array with position, limit, offset, size and depth counters.
 */
package unnamed;

public final class ParseCursor {
  public int size;
  public int offset;
  public int limit;
  public byte[] bytes;
  public int depth;
  public int position;
}
