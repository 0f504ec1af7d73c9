package unnamed;

import java.util.List;

/**
 * A video frame processor as the video sink drives it: a serial task queue (dispatcher), the
 * input switcher, the output stage, and registration of each input stream with its effects.
 */
public abstract class FrameProcessor implements androidx.media3.common.VideoFrameProcessor {
    public final FrameDispatcher dispatcher;
    public final InputRouter inputRouter;
    public final OutputStage outputStage;

    protected FrameProcessor(FrameDispatcher dispatcher, InputRouter inputRouter, OutputStage outputStage) {
        this.dispatcher = dispatcher;
        this.inputRouter = inputRouter;
        this.outputStage = outputStage;
    }

    /** Starts a new input stream of the given type with its effects and frame description. */
    public abstract void registerInputStream(int inputType, List effects, InputFrameInfo frameInfo);
}
