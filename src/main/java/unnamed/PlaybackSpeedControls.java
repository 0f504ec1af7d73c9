/*
 * Transport-controls wrapper that forwards a playback speed to the MediaController and rejects
 * zero.
 */
package unnamed;

import android.media.session.MediaController;

public final class PlaybackSpeedControls extends TransportControlsBase {
    @Override
    public void setSpeed(float value) {
        // Negative speeds are passed through; only exactly 0.0 goes to throwIllegal.
        if (value != 0.0F) {
            this.controls.setPlaybackSpeed(value);
        } else {
            KeyParameterParser.throwIllegal("speed must not be zero");
        }
    }

    public PlaybackSpeedControls(MediaController.TransportControls instance) {
        super(instance);
    }
}
