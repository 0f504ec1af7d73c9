/*
 * Static pass-throughs that read extras from a framework PlaybackState and set them on its
 * Builder, with no logic of their own.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

public abstract class PlaybackStateExtras {
    public static Bundle getExtras(PlaybackState stateObj) {
        return stateObj.getExtras();
    }

    public static void setExtras(PlaybackState.Builder builderObj, Bundle extras) {
        builderObj.setExtras(extras);
    }
}
