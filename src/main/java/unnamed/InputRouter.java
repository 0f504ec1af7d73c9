package unnamed;

/**
 * Switches a video frame processor between its inputs; activeInput is the one frames come from
 * (null before any input is registered).
 */
public final class InputRouter {
    public FrameInput activeInput;
}
