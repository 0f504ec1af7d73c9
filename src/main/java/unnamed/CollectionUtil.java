package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Static helpers: rethrowing fatal errors, turning a media format into the platform's
 * MediaFormat for codec configuration, reflection on generic types, and small list helpers.
 */
public final class CollectionUtil {
    /** Marks a lock-free list node's next link as closed: no node may be added after it. */
    public static final Object CLOSED = new Object();

    private CollectionUtil() {
    }

    /** Rethrows errors the caller must never swallow: VM errors, thread death and linkage errors. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** The index-th type argument, taking a wildcard's upper bound. */
    public static java.lang.reflect.Type getParameterUpperBound(int index, java.lang.reflect.ParameterizedType type) {
        java.lang.reflect.Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        java.lang.reflect.Type paramType = types[index];
        if (paramType instanceof java.lang.reflect.WildcardType) {
            return ((java.lang.reflect.WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /** Whether one of the annotations is of the given type. */
    public static boolean hasAnnotation(java.lang.annotation.Annotation[] annotations, Class<? extends java.lang.annotation.Annotation> cls) {
        for (java.lang.annotation.Annotation annotation : annotations) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /** Lower-case hex of the bytes. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The last element; throws NoSuchElementException for an empty list. */
    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    /**
     * A MediaFormat with every known (not -1) field of the format: MIME type, codecs, bitrate,
     * video size, frame rate, rotation, pixel aspect ratio, colour, audio layout, language,
     * caption channel and codec-specific data (csd-0, csd-1, ...).
     */
    public static MediaFormat createMediaFormat(ChunkData format) {
        MediaFormat result = new MediaFormat();
        if (format.sampleMimeType != null) {
            result.setString(MediaFormat.KEY_MIME, format.sampleMimeType);
        }
        if (format.codecs != null) {
            result.setString("codecs-string", format.codecs);
        }
        setIntIfSet(result, MediaFormat.KEY_BIT_RATE, format.bitrate);
        setIntIfSet(result, MediaFormat.KEY_WIDTH, format.width);
        setIntIfSet(result, MediaFormat.KEY_HEIGHT, format.height);
        if (format.frameRate != -1.0f) {
            result.setFloat(MediaFormat.KEY_FRAME_RATE, format.frameRate);
        }
        setIntIfSet(result, "rotation-degrees", format.rotationDegrees);
        if (format.pixelWidthHeightRatio != 1.0f && format.pixelWidthHeightRatio > 0f) {
            if (format.pixelWidthHeightRatio < 1.0f) {
                result.setInteger("sar-width", 1 << 30);
                result.setInteger("sar-height", (int) ((1 << 30) / format.pixelWidthHeightRatio));
            } else {
                result.setInteger("sar-width", (int) (format.pixelWidthHeightRatio * (1 << 30)));
                result.setInteger("sar-height", 1 << 30);
            }
        }
        ColorInfo colorInfo = format.colorInfo;
        if (colorInfo != null) {
            setIntIfSet(result, MediaFormat.KEY_COLOR_TRANSFER, colorInfo.colorTransfer);
            setIntIfSet(result, MediaFormat.KEY_COLOR_STANDARD, colorInfo.colorSpace);
            setIntIfSet(result, MediaFormat.KEY_COLOR_RANGE, colorInfo.colorRange);
            if (colorInfo.hdrInfo != null) {
                result.setByteBuffer(MediaFormat.KEY_HDR_STATIC_INFO, ByteBuffer.wrap(colorInfo.hdrInfo));
            }
        }
        setIntIfSet(result, MediaFormat.KEY_CHANNEL_COUNT, format.channelCount);
        setIntIfSet(result, MediaFormat.KEY_SAMPLE_RATE, format.sampleRate);
        setIntIfSet(result, MediaFormat.KEY_MAX_INPUT_SIZE, format.maxInputSize);
        setIntIfSet(result, "caption-service-number", format.accessibilityChannel);
        if (format.language != null) {
            result.setString(MediaFormat.KEY_LANGUAGE, format.language);
        }
        List<byte[]> initializationData = format.initializationData;
        if (initializationData != null) {
            for (int i = 0; i < initializationData.size(); i++) {
                result.setByteBuffer("csd-" + i, ByteBuffer.wrap(initializationData.get(i)));
            }
        }
        return result;
    }

    private static void setIntIfSet(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
