/*
 * A checked exception for a failed AudioTrack write that carries the error code, a ChunkData
 * format and a flag saying whether the failure is recoverable.
 */
package unnamed;

public final class AudioTrackWriteException extends java.lang.Exception {
   public final boolean recoverable;
   public final int errorCode;
   public final ChunkData format;

   public AudioTrackWriteException(int errorCode, ChunkData format, boolean recoverable) {
      // The message is the fixed prefix with the error code appended by TextUtil.appendInt.
      super(TextUtil.appendInt("AudioTrack write failed: ", errorCode));
      this.recoverable = recoverable;
      this.errorCode = errorCode;
      this.format = format;
   }
}
