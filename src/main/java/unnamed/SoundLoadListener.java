/*
 * SoundPool load callback that passes each sample id and load status on to
 * AmbientSoundPlayer.markReady.
 */
package unnamed;

import android.media.SoundPool;

import com.welvilin.resalaty.AmbientSoundPlayer;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
   @Override
   public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
      AmbientSoundPlayer.markReady(sampleId, status);
   }
}
