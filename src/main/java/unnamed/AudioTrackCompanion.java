package unnamed;

/**
 * Companion of AudioTrackController (no shared state of its own).
 */
public final class AudioTrackCompanion {
}
