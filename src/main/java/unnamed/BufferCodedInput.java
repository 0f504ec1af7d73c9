package unnamed;

import java.util.Arrays;

/**
 * Reads wire-format fields from a slice of a byte array. bufferPos and bufferLimit are absolute
 * indices into buffer, while currentLimit and getTotalBytesRead() count bytes from startPos. When
 * a limit is pushed, bufferLimit is pulled in to it and the hidden remainder is kept in
 * bufferSizeAfterLimit.
 */
public final class BufferCodedInput extends CodedInput {
  public int bufferPos;
  public int bufferLimit;
  public int bufferSizeAfterLimit;
  public int lastTag;
  public final byte[] buffer;
  /**
   * MAX_VALUE means no limit has been pushed; getBytesUntilLimit reports that as -1.
   */
  public int currentLimit = Integer.MAX_VALUE;
  public final int startPos;

  public BufferCodedInput(byte[] bytes, int initialPosition, int length, boolean unused) {
    buffer = bytes;
    // End of the slice as an absolute index; e.g. offset 5 and length 20 give 25.
    bufferLimit = length + initialPosition;
    bufferPos = initialPosition;
    startPos = initialPosition;
  }

  /**
   * Read a {@code sint32} field value from the stream.
   *
   * @throws ProtocolException The end of the stream or the current message-limit was reached.
   */
  @Override
  public int readSInt32() {
    int raw = readRawVarint32();
    return CodedInput.decodeZigZag32(raw);
  }

  /**
   * Read a {@code sint64} field value from the stream.
   *
   * @throws ProtocolException The end of the stream or the current message-limit was reached.
   */
  @Override
  public long readSInt64() {
    long raw = readRawVarint64();
    return CodedInput.decodeZigZag64(raw);
  }

  /**
   * Reads a {@code string} field value from the stream. If the stream contains malformed UTF-8,
   * replace the offending bytes with the standard UTF-8 replacement character.
   *
   * @throws ProtocolException The end of the stream or the current message-limit was reached.
   */
  @Override
  public String readString() {
    final int size = readRawVarint32();
    // The length is checked against the bytes left before anything is allocated, so an oversized
    // length fails as truncated. Lengths above Integer.MAX_VALUE arrive negative from
    // readRawVarint32.
    if (size > 0 && size <= (bufferLimit - bufferPos)) {
      String result = new String(buffer, bufferPos, size, Internal.UTF_8);
      bufferPos += size;
      return result;
    } else if (size == 0) {
      return "";
    } else if (size < 0) {
      throw ProtocolException.negativeSize();
    } else {
      throw ProtocolException.truncatedMessage();
    }
  }

  /**
   * Reads a {@code string} field value from the stream. If the stream contains malformed UTF-8,
   * throw a {@link ProtocolException}.
   *
   * @throws ProtocolException The end of the stream or the current message-limit was reached.
   * @throws ProtocolException The string is not UTF-8.
   */
  @Override
  public String readStringRequireUtf8() throws ProtocolException {
    final int size = readRawVarint32();
    final String result;
    if (size > 0 && size <= (bufferLimit - bufferPos)) {
      result = Utf8.processor.decodeUtf8(buffer, bufferPos, size);
      bufferPos += size;
    } else if (size == 0) {
      return "";
    } else if (size <= 0) {
      throw ProtocolException.negativeSize();
    } else {
      throw ProtocolException.truncatedMessage();
    }
    return result;
  }

  /**
   * Attempt to read a field tag, returning zero if we have reached EOF. Protocol message parsers
   * use this to read tags, since a protocol message may legally end wherever a tag occurs, and
   * zero is not a valid tag number.
   */
  @Override
  public int readTag() {
    // Reaching a pushed limit also counts as the end, since bufferLimit is clamped to it; this is
    // how a nested message ends.
    if (isAtEnd()) {
      lastTag = 0;
      return 0;
    }

    lastTag = readRawVarint32();
    // The bits above the low three are the field number; field number 0 is rejected whatever the
    // wire type.
    if ((lastTag >>> 3) == 0) {
      // If we actually read zero, that's not a valid tag.
      throw ProtocolException.invalidEndTag();
    }
    return lastTag;
  }

