package unnamed;

/**
 * An audio output route a call can use: Earpiece, Speakerphone, WiredHeadset or a named
 * BluetoothHeadsetInfo (AudioRouteMonitor lists the connected ones).
 */
public abstract class AudioDeviceType {
    protected AudioDeviceType() {
    }
}
