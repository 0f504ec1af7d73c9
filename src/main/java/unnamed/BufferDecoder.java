/*
 * Decodes one binary chunk into a TimedEntryList, and the variant fixed at construction picks the
 * layout. Variant 0 reads a bit-packed table section with BitReader and walks its entries and
 * their descriptors. It keeps a CodedEntry for each entry that carried both a prefix and a suffix
 * string, and returns null when the first byte is not 116 or no entry qualifies. Any other variant
 * reads two null-terminated strings, two longs and the trailing bytes into a single EventEntry.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import androidx.media3.common.util.ParsableByteArray;

public final class BufferDecoder extends ThemeAndResourceUtils {
  /**
   * Set at construction: 0 selects the bit-packed section layout and any other value the
   * string-and-long layout.
   */
  public final int variant;

  public BufferDecoder(int v) {
    this.variant = v;
  }

  @Override
  public final TimedEntryList parseChunk(SlotHolder holder, ByteBuffer buffer) {
    switch (this.variant) {
      case 0:
        {
          byte tableId = buffer.get();
          TimedEntryList result = null;
          // Only a first byte of 116 is parsed; any other value returns null.
          if (tableId == 116) {
            byte[] data = buffer.array();
            int limit = buffer.limit();
            BitReader reader = new BitReader(limit, data);
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // sectionEnd stops four bytes short of the declared section end, so the last four
            // bytes are never read as entries; with a byte position of 3 and a length of 100 it is
            // 99.
            int sectionEnd = reader.getBytePosition() + sectionLength - 4;
            reader.skipBits(44);
            // Skips a block whose byte length comes from a 12-bit field.
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList entries = new ArrayList<>();

            while (reader.getBytePosition() < sectionEnd) {
              // Each entry is 48 skipped bits, an 8-bit control code, 4 skipped bits and a 12-bit
              // descriptor-loop length.
              reader.skipBits(48);
              int controlCode = reader.readBits(8);
              reader.skipBits(4);
              int descriptorsLength = reader.readBits(12);
              int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
              // Reset for each entry, so strings from one entry never carry into the next.
              String prefix = null;
              String suffix = null;

              while (reader.getBytePosition() < descriptorsEnd) {
                int tag = reader.readBits(8);
                int length = reader.readBits(8);
                int descriptorEnd = reader.getBytePosition() + length;
                if (tag == 2) {
                  int protocolId = reader.readBits(16);
                  reader.skipBits(8);
                  // The body is a run of records, each an ASCII prefix with a one-byte length
                  // followed by a count of length-prefixed extensions that are skipped; when there
                  // are several records, the last prefix wins.
                  if (protocolId == 3) {
                    while (reader.getBytePosition() < descriptorEnd) {
                      int prefixLength = reader.readBits(8);
                      Charset charset = java.nio.charset.StandardCharsets.US_ASCII;
                      byte[] prefixBytes = new byte[prefixLength];
                      reader.readAlignedBytes(prefixLength, prefixBytes);
                      prefix = new String(prefixBytes, charset);
                      int extensionCount = reader.readBits(8);

                      for (int k = 0; k < extensionCount; ++k) {
                        reader.skipBytes(reader.readBits(8));
                      }
                    }
                  }
                } else if (tag == 21) {
                  // For tag 21 the whole descriptor body is the ASCII suffix.
                  Charset charset = java.nio.charset.StandardCharsets.US_ASCII;
                  byte[] suffixBytes = new byte[length];
                  reader.readAlignedBytes(length, suffixBytes);
                  suffix = new String(suffixBytes, charset);
                }

                // Seeking to the declared end keeps the walk aligned even when a descriptor has an
                // unknown tag or was only partly read.
                reader.seekToBit(descriptorEnd * 8);
              }

              // Same realignment for the whole descriptor loop of the entry.
              reader.seekToBit(descriptorsEnd * 8);
              // An entry that lacks either string is dropped.
              if (prefix != null && suffix != null) {
                String combined = prefix.concat(suffix);
                entries.add(new CodedEntry(controlCode, combined));
              }
            }

            // A section with no qualifying entries gives null instead of an empty list.
            if (!entries.isEmpty()) {
              result = new TimedEntryList(entries);
            }
          }
          return result;
        }
      default:
        {
          byte[] data = buffer.array();
          int limit = buffer.limit();
          ParsableByteArray parser = new ParsableByteArray(data, limit);
          String first = parser.readNullTerminatedString();
          // getClass() throws NullPointerException when a string came back null, so a short buffer
          // fails here.
          first.getClass();
          String second = parser.readNullTerminatedString();
          second.getClass();
          // ParsableByteArray reads the two longs in big-endian order.
          long firstValue = parser.readLong();
          long secondValue = parser.readLong();
          // Whatever follows the two longs, up to the limit, becomes the payload, which may be
          // empty.
          byte[] remaining = Arrays.copyOfRange(parser.getData(), parser.getPosition(), parser.limit());
          ParcelableWithData[] entries = {new EventEntry(first, second, firstValue, secondValue, remaining)};
          return new TimedEntryList(entries);
        }
    }
  }
}