  /** Read a {@code uint32} field value from the stream. */
  @Override
  public int readUInt32() {
    return readRawVarint32();
  }

  /** Read a {@code uint64} field value from the stream. */
  @Override
  public long readUInt64() {
    return readRawVarint64();
  }

  /**
   * Reads and discards a single field, given its tag value.
   *
   * @return {@code false} if the tag is an endgroup tag, in which case nothing is skipped.
   */
  @Override
  public boolean skipField(int tag) throws ProtocolException {
    // The low three bits of the tag hold the wire type.
    switch (tag & 7) {
      case 0: // varint
        {
          // Fast path: We expect varints to be short enough to fit in the
          // buffer.
          if (bufferLimit - bufferPos >= 10) {
            byte[] buffer = this.buffer;
            // With at least ten bytes left, the loop below needs no bounds check.
            int i = 0;
            while (true) {
              // Ten bytes is the longest 64-bit varint; ten continuation bytes in a row are
              // malformed.
              if (i == 10) {
                throw ProtocolException.malformedVarint();
              }
              // A non-negative signed byte has its continuation bit clear, which ends the varint.
              if (buffer[bufferPos++] >= 0) {
                return true;
              }
              i++;
            }
          } else {
            int i = 0;
            while (true) {
              if (i == 10) {
                throw ProtocolException.malformedVarint();
              }
              if (bufferPos == bufferLimit) {
                throw ProtocolException.truncatedMessage();
              }
              if (buffer[bufferPos++] >= 0) {
                return true;
              }
              i++;
            }
          }
        }
      case 1: // fixed64
        skipRawBytes(8);
        return true;
      case 2: // length-delimited
        skipRawBytes(readRawVarint32());
        return true;
      case 3: // start group
        // Skip nested fields until the end of input or an end-group tag, which skipField reports
        // by returning false.
        while (true) {
          final int endtag = readTag();
          if (endtag == 0 || !skipField(endtag)) {
            break;
          }
        }
        // Same field number, end-group wire type.
        checkLastTagWas((tag >>> 3) << 3 | 4);
        return true;
      case 4: // end group
        return false;
      case 5: // fixed32
        skipRawBytes(4);
        return true;
      default:
        throw ProtocolException.invalidWireType();
    }
  }

  public int readRawLittleEndian32() {
    final int pos = bufferPos;

    if (bufferLimit - pos < 4) {
      throw ProtocolException.truncatedMessage();
    }
    bufferPos = pos + 4;
    final byte[] buffer = this.buffer;
    // Little-endian: bytes 01 02 03 04 decode to 0x04030201.
    return ((buffer[pos] & 0xff)) | ((buffer[pos + 1] & 0xff) << 8) | ((buffer[pos + 2] & 0xff) << 16) | ((buffer[pos + 3] & 0xff) << 24);
  }

  public long readRawLittleEndian64() {
    final int pos = bufferPos;

    if (bufferLimit - pos < 8) {
      throw ProtocolException.truncatedMessage();
    }
    bufferPos = pos + 8;
    final byte[] buffer = this.buffer;
    // Each byte is widened to long before shifting, because int shifts are taken mod 32.
    return ((buffer[pos] & 0xffL)) | ((buffer[pos + 1] & 0xffL) << 8) | ((buffer[pos + 2] & 0xffL) << 16) | ((buffer[pos + 3] & 0xffL) << 24) | ((buffer[pos + 4] & 0xffL) << 32) | ((buffer[pos + 5] & 0xffL) << 40) | ((buffer[pos + 6] & 0xffL) << 48) | ((buffer[pos + 7] & 0xffL) << 56);
  }

  /**
   * Bytewise decoder used near the end of the buffer and for input the fast paths reject. Each
   * byte gives 7 bits, low group first; e.g. AC 02 gives 0x2C | 2 << 7 = 300. The tenth byte lands
   * at shift 63; a tenth byte with its high bit set is malformed.
   */
  public long readRawVarint64SlowPath() {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      if (bufferPos == bufferLimit) {
        throw ProtocolException.truncatedMessage();
      }
      final byte b = buffer[bufferPos++];
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw ProtocolException.malformedVarint();
  }

