package unnamed;

/**
 * Reordering the constants changes their ordinal values.
 */
public enum TrackSource {
    CAMERA,
    MICROPHONE,
    SCREEN_SHARE,
    UNKNOWN;

    /**
     * Companion2 is created once, when the enum class initialises.
     */
    public static final Companion2 Companion = new Companion2();

    TrackSource() {}

    /** The enum's companion; callers hold it only as TrackSource.Companion. */
    public static final class Companion2 {
    }
}
