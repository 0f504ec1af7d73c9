/*
 * Toggles a voice-recording preview between playing and stopped. The playing flag is the only
 * state and decides what each click does. Both a stop click and the recorder's end-of-playback
 * callback set the button back to its play label.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.UiDialogs;
import kotlin.Unit;

/**
 * Play/stop button of the voice-recording preview. While the file plays the button offers
 * "stop"; when playback ends or is stopped it shows its play label again.
 */
public final class PlaybackToggleListener implements View.OnClickListener {
    public final int kind;
    public final TextView playView;
    public final PdfViewerActivity activity;
    public final VoiceRecorder recorder;
    public final String path;
    public final CharSequence playLabel;
    /**
     * Set only by a start click, and cleared both by a stop click and by the completion callback.
     */
    private boolean playing;

    public PlaybackToggleListener(TextView playView, PdfViewerActivity activity, VoiceRecorder recorder, String path,
            CharSequence playLabel, int kind) {
        this.kind = kind;
        this.playView = playView;
        this.activity = activity;
        this.recorder = recorder;
        this.path = path;
        this.playLabel = playLabel;
    }

    @Override
    public final void onClick(View view) {
        // A second click while playing stops the recorder and restores the label at once, without
        // waiting for the completion callback.
        if (playing) {
            playing = false;
            recorder.stopPlayback();
            playView.setText(playLabel);
            return;
        }
        playing = true;
        playView.setText(UiDialogs.iconText(activity, ResourceIds.DrawableRes.ic_msg_pause,
                "\u0625\u064a\u0642\u0627\u0641", activity.getAccentColor(), 18));
        // When playback ends on its own, this callback clears the flag, so the next click starts
        // playback again instead of trying to stop it.
        recorder.play(path, () -> {
            playing = false;
            playView.setText(playLabel);
            return Unit.INSTANCE;
        });
    }
}
