/*
 * Asks the platform whether the given format and attributes can be played offloaded, and returns
 * OffloadConfig.UNSUPPORTED if they cannot.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioOffloadQuery {
    public static OffloadConfig getOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean z) {
        if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
            return OffloadConfig.UNSUPPORTED;
        }
        OffloadAttributesBuilder builder = new OffloadAttributesBuilder();
        builder.formatSupported = true;
        // The flag z only sets the spatial field when offload is possible, and has no effect on
        // the unsupported result.
        builder.spatialSupported = z;
        return builder.build();
    }
}
