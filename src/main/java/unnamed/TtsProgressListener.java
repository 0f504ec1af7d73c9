package unnamed;

import android.speech.tts.UtteranceProgressListener;

import kotlin.jvm.functions.Function0;

/**
 * Utterance listener of the PDF reader's TtsController. The first chunk starting marks the
 * controller as speaking; the last chunk ("pdf_tts_last") ending, or an error, marks it stopped,
 * tells the state listener and then runs the finished callback (continuous reading). Runs on the
 * engine's thread; the callbacks post their UI work themselves.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    private static final String LAST_ID = "pdf_tts_last";
    public final TtsController controller;

    public TtsProgressListener(TtsController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart(String utteranceId) {
        if (!controller.isSpeaking()) {
            TtsController.setSpeaking(controller, true);
            TtsController.getOnStateChange(controller).invoke(true);
        }
    }

    @Override
    public void onDone(String utteranceId) {
        if (LAST_ID.equals(utteranceId)) {
            finish(true);
        }
    }

    @Override
    public void onError(String utteranceId) {
        finish(false);
    }

    private void finish(boolean completed) {
        if (controller.isSpeaking()) {
            TtsController.setSpeaking(controller, false);
            TtsController.getOnStateChange(controller).invoke(false);
        }
        Function0 onFinished = controller.getOnFinished();
        if (completed && onFinished != null) {
            onFinished.invoke();
        }
    }
}
