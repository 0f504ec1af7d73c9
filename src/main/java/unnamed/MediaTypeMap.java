package unnamed;

import livekit.org.webrtc.MediaStreamTrack;

// Maps media type ordinals to switch case indices.
public abstract class MediaTypeMap {
    public static final int[] $SwitchMap$livekit$org$webrtc$MediaStreamTrack$MediaType;

    static {
        int[] arr = new int[MediaStreamTrack.MediaType.values().length];
        try {
            arr[MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // Ignore missing enum constants
        }
        try {
            arr[MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // Ignore missing enum constants
        }
        $SwitchMap$livekit$org$webrtc$MediaStreamTrack$MediaType = arr;
    }
}