  /**
   * First re-exposes the bytes hidden by the previous limit, then pulls bufferLimit back to
   * currentLimit if that limit falls inside the slice. E.g. startPos 0, slice end 100,
   * currentLimit 40: bufferLimit becomes 40 and bufferSizeAfterLimit 60. With no limit,
   * sizeFromLimit is negative and nothing is hidden.
   */
  public void recomputeBufferSizeAfterLimit() {
    bufferLimit += bufferSizeAfterLimit;
    final int bufferEnd = bufferLimit - startPos;
    final int sizeFromLimit = bufferEnd - currentLimit;
    if (sizeFromLimit > 0) {
      // Limit is in current buffer.
      bufferSizeAfterLimit = sizeFromLimit;
      bufferLimit -= sizeFromLimit;
    } else {
      bufferSizeAfterLimit = 0;
    }
  }

  /**
   * Skips {@code size} bytes of input. If there are fewer than that many bytes left before the
   * current limit, a truncated-message exception is thrown.
   */
  public void skipRawBytes(final int size) throws ProtocolException {
    // The check uses the count of bytes left, so size may equal it but not exceed it; zero is
    // allowed and moves nothing.
    if (size < 0 || size > (bufferLimit - bufferPos)) {
      if (size < 0) {
        throw ProtocolException.negativeSize();
      }
      throw ProtocolException.truncatedMessage();
    }

    bufferPos += size;
  }

  /**
   * Verifies that the last call to readTag() returned the given tag value. This is used
   * to verify that a nested group ended with the correct end tag.
   * 
   * If end tag is not equal to read tag, a {@link ProtocolException} exception will be thrown.
   */
  @Override
  public void checkLastTagWas(final int value) throws ProtocolException {
    if (lastTag != value) {
      throw new ProtocolException("Protocol message end-group tag did not match expected tag.");
    }
  }

  @Override
  public int getBytesUntilLimit() {
    if (currentLimit == Integer.MAX_VALUE) {
      return -1;
    }
    return currentLimit - getTotalBytesRead();
  }

  @Override
  public int getTotalBytesRead() {
    return bufferPos - startPos;
  }

  @Override
  public boolean isAtEnd() {
    return bufferPos == bufferLimit;
  }

  @Override
  public void popLimit(int oldLimit) {
    // Restores the limit saved by pushLimit; recomputing re-exposes the bytes the inner limit hid.
    currentLimit = oldLimit;
    recomputeBufferSizeAfterLimit();
  }

  @Override
  public int pushLimit(int byteLimit) throws ProtocolException {
    if (byteLimit < 0) {
      throw ProtocolException.negativeSize();
    }
    // byteLimit is relative to the current position; it is turned into an offset from startPos.
    byteLimit += getTotalBytesRead();
    // Adding the bytes already read can overflow int, which shows up as a negative sum.
    if (byteLimit < 0) {
      throw ProtocolException.parseFailure();
    }
    final int oldLimit = currentLimit;
    // A nested limit may not reach past the one enclosing it.
    if (byteLimit > oldLimit) {
      throw ProtocolException.truncatedMessage();
    }
    currentLimit = byteLimit;

    recomputeBufferSizeAfterLimit();

    // The caller hands this back to popLimit after the nested read.
    return oldLimit;
  }

  @Override
  public boolean readBool() {
    // The full 64-bit varint is read, so any nonzero value, even one set only in its high bits, is
    // true.
    return readRawVarint64() != 0;
  }

  /** Read a {@code bytes} field value from the stream. */
  @Override
  public LiteralByteString readBytes() {
    final int size = readRawVarint32();
    final byte[] buffer = this.buffer;
    if (size > 0 && size <= (bufferLimit - bufferPos)) {
      // Fast path:  We already have the bytes in a contiguous buffer, so
      //   just copy directly from it.
      final LiteralByteString result = ByteString.copyFrom(buffer, bufferPos, size);
      bufferPos += size;
      return result;
    } else if (size == 0) {
      return ByteString.EMPTY;
    } else {
      // Slow path:  Build a byte array first and wrap it.
      final byte[] bytes;
      if (size > 0 && size <= (bufferLimit - bufferPos)) {
        final int pos = bufferPos;
        bufferPos = pos + size;
        bytes = Arrays.copyOfRange(buffer, pos, pos + size);
      } else if (size > 0) {
        throw ProtocolException.truncatedMessage();
      } else if (size != 0) {
        throw ProtocolException.negativeSize();
      } else {
        bytes = Internal.EMPTY_BYTE_ARRAY;
      }
      return new LiteralByteString(bytes);
    }
  }

