/*
 * Buffers writes to a ByteSink in an in-memory BinaryPayload and forwards them in bulk. Each write
 * method appends to buffer and then calls emitCompleteSegments, which passes the sink only the
 * count that completeSegmentByteCount reports. emit and flush pass everything buffered, and flush
 * also flushes the sink. close sends what remains, closes the sink and sets closed. After that,
 * the write methods, emit and flush report "closed" through KeyParameterParser.throwIllegalState
 * instead of touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferedSinkImpl implements BufferedByteSink {
   /**
    * Set only by close; once true it stays true.
    */
   public boolean closed;
   public final ByteSink sink;
   /**
    * Holds bytes not yet handed to sink; buffer2 exposes this same instance to callers.
    */
   public final BinaryPayload buffer;

   /**
    * getClass rejects a null sink with a NullPointerException before anything is stored.
    */
   public BufferedSinkImpl(ByteSink sink) {
      sink.getClass();
      this.sink = sink;
      this.buffer = new BinaryPayload();
   }

   @Override
   public final BufferedByteSink writeDecimalLong(long value) {
      if (!this.closed) {
         this.buffer.writeDecimalLong(value);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final void writeFromBuffer(BinaryPayload source, long byteCount) {
      source.getClass();
      if (!this.closed) {
         this.buffer.writeFromBuffer(source, byteCount);
         this.emitCompleteSegments();
      } else {
         KeyParameterParser.throwIllegalState("closed");
      }

   }

   @Override
   public final BufferedByteSink writeByteString(okio.ByteString byteString) {
      byteString.getClass();
      if (!this.closed) {
         this.buffer.writeByteString(byteString);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink writeHexLong(long value) {
      if (!this.closed) {
         this.buffer.writeHexLong(value);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   /**
    * Only the byte count from completeSegmentByteCount is passed on, and the rest stays buffered
    * until emit, flush or close runs. When that count is 0 the sink is not called at all. Returns
    * this so calls can chain.
    */
   public final BufferedByteSink emitCompleteSegments() {
      boolean isClosed = this.closed;
      BufferedByteSink result = null;
      if (!isClosed) {
         long byteCount = this.buffer.completeSegmentByteCount();
         if (byteCount > 0L) {
            this.sink.writeFromBuffer(this.buffer, byteCount);
         }

         result = this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
      }

      return result;
   }

   @Override
   public final Timeout timeout() {
      return this.sink.timeout();
   }

   @Override
   public final void close() {
      // The outer try only routes any throwable through sneakyThrow, so checked exceptions escape
      // without a throws clause.
      try {
         ByteSink sink = this.sink;
         // A second close finds closed already true and does nothing.
         if (!this.closed) {
            Throwable error;
            try {
               long size = this.buffer.size;
               if (size > 0L) {
                  sink.writeFromBuffer(this.buffer, size);
               }

               error = null;
            } catch (Throwable thrown) {
               // A failure while writing the remainder is kept rather than thrown at once, so the
               // sink still gets closed.
               error = thrown;
            }

            try {
               sink.close();
            } catch (Throwable thrown) {
               // If both steps fail, the write error wins and the close error is dropped.
               if (error == null) {
                  error = thrown;
               }
            }

            // closed is set even when an error is about to be thrown, so a failed close is not
            // retried.
            this.closed = true;
            if (error != null) {
               throw error;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void flush() {
      // Moves the whole buffer, not just complete segments, before flushing the sink, so the
      // sink's flush covers every byte written so far.
      if (!this.closed) {
         long size = this.buffer.size;
         ByteSink sink = this.sink;
         if (size > 0L) {
            sink.writeFromBuffer(this.buffer, size);
         }

         sink.flush();
      } else {
         KeyParameterParser.throwIllegalState("closed");
      }

   }

   @Override
   public final boolean isOpen() {
      // Same as !closed.
      return this.closed ^ true;
   }

   @Override
   public final BufferedByteSink emit() {
      // Unlike emitCompleteSegments it passes the full buffer size, including any partial tail,
      // but it does not flush the sink.
      boolean isClosed = this.closed;
      BufferedByteSink result = null;
      if (!isClosed) {
         long size = this.buffer.size;
         if (size > 0L) {
            this.sink.writeFromBuffer(this.buffer, size);
         }

         result = this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
      }

      return result;
   }

   @Override
   public final BinaryPayload buffer2() {
      return this.buffer;
   }

   @Override
   public final long readAll(Source source) {
      // Requests up to 8192 bytes per read until read returns -1, and sums the counts. For
      // example, reads of 8192, 8192 and 3616 return 20000. Complete segments go to the sink after
      // each read, and the tail stays in buffer. The source must be a ByteSource or the cast
      // fails.
      long total = 0L;

      while(true) {
         long read = ((ByteSource)source).read(this.buffer, 8192L);
         if (read == -1L) {
            return total;
         }

         total += read;
         this.emitCompleteSegments();
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("buffer(");
      builder.append(this.sink);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public final BufferedByteSink writeBytesRange(int byteCount, byte[] source) {
      // Writes the first byteCount bytes of source, starting at offset 0.
      if (!this.closed) {
         this.buffer.write(source, 0, byteCount);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink writeUtf8(String text) {
      text.getClass();
      if (!this.closed) {
         this.buffer.writeUtf8(text);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink write(byte[] source) {
      source.getClass();
      if (!this.closed) {
         int length = source.length;
         this.buffer.write(source, 0, length);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink writeByte(int value) {
      if (!this.closed) {
         this.buffer.writeByte(value);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink writeInt(int value) {
      if (!this.closed) {
         this.buffer.writeInt(value);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final BufferedByteSink writeShort(int value) {
      if (!this.closed) {
         this.buffer.writeShort(value);
         this.emitCompleteSegments();
         return this;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return null;
      }
   }

   @Override
   public final int write(ByteBuffer source) {
      source.getClass();
      if (!this.closed) {
         // Returns the count reported by buffer.write; the closed branch returns 0 after the
         // report.
         int written = this.buffer.write(source);
         this.emitCompleteSegments();
         return written;
      } else {
         KeyParameterParser.throwIllegalState("closed");
         return 0;
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
