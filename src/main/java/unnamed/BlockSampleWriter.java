/*
 * Turns raw audio bytes into samples made of whole blocks for a track output, timing each sample
 * by the blocks already written. The constructor checks the block size and derives the format.
 * onEvent publishes a seek map and that format, and onTimestamp resets the position after a seek.
 * consume then reads bytes, emits every full block buffered so far and carries any partial block
 * into the next call.
 */
package unnamed;

import java.math.RoundingMode;

/**
 * Buffers whole blocks from the input and writes them to the track output as samples.
 */
public final class BlockSampleWriter implements FrameCallback {
   public final ExtractorSink queue;
   public final MessageSink trackOutput;
   public final LongDeque encoder;
   public final ChunkData format;
   public final int maxInputSize;
   public long basePositionUs;
   public long sampleCount;
   public int bufferedBytes;

   public BlockSampleWriter(ExtractorSink queue, MessageSink trackOutput, LongDeque encoder, String mimeType, int pcmEncoding) throws ContainerParseException {
      this.queue = queue;
      this.trackOutput = trackOutput;
      this.encoder = encoder;
      int framesPerBlock = encoder.head;
      int bytesPerFrame = encoder.tail;
      // The block size must equal mask × head / 8: mask 16 and head 2 require 4 bytes.
      int blockSize = encoder.mask * framesPerBlock / 8;
      if (encoder.size != blockSize) {
         throw ContainerParseException.malformed(null, "Expected block size: " + blockSize + "; got: " + encoder.size);
      } else {
         int bytesPerSecond = blockSize * bytesPerFrame;
         int bitrate = bytesPerSecond * 8;
         // A sample holds up to a tenth of a second but never less than one block. 4-byte blocks
         // at tail 44,100 give 176,400 bytes per second and a cap of 17,640.
         this.maxInputSize = Math.max(blockSize, bytesPerSecond / 10);
         FormatBuilder formatBuilder = new FormatBuilder();
         formatBuilder.sampleMimeType = MimeTypeUtils.normalize(mimeType);
         formatBuilder.averageBitrate = bitrate;
         formatBuilder.peakBitrate = bitrate;
         formatBuilder.maxInputSize = maxInputSize;
         formatBuilder.channelCount = framesPerBlock;
         formatBuilder.sampleRate = bytesPerFrame;
         formatBuilder.pcmEncoding = pcmEncoding;
         this.format = new ChunkData(formatBuilder);
      }
   }

   @Override
   public final void onTimestamp(long durationUs) {
      basePositionUs = durationUs;
      bufferedBytes = 0;
      sampleCount = 0L;
   }

   @Override
   public final boolean consume(ExtractorInput extractorInput, long input) {
      // Fills the buffer up to maxInputSize; a -1 from writeBlock marks end of input and ends the
      // loop.
      while (input > 0L && bufferedBytes < maxInputSize) {
         int bytesToRead = (int) Math.min(maxInputSize - bufferedBytes, input);
         int bytesAppended = trackOutput.writeBlock(extractorInput, bytesToRead, true);
         if (bytesAppended == -1) {
            input = 0L;
            continue;
         }
         bufferedBytes += bytesAppended;
         input -= (long) bytesAppended;
      }

      int blockSize = encoder.size;
      int pendingBlocks = bufferedBytes / blockSize;
      if (pendingBlocks > 0) {
         long sampleRate = (long) encoder.tail;
         int sdkInt = MediaUtil.sdkInt;
         // Time is the start position plus blocks written divided by tail, floored: 22,050 blocks
         // at 44,100 add 500,000 µs.
         long timeUs = basePositionUs + MediaUtil.scaleLargeValue(sampleCount, 1000000L, sampleRate, RoundingMode.FLOOR);
         int sOffset = pendingBlocks * blockSize;
         int remaining = bufferedBytes - sOffset;
         // The sample spans the whole blocks, and the bytes of the partial block written after
         // them stay buffered for the next sample.
         trackOutput.sendPacket(timeUs, 1, sOffset, remaining, null);
         sampleCount += (long) pendingBlocks;
         bufferedBytes = remaining;
      }

      // False means bytes are left because the buffer filled first, so the caller must call again.
      return input <= 0L;
   }


   @Override
   public final void onEvent(long baseTimeUs, int streamNo) {
      FixedRateSeekMap seekMap = new FixedRateSeekMap(encoder, 1, streamNo, baseTimeUs);
      queue.setSeekMap(seekMap);
      trackOutput.handleFrame(format);
   }
}