  /** Read a {@code double} field value from the stream. */
  @Override
  public double readDouble() {
    return Double.longBitsToDouble(readRawLittleEndian64());
  }

  /** Read an enum field value from the stream. */
  @Override
  public int readEnum() {
    return readRawVarint32();
  }

  /** Read a {@code fixed32} field value from the stream. */
  @Override
  public int readFixed32() {
    return readRawLittleEndian32();
  }

  /** Read a {@code fixed64} field value from the stream. */
  @Override
  public long readFixed64() {
    return readRawLittleEndian64();
  }

  /** Read a {@code float} field value from the stream. */
  @Override
  public float readFloat() {
    return Float.intBitsToFloat(readRawLittleEndian32());
  }

  /**
   * Reads a group field value from the stream and merges it into the given {@link MessageBuilderLite}.
   *
   * @param fieldNumber The field number of the group to read.
   * @param builder The builder to merge the group into.
   * @param extensionRegistry The extension registry to use when parsing.
   * @throws ProtocolException The data was malformed.
   */
  @Override
  public void readGroup(
      final int fieldNumber,
      final MessageBuilderLite builder,
      final ExtensionRegistry extensionRegistry)
          throws ProtocolException {
    // Depth is checked before descending, so deep nesting fails before recursing. A group has no
    // length prefix; after mergeFrom, lastTag must be the matching end-group tag, e.g. field 3
    // expects 3 << 3 | 4 = 28.
    checkRecursionLimit();
    ++recursionDepth;
    ((GeneratedProtoBase) builder).mergeFrom(this, extensionRegistry);
    // Same field number, end-group wire type.
    checkLastTagWas(fieldNumber << 3 | 4);
    --recursionDepth;
  }

  /** Read an {@code int32} field value from the stream. */
  @Override
  public int readInt32() {
    return readRawVarint32();
  }

  /** Read an {@code int64} field value from the stream. */
  @Override
  public long readInt64() {
    return readRawVarint64();
  }

  /**
   * Reads a message field value from the stream. To read a group, use {@link
   * #readGroup(int, MessageBuilderLite, ExtensionRegistry)}.
   */
  @Override
  public void readMessage(
      final MessageBuilderLite builder, final ExtensionRegistry extensionRegistry)
          throws ProtocolException {
    // The length prefix becomes a limit, so the nested mergeFrom sees end of input exactly where
    // the message ends.
    final int length = readRawVarint32();
    checkRecursionLimit();
    final int oldLimit = pushLimit(length);
    ++recursionDepth;
    ((GeneratedProtoBase) builder).mergeFrom(this, extensionRegistry);
    // lastTag 0 means the nested message stopped at its limit rather than at an end-group tag.
    checkLastTagWas(0);
    --recursionDepth;
    if (getBytesUntilLimit() != 0) {
      // Byte limit is not reached.
      throw ProtocolException.truncatedMessage();
    }
    // The outer limit is restored only once the nested message is fully consumed.
    popLimit(oldLimit);
  }

