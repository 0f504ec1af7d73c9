package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internal (audio route switching for calls): the output devices a call can use, kept
 * current by AudioRouteMonitor and ordered by the preferred device classes; the device the user
 * picked (selectedDevice) and the one audio is routed to now (activeDevice). listener (when set)
 * receives (list of available devices, active device) after a change.
 */
public final class AudioRouteState {
    public final ByteBufferMediaLoaderFactory logger;
    public final Controller controller;
    public final ConcurrentSkipListSet availableDevices;
    public AudioDeviceType selectedDevice;
    public AudioDeviceType activeDevice;
    public kotlin.jvm.functions.Function2 listener;

    public AudioRouteState(Context context, ByteBufferMediaLoaderFactory logger, List preferredDeviceClasses) {
        this.logger = logger;
        this.controller = new Controller(context);
        this.availableDevices = new ConcurrentSkipListSet(new MultiComparator(preferredDeviceClasses));
    }

    /**
     * Called after the available set changed (changed is true when a device was really added or
     * removed): keeps the user's pick while it is still available, else falls back to the most
     * preferred device.
     */
    public static void notifyDevicesChanged(AudioRouteState state, boolean changed) {
        AudioDeviceType device = state.selectedDevice;
        if (device == null || !state.availableDevices.contains(device)) {
            device = state.availableDevices.isEmpty() ? null : (AudioDeviceType) state.availableDevices.first();
        }
        state.applyDevice(changed, device);
    }

    /** Routes audio to device when it differs from the active one, then reports the change. */
    public void applyDevice(boolean changed, AudioDeviceType device) {
        boolean switched = !Intrinsics.areEqual(this.activeDevice, device);
        if (switched && device != null) {
            this.controller.route(device);
        }
        this.activeDevice = device;
        kotlin.jvm.functions.Function2 listener = this.listener;
        if ((changed || switched) && listener != null) {
            listener.invoke(new ArrayList(this.availableDevices), device);
        }
    }

    /** Drives the platform AudioManager for the chosen route. */
    public static final class Controller {
        public final Context context;
        public final AudioManager audioManager;

        public Controller(Context context) {
            this.context = context;
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        @SuppressWarnings("deprecation")
        public void route(AudioDeviceType device) {
            AudioManager am = this.audioManager;
            if (device instanceof BluetoothHeadsetInfo) {
                am.setSpeakerphoneOn(false);
                am.startBluetoothSco();
                am.setBluetoothScoOn(true);
                return;
            }
            if (am.isBluetoothScoOn()) {
                am.setBluetoothScoOn(false);
                am.stopBluetoothSco();
            }
            am.setSpeakerphoneOn(device instanceof Speakerphone);
        }
    }
}
