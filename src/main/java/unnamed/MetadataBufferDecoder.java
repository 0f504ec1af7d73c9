package unnamed;

/**
 * Decodes the data of a metadata input holder into a list of timed entries; null when the data
 * holds no entries this decoder understands.
 */
public interface MetadataBufferDecoder {
    TimedEntryList parseBuffer(SlotHolder slotHolder);
}