  @Override
  public int readRawVarint32() {
    fastpath:
    {
      // The fast path needs ten bytes in the buffer so that no read needs a bounds check.
      // Continuation bytes are negative as signed bytes, and each XOR with ~0 << 7k cancels the
      // sign-extended ones. E.g. AC 02: 0xFFFFFFAC ^ 0x100 = 0xFFFFFEAC, then ^ 0xFFFFFF80 gives
      // 0x12C = 300.
      int pos = bufferPos;

      if (bufferLimit == pos) {
        break fastpath;
      }

      final byte[] buffer = this.buffer;
      int x;
      if ((x = buffer[pos++]) >= 0) {
        bufferPos = pos;
        return x;
      } else if (bufferLimit - pos < 9) {
        break fastpath;
      } else if ((x ^= (buffer[pos++] << 7)) < 0) {
        x ^= (~0 << 7);
      } else if ((x ^= (buffer[pos++] << 14)) >= 0) {
        x ^= (~0 << 7) ^ (~0 << 14);
      } else if ((x ^= (buffer[pos++] << 21)) < 0) {
        x ^= (~0 << 7) ^ (~0 << 14) ^ (~0 << 21);
      } else {
        // Bits above the 32nd are dropped, but the varint must still end within ten bytes; the
        // later bytes are read only to skip them.
        int y = buffer[pos++];
        x ^= y << 28;
        x ^= (~0 << 7) ^ (~0 << 14) ^ (~0 << 21) ^ (~0 << 28);
        // bufferPos is unchanged on the break, so the slow path re-reads from the start.
        if (y < 0
            && buffer[pos++] < 0
            && buffer[pos++] < 0
            && buffer[pos++] < 0
            && buffer[pos++] < 0
            && buffer[pos++] < 0) {
          break fastpath; // Will throw malformedVarint()
        }
      }
      bufferPos = pos;
      return x;
    }
    // The slow path decodes 64 bits; the cast keeps the low 32, like the fast path.
    return (int) readRawVarint64SlowPath();
  }

  /**
   * Same scheme as readRawVarint32, switching from int to long once more than four bytes are
   * involved.
   */
  public long readRawVarint64() {
    fastpath:
    {
      int pos = bufferPos;
      if (bufferLimit == pos) {
        break fastpath;
      }
      final byte[] buffer = this.buffer;
      int y;
      if ((y = buffer[pos++]) >= 0) {
        bufferPos = pos;
        return y;
      } else if (bufferLimit - pos < 9) {
        break fastpath;
      } else if ((y ^= (buffer[pos++] << 7)) < 0) {
        y ^= (~0 << 7);
      } else if ((y ^= (buffer[pos++] << 14)) >= 0) {
        y ^= (~0 << 7) ^ (~0 << 14);
      } else if ((y ^= (buffer[pos++] << 21)) < 0) {
        y ^= (~0 << 7) ^ (~0 << 14) ^ (~0 << 21);
      } else {
        long x;
        x = y ^ ((long) buffer[pos++] << 28);
        if (x >= 0L) {
          x ^= (~0L << 7) ^ (~0L << 14) ^ (~0L << 21) ^ (~0L << 28);
        } else if ((x ^= ((long) buffer[pos++] << 35)) < 0L) {
          x ^= (~0L << 7) ^ (~0L << 14) ^ (~0L << 21) ^ (~0L << 28) ^ (~0L << 35);
        } else if ((x ^= ((long) buffer[pos++] << 42)) >= 0L) {
          x ^= (~0L << 7) ^ (~0L << 14) ^ (~0L << 21) ^ (~0L << 28) ^ (~0L << 35) ^ (~0L << 42);
        } else if ((x ^= ((long) buffer[pos++] << 49)) < 0L) {
          x ^=
              (~0L << 7)
                  ^ (~0L << 14)
                  ^ (~0L << 21)
                  ^ (~0L << 28)
                  ^ (~0L << 35)
                  ^ (~0L << 42)
                  ^ (~0L << 49);
        } else {
          x ^= ((long) buffer[pos++] << 56);
          x ^=
              (~0L << 7)
                  ^ (~0L << 14)
                  ^ (~0L << 21)
                  ^ (~0L << 28)
                  ^ (~0L << 35)
                  ^ (~0L << 42)
                  ^ (~0L << 49)
                  ^ (~0L << 56);
          // A ninth byte with its high bit set leaves x negative; one more byte is then read, and
          // it must end the varint.
          if (x < 0L) {
            if (buffer[pos++] < 0L) {
              break fastpath; // Will throw malformedVarint()
            }
          }
        }
        bufferPos = pos;
        return x;
      }
      bufferPos = pos;
      return y;
    }
    return readRawVarint64SlowPath();
  }

  /** Read an {@code sfixed32} field value from the stream. */
  @Override
  public int readSFixed32() {
    return readRawLittleEndian32();
  }

  /** Read an {@code sfixed64} field value from the stream. */
  @Override
  public long readSFixed64() {
    return readRawLittleEndian64();
  }
}
