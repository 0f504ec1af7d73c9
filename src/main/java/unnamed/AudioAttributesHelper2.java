/*
 * Forwards a usage value for an audio attributes builder, unchanged, to a shared helper.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper2 {
    public static void setUsage(AudioAttributes.Builder builder, int i) {
        AudioAttributesBuilderHelper.setUsage(builder, i);
    }
}
