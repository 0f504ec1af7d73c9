/*
 * Mutable holder of an untyped item list and two long counters, totalBytes and offset, both zero
 * after construction.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingBuffer {

  public long totalBytes;
  public long offset;
  public final ArrayList items = new ArrayList<>();

  public PendingBuffer() {
    totalBytes = 0L;
    offset = 0L;
  }
}
