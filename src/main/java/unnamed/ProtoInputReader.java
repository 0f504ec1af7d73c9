/*
 * Reads protocol-buffer wire data from a slice of a byte array: varints, zigzag-encoded signed
 * values, little-endian fixed 32- and 64-bit values, and length-prefixed bytes and strings, all
 * through ChaCha20Engine's overridden methods. position moves through the slice and bufferEnd
 * marks the readable end. readCounter installs a nested limit that lowers bufferEnd, setOffset
 * restores an outer one, and recomputeBufferSizeAfterLimit keeps both in step. getKeyLength
 * records each tag so setBlockCounter can check end-group tags. Truncated or malformed input
 * throws InvalidMessageException, in places through sneakyThrow.
 */
package unnamed;

import java.util.Arrays;

public final class ProtoInputReader extends ChaCha20Engine {
  /**
   * Bytes the current limit has cut off bufferEnd; they are added back before each recompute so
   * that a wider limit restores them.
   */
  public int bufferSizeAdjustment;
  /**
   * Last tag read by getKeyLength, or 0 at the end of input; setBlockCounter compares against it.
   */
  public int lastTag;
  /**
   * Measured from startPosition, like getOffset; MAX_VALUE means no limit.
   */
  public int currentLimit = Integer.MAX_VALUE;
  public final byte[] buffer;
  /**
   * Exclusive end of the readable bytes, lowered while a limit is in force.
   */
  public int bufferEnd;
  public int position;
  public final int startPosition;

  /**
   * Reads buffer[off, off + len); off also becomes startPosition, so getOffset starts at 0.
   */
  public ProtoInputReader(byte[] buffer, int off, int len, boolean tmp) {
    this.buffer = buffer;
    bufferEnd = len + off;
    position = off;
    startPosition = off;
  }

  @Override
  public final int getOffset() {
    return position - startPosition;
  }

  @Override
  public final void setBlockCounter(int value) throws InvalidMessageException {
    // Throws when the tag that closed a group differs from the last tag read.
    if (lastTag != value) {
      throw new InvalidMessageException("Protocol message end-group tag did not match expected tag.");
    }
  }

  @Override
  public final boolean isInitialized() {
    // True at the end of the readable range, which is the current limit when one is set.
    return position == bufferEnd;
  }

  @Override
  public final void setOffset(int value) {
    // Pass the value readCounter returned to restore the outer limit after a nested read.
    currentLimit = value;
    recomputeBufferSizeAfterLimit();
  }

  @Override
  public final boolean isFinished() {
    // Reads a varint and reports whether it is nonzero.
    return readRawVarint64() != 0L;
  }

  // Fast path decodes in place when at least ten bytes remain; otherwise falls back to the slow path.
  public final int readRawVarint32() {
    int pos = position;
    int end = bufferEnd;
    if (end != pos) {
      int next = pos + 1;
      byte[] buf = buffer;
      byte first = buf[pos];
      // A byte with its high bit clear is a complete one-byte varint, 0 to 127.
      if (first >= 0) {
        position = next;
        return first;
      }

      // Ten bytes remain from pos, enough for the longest varint, so the fast path needs no
      // per-byte bounds checks.
      if (end - next >= 9) {
        int cursor = pos + 2;
        // A continuation byte is negative as a Java byte and sign-extends, so the sign of the
        // running XOR shows whether the latest byte ended the varint, and the constants strip the
        // continuation bits. Example: 0xAC 0x02 gives 256 ^ -84, a negative value, and XOR with
        // 0xffffff80 leaves 300.
        int value = buf[next] << 7 ^ first;
        int result;
        if (value < 0) {
          result = value ^ 0xffffff80;
        } else {
          int ahead = pos + 3;
          int value14 = buf[cursor] << 14 ^ value;
          if (value14 < 0) {
            cursor = pos + 4;
            int value21 = value14 ^ buf[ahead] << 21;
            if (value21 >= 0) {
              ahead = pos + 5;
              byte fifth = buf[cursor];
              result = value21 ^ fifth << 28 ^ 0xfe03f80;
              // Bytes after the fifth only have their continuation bits checked, because their
              // bits lie above 32 and are dropped.
              if (fifth < 0) {
                cursor = pos + 6;
                if (buf[ahead] < 0) {
                  ahead = pos + 7;
                  if (buf[cursor] >= 0) {
                    cursor = ahead;
                  } else {
                    cursor = pos + 8;
                    if (buf[ahead] < 0) {
                      ahead = pos + 9;
                      if (buf[cursor] >= 0) {
                        cursor = ahead;
                      } else {
                        pos += 10;
                        if (buf[ahead] < 0) {
                          // More than ten bytes: position has not moved, so the slow path re-reads
                          // from the start of the varint and throws malformed.
                          return (int) readRawVarint64SlowPath();
                        }
                        cursor = pos;
                      }
                    }
                  }
                }
              } else {
                cursor = ahead;
              }
            } else {
              result = 0xffe03f80 ^ value21;
            }
          } else {
            result = value14 ^ 0x3f80;
            cursor = ahead;
          }
        }

        position = cursor;
        return result;
      }
    }

    // Reached when no bytes remain or fewer than ten do; the slow path checks bounds on each byte.
    return (int) readRawVarint64SlowPath();
  }

