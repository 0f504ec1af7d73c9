/*
 * Wraps one ImageExtractor chosen by kind: 0 gives AVIF, 1 gives HEIF and 2 gives WebP. sniff
 * peeks a few header words through a shared 4-byte buffer to decide whether the input is that
 * format. read, seek and init pass straight to the wrapped extractor, whatever the kind.
 */
package unnamed;

// Recognises AVIF, HEIF or WebP files by their signatures and delegates extraction to a single-image extractor.
public final class ImageFormatSniffer implements Extractor {
   /**
    * Format selector: 0 is AVIF, 1 is HEIF and 2 is WebP; the constructor treats any value other
    * than 1 or 2 as AVIF.
    */
   public final int kind;
   public final ParsableByteArray buffer;
   public final ImageExtractor extractor;

   public ImageFormatSniffer(int kind) {
      this.kind = kind;
      // Each branch allocates a 4-byte buffer, enough for one header word, and an extractor tagged
      // with that format's MIME type; the two -1 arguments are passed unchanged.
      switch (kind) {
         case 1:
            buffer = new ParsableByteArray(4);
            extractor = new ImageExtractor(-1, -1, "image/heif");
            return;
         case 2:
            buffer = new ParsableByteArray(4);
            extractor = new ImageExtractor(-1, -1, "image/webp");
            return;
         default:
            buffer = new ParsableByteArray(4);
            extractor = new ImageExtractor(-1, -1, "image/avif");
      }
   }

   private final void reset() {
   }

   private final void flush() {
   }

   private final void close() {
   }

   @Override
   public final int read(ExtractorInput input, PositionHolder position) {
      // All three branches delegate the same way, so for every kind read returns the wrapped
      // extractor's result.
      switch (this.kind) {
         case 0:
            return this.extractor.read(input, position);
         case 1:
            return this.extractor.read(input, position);
         default:
            return this.extractor.read(input, position);
      }
   }

   @Override
   public final boolean sniff(ExtractorInput input) {
     switch (this.kind) {
         // A box-structured file begins with a 4-byte box size, which is skipped. The next word is
         // the box type and the word after it is the brand, and both must match for true.
         case 0: {  // AVIF
            BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
            peekInput.advancePeekPosition(4, false);
            // reset(4) runs before each peek so that the following readUnsignedInt reads the four
            // bytes just peeked.
            this.buffer.reset(4);
            peekInput.peekFully(this.buffer.data, 0, 4, false);
            if (this.buffer.readUnsignedInt() == 1718909296L) {  // "ftyp"
               this.buffer.reset(4);
               peekInput.peekFully(this.buffer.data, 0, 4, false);
               if (this.buffer.readUnsignedInt() == 1635150182L) return true;  // "avif"
            }
            return false;
         }
         // Same box layout as the AVIF case; only the expected brand word differs.
         case 1: {  // HEIF
            BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
            peekInput.advancePeekPosition(4, false);
            this.buffer.reset(4);
            peekInput.peekFully(this.buffer.data, 0, 4, false);
            if (this.buffer.readUnsignedInt() == 1718909296L) {  // "ftyp"
               this.buffer.reset(4);
               peekInput.peekFully(this.buffer.data, 0, 4, false);
               if (this.buffer.readUnsignedInt() == 1751476579L) return true;  // "heic"
            }
            return false;
         }
         // WebP uses a RIFF header instead. The first word is the RIFF tag, the next four bytes
         // are a size that is skipped, and the third word is the form type.
         default: {  // WebP
            this.buffer.reset(4);
            byte[] data = this.buffer.data;
            BufferedExtractorInput peekInput = (BufferedExtractorInput) input;
            peekInput.peekFully(data, 0, 4, false);
            // If the first word does not match, no further bytes are peeked and sniff returns
            // false.
            if (this.buffer.readUnsignedInt() == 1380533830L) {  // "RIFF"
               peekInput.advancePeekPosition(4, false);
               this.buffer.reset(4);
               peekInput.peekFully(this.buffer.data, 0, 4, false);
               if (this.buffer.readUnsignedInt() == 1464156752L) return true;  // "WEBP"
            }
            return false;
         }
      }
   }

   @Override
   public final void seek(long position, long timeUs) {
      switch (this.kind) {
         case 0:
            this.extractor.seek(position, timeUs);
            return;
         case 1:
            this.extractor.seek(position, timeUs);
            return;
         default:
            this.extractor.seek(position, timeUs);
      }
   }

   @Override
   public final void init(ExtractorOutput output) {
      switch (this.kind) {
         case 0:
            this.extractor.init(output);
            return;
         case 1:
            this.extractor.init(output);
            return;
         default:
            this.extractor.init(output);
      }
   }

   @Override
   public final void release() {
      switch (this.kind) {
         case 0:
         case 1:
            return;
         default:
      }
   }
}
