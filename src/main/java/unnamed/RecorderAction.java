package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancel action of the "recording…" dialog: stops the recorder and throws the recording away.
 */
public final class RecorderAction implements Function0 {
    public final int kind;
    public final VoiceRecorder recorder;

    public RecorderAction(int kind, VoiceRecorder recorder) {
        this.kind = kind;
        this.recorder = recorder;
    }

    @Override
    public final Object invoke() {
        recorder.discardRecording();
        return Unit.INSTANCE;
    }
}