  // Fast path decodes in place when at least ten bytes remain; otherwise falls back to the slow path.
  public final long readRawVarint64() {
    int pos = position;
    int end = bufferEnd;
    if (end != pos) {
      int next = pos + 1;
      byte[] buf = buffer;
      byte first = buf[pos];
      if (first >= 0) {
        position = next;
        return first;
      }

      if (end - next >= 9) {
        int cursor = pos + 2;
        int value = buf[next] << 7 ^ first;
        long result;
        if (value < 0) {
          result = value ^ 0xffffff80;
        } else {
          int ahead = pos + 3;
          int value14 = buf[cursor] << 14 ^ value;
          if (value14 >= 0) {
            result = value14 ^ 0x3f80;
            cursor = ahead;
          } else {
            int index = pos + 4;
            int value21 = value14 ^ buf[ahead] << 21;
            if (value21 >= 0) {
              cursor = pos + 5;
              // From the fifth byte on, values are widened to long so that shifts of 28 and more
              // keep their bits.
              long partial = value21 ^ (long) buf[index] << 28;
              if (partial < 0L) {
                index = pos + 6;
                long shifted = partial ^ (long) buf[cursor] << 35;
                if (shifted < 0L) {
                  result = -34093383808L ^ shifted;
                  cursor = index;
                } else {
                  cursor = pos + 7;
                  partial = shifted ^ (long) buf[index] << 42;
                  if (partial >= 0L) {
                    result = 4363953127296L ^ partial;
                  } else {
                    index = pos + 8;
                    shifted = partial ^ (long) buf[cursor] << 49;
                    if (shifted >= 0L) {
                      cursor = pos + 9;
                      result = shifted ^ (long) buf[index] << 56 ^ 0xfe03f80fe03f80L;
                      if (result < 0L) {
                        pos += 10;
                        if (buf[cursor] < 0L) {
                          // A tenth byte with its high bit set goes to the slow path, which
                          // rereads from the unchanged position and throws malformed after ten
                          // bytes.
                          return readRawVarint64SlowPath();
                        }
                        cursor = pos;
                      }
                    } else {
                      result = -558586000294016L ^ shifted;
                      cursor = index;
                    }
                  }
                }
              } else {
                result = 266354560L ^ partial;
              }
            } else {
              result = 0xffe03f80 ^ value21;
              cursor = index;
            }
          }
        }

        position = cursor;
        return result;
      }
    }

    return readRawVarint64SlowPath();
  }

  /**
   * Adds 7 bits per byte, least significant group first, over at most ten bytes (shifts 0 to 63),
   * so only the lowest bit of a tenth byte fits. Running out of bytes throws truncated, and ten
   * continuation bytes throw malformed. Example: 0xAC 0x02 gives 44 | 2 << 7 = 300.
   */
  public final long readRawVarint64SlowPath() {
    long result = 0L;

    for (int shift = 0; shift < 64; shift += 7) {
      int pos = position;
      if (pos == bufferEnd) {
        throw sneakyThrow(InvalidMessageException.truncatedMessage());
      }

      position = pos + 1;
      byte current = buffer[pos];
      result |= (long) (current & 127) << shift;
      if ((current & 128) == 0) {
        return result;
      }
    }

    throw sneakyThrow(InvalidMessageException.malformedVarint());
  }

