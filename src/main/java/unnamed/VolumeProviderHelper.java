/*
 * Static helper that sets the current volume a VolumeProvider reports.
 */
package unnamed;

import android.media.VolumeProvider;

public abstract class VolumeProviderHelper {
   public static void setVolume(VolumeProvider provider, int volume) {
      provider.setCurrentVolume(volume);
   }
}
