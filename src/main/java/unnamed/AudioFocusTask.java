/*
 * Runs one of two steps on a gp controller, chosen by action. Action 0 builds a bp from the
 * controller's context, a listener read from gp.g and either the controller's own list b or, when
 * b is null, the list from gp.i. It copies the controller's c and d into the bp's h, stores the bp
 * in controller.e and may register its audio device callback before calling a(). Any other action
 * reads controller.e, unregisters and resets it according to its state, and clears controller.e. A
 * stop therefore only does real work after a start has stored a bp.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.util.List;

/**
 * action selects the branch in run: 0 starts, and any other value stops.
 */
public final class AudioFocusTask implements Runnable {
    public final int action;
    public final gp controller;

    public AudioFocusTask(gp localDeviceController, int action) {
        this.action = action;
        this.controller = localDeviceController;
    }

    @Override
    public final void run() {
        int action = this.action;
        gp controller2 = this.controller;
        switch (action) {
            case 0:
                Object ignored = bp.i;
                Context context = controller2.a;
                // The listener and the fallback list are read through getValue() on gp's static
                // fields, so every controller started this way shares them.
                bp deviceManager = new bp(context, (AudioManager.OnAudioFocusChangeListener) gp.g.getValue(), controller2.b == null ? (List) gp.i.getValue() : controller2.b);
                deviceManager.h.e = 1;
                deviceManager.h.f = controller2.c;
                deviceManager.h.g = controller2.d;
                // The bp is stored before registration so that a later stop can find it through
                // controller.e.
                controller2.e = deviceManager;
                deviceManager.a = (dp) gp.h.getValue();
                // The callback is registered only when y65.G(b) returns 2, and then b becomes 1.
                // Otherwise getClass() only throws if g is null.
                if (y65.G(deviceManager.b) != 2) {
                    deviceManager.g.getClass();
                } else {
                    deviceManager.c.a = deviceManager;
                    deviceManager.c.b.registerAudioDeviceCallback(deviceManager.c, deviceManager.c.c);
                    deviceManager.b = 1;
                }
                // a() runs whether or not the callback was registered.
                deviceManager.a();
                return;
            default:
                // e is null when no start ran or a stop already cleared it, and then only the
                // field is cleared again.
                bp localDevice = controller2.e;
                if (localDevice != null) {
                    nn localDeviceCallback = localDevice.c;
                    zn1 localDeviceCallbackDependencies = localDevice.g;
                    // On case 0 the callback is unregistered and b set to 3. Case 1 first restores
                    // the audio settings and then does the same. Case 2 only null-checks g, and
                    // any other value does nothing.
                    switch (y65.G(localDevice.b)) {
                        case 0:
                            localDeviceCallback.b.unregisterAudioDeviceCallback(localDeviceCallback);
                            localDeviceCallback.a = null;
                            localDevice.a = null;
                            localDevice.b = 3;
                            break;
                        case 1:
                            ln localDeviceSettings = localDevice.h;
                            AudioManager audioManager = localDeviceSettings.i;
                            if (y65.G(localDevice.b) == 1) {
                                localDeviceCallbackDependencies.getClass();
                                // Bluetooth SCO is stopped only when the current e is an fn.
                                if (localDevice.e instanceof fn) {
                                    audioManager.stopBluetoothSco();
                                }
                                // Restore the audio settings saved before activation
                                audioManager.setMode(localDeviceSettings.a);
                                audioManager.setMicrophoneMute(localDeviceSettings.b);
                                audioManager.setSpeakerphoneOn(localDeviceSettings.c);
                                // From API 26 on, focus is abandoned with the stored
                                // AudioFocusRequest through p3.A, and the request is dropped.
                                // Older versions abandon focus with the listener j.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    AudioFocusRequest focusRequestCompat = localDeviceSettings.d;
                                    if (focusRequestCompat != null) {
                                        p3.A(audioManager, focusRequestCompat);
                                    }
                                    localDeviceSettings.d = null;
                                } else {
                                    audioManager.abandonAudioFocus(localDeviceSettings.j);
                                }
                                // This 1 is overwritten with 3 a few lines below.
                                localDevice.b = 1;
                            }
                            localDeviceCallback.b.unregisterAudioDeviceCallback(localDeviceCallback);
                            localDeviceCallback.a = null;
                            localDevice.a = null;
                            localDevice.b = 3;
                            break;
                        case 2:
                            localDeviceCallbackDependencies.getClass();
                            break;
                        default:
                    }
                }
                // Cleared after every stop, so the next start builds a new bp.
                controller2.e = null;
                return;
        }
    }
}
