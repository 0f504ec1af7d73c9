/*
 * Decides whether audio can go to an output device of an allowed type. Either the one given device
 * or, when none is given, every current output device is checked against a set of type codes that
 * grows with the platform SDK level.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

public abstract class AudioDeviceUtils {
    /**
     * Starts with type codes 8 and 7, adds 26 and 27 from SDK 31 and adds 30 from SDK 33, so older
     * platforms accept fewer types.
     */
    private static b42 buildAllowedDeviceTypes() {
        SetBuilder builder = new SetBuilder(4);
        Integer[] allowedTypes = {8, 7};
        builder.addAll(allowedTypes);
        if (Util.SDK_INT >= 31) {
            Integer[] allowedTypes2 = {26, 27};
            builder.addAll(allowedTypes2);
        }
        if (Util.SDK_INT >= 33) {
            builder.add(30);
        }

        return builder.build();
    }

    public static boolean hasMatchingDevice(AudioManager audioManager, AudioDeviceWrapper device) {
        AudioDeviceInfo[] outputDevices;

        if (device == null) {
            outputDevices = audioManager.getDevices(2); // AudioManager.GET_DEVICES_OUTPUTS
        } else {
            outputDevices = new AudioDeviceInfo[]{device.deviceInfo};
        }

        // Create the set of allowed types
        t32 allowedDeviceTypes = buildAllowedDeviceTypes();

        // Check if there's a match between allowed types and outputDevices
        for (AudioDeviceInfo outputDevice : outputDevices) {
            if (allowedDeviceTypes.contains(outputDevice.getType())) {
                return true;
            }
        }

        // Reached when no device matched, which includes an empty output device list.
        return false;
    }
}
