package unnamed;

// Describes media being loaded: the data type, the track type, the track's format (when known)
// and the media time range it covers in milliseconds (C.TIME_UNSET when unknown).
public final class ControllerResult {
    public final int dataType;
    public final int trackType;
    public final ChunkData trackFormat;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public ControllerResult(int dataType, int trackType, ChunkData trackFormat, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