  @Override
  public final int getKeyLength() {
    if (isInitialized()) {
      // At the end of input, 0 is stored and returned, meaning no more fields.
      lastTag = 0;
      return lastTag;
    } else {
      int tag = readRawVarint32();
      lastTag = tag;
      // tag >>> 3 is the field number and zero is rejected, so any tag from 0 to 7 throws.
      if (tag >>> 3 == 0) {
        throw sneakyThrow(InvalidMessageException.invalidTag());
      } else {
        return tag;
      }
    }
  }

  /**
   * getBlockLength, getCount and getFlags read a varint32, getSize and getIndex a fixed 32-bit
   * value, and getLength and getTotal a fixed 64-bit value.
   */
  @Override
  public final int getBlockLength() {
    return readRawVarint32();
  }

  @Override
  public final int getHeight() {
    return ChaCha20Engine.decodeZigZagInt(readRawVarint32());
  }

  @Override
  public final long getOffsetBytes() {
    return ChaCha20Engine.decodeZigZagLong(readRawVarint64());
  }

  @Override
  public final long getPosition() {
    return readRawVarint64();
  }

  @Override
  public final long getLength() {
    return readRawLittleEndian64();
  }

  @Override
  public final double getRatio() {
    // The bits of a little-endian fixed64 read as a double.
    return Double.longBitsToDouble(readRawLittleEndian64());
  }

  @Override
  public final float getProgress() {
    // The bits of a little-endian fixed32 read as a float.
    return Float.intBitsToFloat(readRawLittleEndian32());
  }

  @Override
  public final int getSize() {
    return readRawLittleEndian32();
  }

  /**
   * The first byte is the lowest, so bytes 01 00 00 00 read as 1; masking with 255 stops each byte
   * from sign-extending.
   */
  public final int readRawLittleEndian32() {
    int pos = position;
    if (bufferEnd - pos < 4) {
      throw sneakyThrow(InvalidMessageException.truncatedMessage());
    } else {
      position = pos + 4;
      byte[] buf = buffer;
      byte b0 = buf[pos];
      byte b1 = buf[pos + 1];
      byte b2 = buf[pos + 2];
      byte b3 = buf[pos + 3];
      return b0 & 255 | (b1 & 255) << 8 | (b2 & 255) << 16 | (b3 & 255) << 24;
    }
  }

  /**
   * Same little-endian order over eight bytes; any fewer than eight remaining throws truncated.
   */
  public final long readRawLittleEndian64() {
    int pos = position;
    if (bufferEnd - pos < 8) {
      throw sneakyThrow(InvalidMessageException.truncatedMessage());
    } else {
      position = pos + 8;
      byte[] buf = buffer;
      long b0 = (long) (buf[pos] & 255);
      long b1 = (long) (buf[pos + 1] & 255);
      long b2 = (long) (buf[pos + 2] & 255);
      long b3 = (long) (buf[pos + 3] & 255);
      long b4 = (long) (buf[pos + 4] & 255);
      long b5 = (long) (buf[pos + 5] & 255);
      return (long) (buf[pos + 6] & 255) << 48 | b0 | b1 << 8 | b2 << 16 | b3 << 24 | b4 << 32 | b5 << 40 | (long) (buf[pos + 7] & 255) << 56;
    }
  }

  @Override
  public final long getTotal() {
    return readRawLittleEndian64();
  }

  @Override
  public final int getCount() {
    return readRawVarint32();
  }

  @Override
  public final long getTimestamp() {
    return readRawVarint64();
  }

  @Override
  public final int getFlags() {
    return readRawVarint32();
  }

  @Override
  public final int getIndex() {
    return readRawLittleEndian32();
  }

