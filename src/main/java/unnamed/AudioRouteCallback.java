/*
 * Forwards audio device changes to an en. After devices are added or removed it recomputes a value
 * with an.b from the owner's a, i and h, and passes that value to the owner's a method. On removal
 * it first sets the owner's h to null when s16.a matches any removed device against it.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

public final class AudioRouteCallback extends AudioDeviceCallback {
    public final en owner;

    public AudioRouteCallback(en listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        en listener = this.owner;
        listener.a(an.b(listener.a, listener.i, listener.h));
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        en listener = this.owner;
        kn audioDevice = listener.h;
        int ignored = s16.a;
        for (AudioDeviceInfo $this$any$iv : removedDevices) {
            // The loop stops at the first match. Clearing h first means an.b then gets null for h.
            if (s16.a($this$any$iv, audioDevice)) {
                listener.h = null;
                break;
            }
        }
        listener.a(an.b(listener.a, listener.i, listener.h));
    }
}
