/*
 * Holds a media format's fields while they are filled in, then hands them to new
 * ChunkData(builder). The copy constructor seeds every field from an existing ChunkData, so a
 * caller can change only a few fields and build a new format from it.
 */
package unnamed;

import java.util.List;

// Mutable fields of a media format; new ChunkData(builder) freezes them. -1 marks an unset value.
public final class FormatBuilder {
    public String id;
    public String label;
    public String language;
    public int selectionFlags;
    public int roleFlags;
    /**
     * Fields not given -1 have other defaults: the flag, rotation, encoder delay and padding, cue
     * and crypto fields start at 0, and the references start at null.
     */
    public int averageBitrate = -1;
    public int peakBitrate = -1;
    public String codecs;
    public String containerMimeType;
    public String sampleMimeType;
    public int maxInputSize = -1;
    public int maxNumReorderSamples = -1;
    public List<byte[]> initializationData;
    /**
     * Starts at Long.MAX_VALUE rather than -1.
     */
    public long subsampleOffsetUs = Long.MAX_VALUE;
    public int width = -1;
    public int height = -1;
    public float frameRate = -1.0f;
    public int rotationDegrees;
    /**
     * Starts at 1.0f, so this field is not left at an unset marker.
     */
    public float pixelWidthHeightRatio = 1.0f;
    public ColorInfo colorInfo;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int pcmEncoding = -1;
    public int encoderDelay;
    public int encoderPadding;
    public int accessibilityChannel = -1;
    public int cueBehavior;
    public int cryptoType;

    public FormatBuilder() {
    }

    /**
     * Package-private, so only code in this package can start a builder from an existing format.
     */
    FormatBuilder(ChunkData format) {
        id = format.id;
        label = format.label;
        language = format.language;
        selectionFlags = format.selectionFlags;
        roleFlags = format.roleFlags;
        averageBitrate = format.averageBitrate;
        peakBitrate = format.peakBitrate;
        codecs = format.codecs;
        containerMimeType = format.containerMimeType;
        sampleMimeType = format.sampleMimeType;
        maxInputSize = format.maxInputSize;
        maxNumReorderSamples = format.maxNumReorderSamples;
        // Copies the reference only, so builder and source format share one list, and changing its
        // contents changes both.
        initializationData = format.initializationData;
        subsampleOffsetUs = format.subsampleOffsetUs;
        width = format.width;
        height = format.height;
        frameRate = format.frameRate;
        rotationDegrees = format.rotationDegrees;
        pixelWidthHeightRatio = format.pixelWidthHeightRatio;
        colorInfo = format.colorInfo;
        channelCount = format.channelCount;
        sampleRate = format.sampleRate;
        pcmEncoding = format.pcmEncoding;
        encoderDelay = format.encoderDelay;
        encoderPadding = format.encoderPadding;
        accessibilityChannel = format.accessibilityChannel;
        cueBehavior = format.cueBehavior;
        cryptoType = format.cryptoType;
    }
}
