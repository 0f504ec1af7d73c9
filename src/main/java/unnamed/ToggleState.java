/*
 * Mutable holder for mixing and adaptive-switching flags plus a preferred codec TextRun, with no
 * behavior of its own.
 */
package unnamed;

public final class ToggleState {
    public boolean allowAdaptiveSwitching;
    public boolean allowAudioMixing;
    public boolean allowTextMixing;
    public boolean allowVideoMixing;
    public TextRun preferredCodec;
}
