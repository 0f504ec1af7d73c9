package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Parses one SCTE-35 splice info section from a buffer into at most one command entry. A
 * TimestampAdjuster is kept across calls and rebuilt whenever the chunk's subsample offset no
 * longer matches the adjuster's offset. The header is read with the bit reader to get the PTS
 * adjustment, the command length and the command type; the command body is then read bytewise
 * through sectionData from byte 14. Command types 0, 4, 5, 6 and 255 produce an entry; any other
 * type yields an empty TimedEntryList.
 */
public final class SpliceInfoSectionParser extends ThemeAndResourceUtils {
    public final ParsableByteArray sectionReader = new ParsableByteArray();
    public final BitReader bitReader = new BitReader();
    public TimestampAdjuster timestampAdjuster;

    @Override
    public final TimedEntryList parseChunk(SlotHolder chunkHolder, ByteBuffer byteBuffer) {
        ParsableByteArray sectionData = this.sectionReader;
        BitReader bitReader = this.bitReader;
        TimestampAdjuster timestampAdjuster = this.timestampAdjuster;
        // An adjuster is rebuilt when none exists or when its offsetUs, read under the adjuster's
        // own lock, differs from chunkHolder.subsampleOffsetUs.
        boolean resetAdjuster = timestampAdjuster == null;
        if (!resetAdjuster) {
            long offsetUs;
            synchronized (timestampAdjuster) {
                offsetUs = timestampAdjuster.offsetUs;
            }
            resetAdjuster = chunkHolder.subsampleOffsetUs != offsetUs;
        }
        if (resetAdjuster) {
            // The adjuster is created with the chunk time and reset to time minus offset; timeUs
            // 5_000_000 with offset 1_000_000 resets with 4_000_000.
            TimestampAdjuster newAdjuster = new TimestampAdjuster(chunkHolder.timeUs);
            this.timestampAdjuster = newAdjuster;
            newAdjuster.reset(chunkHolder.timeUs - chunkHolder.subsampleOffsetUs);
        }
        // Needs an array-backed buffer; both readers start at index 0 of the backing array and
        // stop at limit.
        byte[] data = byteBuffer.array();
        int limit = byteBuffer.limit();
        sectionData.reset(limit, data);
        bitReader.reset(limit, data);
        // Skips the 39 header bits that come before the top bit of the PTS adjustment.
        bitReader.skipBits(39);
        // 33-bit PTS adjustment
        long ptsAdjustment = (((long) bitReader.readBits(1)) << 32) | ((long) bitReader.readBits(32));
        // Together, 39 + 33 + 20 + 12 + 8 bits make 112 bits, which is 14 bytes, so the byte
        // reader skips exactly 14 to land on the command body.
        bitReader.skipBits(20);
        int commandLength = bitReader.readBits(12);
        int commandType = bitReader.readBits(8);
        sectionData.skipBytes(14);
        // Remains null for unlisted types, such as 1 or 7, which gives an empty result.
        BaseParcelable command = null;
        switch (commandType) {
            case 0:
                // Type 0 has no body to read.
                command = new ParcelableState();
                break;
            case 4: {
                // Type 4 starts with an event count byte; each event then carries a 32-bit id and
                // a byte whose top bit is the cancel flag.
                int eventCount = sectionData.readUnsignedByte();
                ArrayList events = new ArrayList(eventCount);
                for (int i = 0; i < eventCount; i++) {
                    long eventId = sectionData.readUnsignedInt();
                    boolean cancelled = (sectionData.readUnsignedByte() & 0x80) != 0;
                    ArrayList components = new ArrayList();
                    boolean outOfNetwork;
                    boolean programSplice;
                    boolean autoReturn;
                    int programId;
                    int availNum;
                    int availsExpected;
                    long spliceTime;
                    long breakDurationUs;
                    if (!cancelled) {
                        int flags = sectionData.readUnsignedByte();
                        outOfNetwork = (flags & 0x80) != 0;
                        programSplice = (flags & 0x40) != 0;
                        boolean hasDuration = (flags & 0x20) != 0;
                        // Here the splice time is the raw unsigned 32-bit value, with no
                        // ptsAdjustment applied, unlike type 5; -9223372036854775807L
                        // (Long.MIN_VALUE + 1) is the marker for a time that is not present.
                        spliceTime = programSplice ? sectionData.readUnsignedInt() : -9223372036854775807L;
                        // Only component-level splices read a component list; program splices keep
                        // the empty list created above.
                        if (!programSplice) {
                            int componentCount = sectionData.readUnsignedByte();
                            components = new ArrayList(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                int componentTag = sectionData.readUnsignedByte();
                                long componentTime = sectionData.readUnsignedInt();
                                components.add(new IndexedTimestamp(componentTime, componentTag));
                            }
                        }
                        if (hasDuration) {
                            long durationByte = sectionData.readUnsignedByte();
                            autoReturn = (durationByte & 0x80L) != 0L;
                            // Bit 0 of the byte becomes bit 32 of a 33-bit count at 90 kHz,
                            // converted to microseconds by multiplying before dividing; 90000
                            // ticks gives 90000 * 1000 / 90 = 1_000_000 µs. The largest count,
                            // 2^33 * 1000, still fits in a long.
                            breakDurationUs = ((durationByte & 1L) << 32 | sectionData.readUnsignedInt()) * 1000L / 90L;
                        } else {
                            autoReturn = false;
                            breakDurationUs = -9223372036854775807L;
                        }
                        // These three fields follow every non-cancelled event, after the optional
                        // duration.
                        programId = sectionData.readUnsignedShort();
                        availNum = sectionData.readUnsignedByte();
                        availsExpected = sectionData.readUnsignedByte();
                    } else {
                        // A cancelled event has no further bytes, so the cursor moves straight to
                        // the next event.
                        outOfNetwork = false;
                        programSplice = false;
                        autoReturn = false;
                        programId = 0;
                        availNum = 0;
                        availsExpected = 0;
                        spliceTime = -9223372036854775807L;
                        breakDurationUs = -9223372036854775807L;
                    }
                    events.add(new TimedRecord(eventId, cancelled, outOfNetwork, programSplice, components, spliceTime, autoReturn, breakDurationUs, programId, availNum, availsExpected));
                }
                command = new TrackListParcelable(events);
                break;
            }
            case 5: {
                // This is never null here, since the block at the top always ensures an adjuster.
                TimestampAdjuster adjuster = this.timestampAdjuster;
                long eventId = sectionData.readUnsignedInt();
                boolean cancelled = (sectionData.readUnsignedByte() & 0x80) != 0;
                List components = Collections.emptyList();
                boolean outOfNetwork;
                boolean programSplice;
                boolean spliceImmediate;
                boolean autoReturn;
                int programId;
                int availNum;
                int availsExpected;
                long spliceTime;
                // Stays unset when the event is cancelled or has no duration flag.
                long breakDurationUs = -9223372036854775807L;
                if (!cancelled) {
                    int flags = sectionData.readUnsignedByte();
                    outOfNetwork = (flags & 0x80) != 0;
                    programSplice = (flags & 0x40) != 0;
                    boolean hasDuration = (flags & 0x20) != 0;
                    // With splice-immediate set, no splice time is read for the program or for any
                    // component.
                    spliceImmediate = (flags & 0x10) != 0;
                    spliceTime = programSplice && !spliceImmediate ? SpliceTimeSignal.parseSpliceTime(ptsAdjustment, sectionData) : -9223372036854775807L;
                    if (!programSplice) {
                        int componentCount = sectionData.readUnsignedByte();
                        ArrayList componentList = new ArrayList(componentCount);
                        for (int j = 0; j < componentCount; j++) {
                            int componentTag = sectionData.readUnsignedByte();
                            long componentSpliceTime = !spliceImmediate ? SpliceTimeSignal.parseSpliceTime(ptsAdjustment, sectionData) : -9223372036854775807L;
                            // Each component keeps its tag, its time parsed with ptsAdjustment,
                            // and that time passed through the adjuster.
                            componentList.add(new PageTimestamp(componentSpliceTime, componentTag, adjuster.adjustTsTimestamp(componentSpliceTime)));
                        }
                        components = componentList;
                    }
                    if (hasDuration) {
                        long durationByte = sectionData.readUnsignedByte();
                        autoReturn = (durationByte & 0x80L) != 0L;
                        breakDurationUs = ((durationByte & 1L) << 32 | sectionData.readUnsignedInt()) * 1000L / 90L;
                    } else {
                        autoReturn = false;
                    }
                    programId = sectionData.readUnsignedShort();
                    availNum = sectionData.readUnsignedByte();
                    availsExpected = sectionData.readUnsignedByte();
                } else {
                    outOfNetwork = false;
                    programSplice = false;
                    spliceImmediate = false;
                    autoReturn = false;
                    programId = 0;
                    availNum = 0;
                    availsExpected = 0;
                    spliceTime = -9223372036854775807L;
                }
                command = new TrackListParcelable0(eventId, cancelled, outOfNetwork, programSplice, spliceImmediate, spliceTime, adjuster.adjustTsTimestamp(spliceTime), components, autoReturn, breakDurationUs, programId, availNum, availsExpected);
                break;
            }
            case 6: {
                // Type 6 carries only a splice time, which is stored both as parsed and as
                // adjusted.
                long spliceTime = SpliceTimeSignal.parseSpliceTime(ptsAdjustment, sectionData);
                command = new SpliceTimeSignal(spliceTime, this.timestampAdjuster.adjustTsTimestamp(spliceTime));
                break;
            }
            case 255: {
                long identifier = sectionData.readUnsignedInt();
                // Everything after the 4-byte identifier is private data; commandLength 10 gives 6
                // bytes, and a length under 4 makes the array size negative, which throws
                // NegativeArraySizeException.
                int privateLength = commandLength - 4;
                byte[] privateBytes = new byte[privateLength];
                sectionData.readBytes(privateBytes, 0, privateLength);
                command = new PrivateCommand(identifier, privateBytes, ptsAdjustment);
                break;
            }
        }
        if (command == null) {
            return new TimedEntryList();
        }
        return new TimedEntryList(new ParcelableWithData[]{command});
    }
}
