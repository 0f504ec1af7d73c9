/*
 * The constructor copies a FormatBuilder into a read-only object and fills a few unset values with
 * defaults; buildUpon goes the other way, so a changed copy can be built. equals compares every
 * stored field, with initialization data compared byte by byte. hashCode hashes a subset of the
 * fields and caches the result, so these objects can key hash maps cheaply.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

// An immutable media format (ids, MIME types, bitrates, video size and colour, audio layout),
// built from a FormatBuilder. bitrate is the peak bitrate when set, otherwise the average.
public final class ChunkData {
    public final String id;
    public final String label;
    public final String language;
    public final int selectionFlags;
    public final int roleFlags;
    public final int averageBitrate;
    public final int peakBitrate;
    public final int bitrate;
    public final String codecs;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final int maxNumReorderSamples;
    public final List<byte[]> initializationData;
    public final long subsampleOffsetUs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final ColorInfo colorInfo;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final int encoderDelay;
    public final int encoderPadding;
    public final int accessibilityChannel;
    public final int cueBehavior;
    public final int cryptoType;
    /**
     * Cached hash, where 0 means not yet computed; hashCode writes it lazily, and that is the only
     * change made after construction.
     */
    private int hashCode;

    public ChunkData(FormatBuilder b) {
        id = b.id;
        label = b.label;
        // Lower-cased in the root locale with underscores turned to hyphens, so EN_us becomes
        // en-us and tags written differently compare equal.
        language = b.language == null ? null : b.language.toLowerCase(java.util.Locale.ROOT).replace('_', '-');
        selectionFlags = b.selectionFlags;
        roleFlags = b.roleFlags;
        averageBitrate = b.averageBitrate;
        peakBitrate = b.peakBitrate;
        // With peakBitrate -1 and averageBitrate 128000, bitrate is 128000; with peakBitrate
        // 192000 it is 192000, whatever the average is.
        bitrate = peakBitrate != -1 ? peakBitrate : averageBitrate;
        codecs = b.codecs;
        containerMimeType = b.containerMimeType;
        sampleMimeType = b.sampleMimeType;
        maxInputSize = b.maxInputSize;
        maxNumReorderSamples = b.maxNumReorderSamples;
        // A null list becomes an empty one, so sameInitializationData and its size checks never
        // meet null.
        initializationData = b.initializationData == null ? Collections.emptyList() : b.initializationData;
        subsampleOffsetUs = b.subsampleOffsetUs;
        width = b.width;
        height = b.height;
        frameRate = b.frameRate;
        // A builder value of -1 becomes 0 degrees; the same substitution gives a ratio of 1.0
        // below, and 0 for encoder delay and padding.
        rotationDegrees = b.rotationDegrees == -1 ? 0 : b.rotationDegrees;
        pixelWidthHeightRatio = b.pixelWidthHeightRatio == -1.0f ? 1.0f : b.pixelWidthHeightRatio;
        colorInfo = b.colorInfo;
        channelCount = b.channelCount;
        sampleRate = b.sampleRate;
        pcmEncoding = b.pcmEncoding;
        encoderDelay = b.encoderDelay == -1 ? 0 : b.encoderDelay;
        encoderPadding = b.encoderPadding == -1 ? 0 : b.encoderPadding;
        accessibilityChannel = b.accessibilityChannel;
        cueBehavior = b.cueBehavior;
        cryptoType = b.cryptoType;
    }

    public FormatBuilder buildUpon() {
        return new FormatBuilder(this);
    }

    /**
     * Compares entries by content with Arrays.equals, because byte arrays otherwise compare by
     * identity; lists of different lengths are unequal at once.
     */
    private boolean sameInitializationData(ChunkData other) {
        if (initializationData.size() != other.initializationData.size()) return false;
        for (int i = 0; i < initializationData.size(); i++) {
            if (!Arrays.equals(initializationData.get(i), other.initializationData.get(i))) return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChunkData other = (ChunkData) o;
        // Two cached hashes that differ prove the objects unequal, so the long comparison is
        // skipped; if either side is still uncached (0), the check falls through to it.
        if (hashCode != 0 && other.hashCode != 0 && hashCode != other.hashCode) return false;
        // bitrate is not compared because it follows from peakBitrate and averageBitrate, which
        // are.
        return selectionFlags == other.selectionFlags && roleFlags == other.roleFlags
                && averageBitrate == other.averageBitrate && peakBitrate == other.peakBitrate
                && maxInputSize == other.maxInputSize && maxNumReorderSamples == other.maxNumReorderSamples
                && subsampleOffsetUs == other.subsampleOffsetUs && width == other.width && height == other.height
                && rotationDegrees == other.rotationDegrees && channelCount == other.channelCount
                && sampleRate == other.sampleRate && pcmEncoding == other.pcmEncoding
                && encoderDelay == other.encoderDelay && encoderPadding == other.encoderPadding
                && accessibilityChannel == other.accessibilityChannel && cueBehavior == other.cueBehavior
                && cryptoType == other.cryptoType
                && Float.compare(frameRate, other.frameRate) == 0
                && Float.compare(pixelWidthHeightRatio, other.pixelWidthHeightRatio) == 0
                && Objects.equals(id, other.id) && Objects.equals(label, other.label)
                && Objects.equals(language, other.language) && Objects.equals(codecs, other.codecs)
                && Objects.equals(containerMimeType, other.containerMimeType)
                && Objects.equals(sampleMimeType, other.sampleMimeType)
                && Objects.equals(colorInfo, other.colorInfo)
                && sameInitializationData(other);
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // colorInfo, initializationData and maxNumReorderSamples are not hashed; because
            // equals checks them as well, equal objects still get the same hash, only with more
            // collisions. A hash that itself comes out as 0 is recomputed on each call.
            hashCode = Objects.hash(id, label, language, selectionFlags, roleFlags, averageBitrate, peakBitrate,
                    codecs, containerMimeType, sampleMimeType, maxInputSize, subsampleOffsetUs, width, height,
                    frameRate, rotationDegrees, pixelWidthHeightRatio, channelCount, sampleRate, pcmEncoding,
                    encoderDelay, encoderPadding, accessibilityChannel, cueBehavior, cryptoType);
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Gives a short summary of the identity, codec, bitrate, video and audio fields, not every
        // field.
        return "Format(" + id + ", " + label + ", " + containerMimeType + ", " + sampleMimeType + ", " + codecs + ", "
                + bitrate + ", " + language + ", [" + width + ", " + height + ", " + frameRate + ", " + colorInfo + "], ["
                + channelCount + ", " + sampleRate + "])";
    }
}