  /**
   * Turns a byte length into a limit measured from startPosition, installs it and returns the old
   * limit for setOffset. Example: at offset 10, size 5 sets the limit to 15. A new limit above the
   * current one throws truncated, and a sum that overflows int shows as negative and throws
   * sizeOverflow.
   */
  @Override
  public final int readCounter(int size) throws InvalidMessageException {
    if (size < 0) {
      throw InvalidMessageException.negativeSize();
    } else {
      size += getOffset();
      if (size < 0) {
        throw InvalidMessageException.sizeOverflow();
      } else {
        int previousLimit = currentLimit;
        if (size > previousLimit) {
          throw InvalidMessageException.truncatedMessage();
        } else {
          currentLimit = size;
          recomputeBufferSizeAfterLimit();
          return previousLimit;
        }
      }
    }
  }

  /**
   * Reads a varint length, then copies that many bytes through ByteStringFactory when they all lie
   * before bufferEnd.
   */
  @Override
  public final ByteString getProvider() {
    int size = readRawVarint32();
    byte[] buf = buffer;
    ByteString result;
    if (size > 0) {
      int end = bufferEnd;
      int pos = position;
      if (size <= end - pos) {
        result = ByteStringFactory.copyOf(buf, pos, size);
        position += size;
        return result;
      }
    }

    // Size 0 returns the shared EMPTY, a positive size that runs past bufferEnd throws truncated,
    // and a negative size throws negativeSize.
    if (size == 0) {
      return ByteStringFactory.EMPTY;
    } else {
      byte[] bytes;
      if (size > 0) {
        int end = bufferEnd;
        int pos = position;
        if (size <= end - pos) {
          bytes = Arrays.copyOfRange(buf, pos, pos + size);
          position += size;
          return new ByteString(bytes);
        }
      }

      if (size > 0) {
        throw sneakyThrow(InvalidMessageException.truncatedMessage());
      } else if (size == 0) {
        bytes = ProtoConstants.EMPTY_BYTES;
        return new ByteString(bytes);
      } else {
        throw sneakyThrow(InvalidMessageException.negativeSize());
      }
    }
  }

  @Override
  public final String getName() {
    // Decodes through StrictUtf8, and position moves only after decoding returns.
    int size = readRawVarint32();
    String result;
    if (size > 0) {
      int end = bufferEnd;
      int pos = position;
      if (size <= end - pos) {
        result = StrictUtf8.INSTANCE.decode(buffer, pos, size);
        position += size;
        return result;
      }
    }

    if (size == 0) {
      return "";
    } else if (size <= 0) {
      throw sneakyThrow(InvalidMessageException.negativeSize());
    } else {
      throw sneakyThrow(InvalidMessageException.truncatedMessage());
    }
  }

  @Override
  public final String getDescription() {
    int size = readRawVarint32();
    String result;
    if (size > 0) {
      int end = bufferEnd;
      int pos = position;
      if (size <= end - pos) {
        // Decodes with ProtoConstants.CHARSET, unlike getName's StrictUtf8 path.
        result = new String(buffer, pos, size, ProtoConstants.CHARSET);
        position += size;
        return result;
      }
    }

    if (size == 0) {
      return "";
    } else if (size < 0) {
      throw sneakyThrow(InvalidMessageException.negativeSize());
    } else {
      throw sneakyThrow(InvalidMessageException.truncatedMessage());
    }
  }

  /**
   * First gives back the bytes an earlier limit cut off, then cuts bufferEnd to startPosition +
   * currentLimit if the slice is longer. Example: startPosition 0, bufferEnd 100 and limit 40 give
   * bufferEnd 40 and adjustment 60; putting the limit back to MAX_VALUE restores bufferEnd 100.
   */
  public final void recomputeBufferSizeAfterLimit() {
    bufferEnd += bufferSizeAdjustment;
    int end = bufferEnd;
    int bufferLength = end - startPosition;
    int limit = currentLimit;
    if (bufferLength > limit) {
      bufferSizeAdjustment = bufferLength - limit;
      bufferEnd = end - bufferSizeAdjustment;
    } else {
      bufferSizeAdjustment = 0;
    }

  }

  // Throws checked exceptions from methods whose signatures do not declare them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
