/*
 * Listens for audio output devices being added or removed and keeps the shared route state's set
 * of available devices in step. Each callback maps raw device infos to device types through
 * deviceFor and drops unknown types and duplicates. It then updates routeState.availableDevices,
 * keeps the earpiece and the wired headset from being listed together, and reports whether the set
 * changed through notifyDevicesChanged. isDeviceConnected answers a separate point query straight
 * from the audio manager.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;
import kotlin.jvm.internal.Intrinsics;

public final class AudioRouteMonitor extends AudioDeviceCallback {
    /**
     * Assigned after construction; while it is null, both callbacks still map device types but
     * update nothing.
     */
    public AudioRouteState routeState;
    public final AudioManager audioManager;
    public final Handler handler;

    public AudioRouteMonitor(AudioManager audioManager, Handler handler) {
        this.audioManager = audioManager;
        this.handler = handler;
    }

    /**
     * Maps a platform device info to a device type by its type code and returns null for codes
     * outside the handled groups. Codes 26 and 27 count as Bluetooth only from Android S on, so on
     * older releases they fall through to null. A Bluetooth result carries the device's product
     * name.
     */
    public static AudioDeviceType deviceFor(AudioDeviceInfo audioDeviceInfo) {
        audioDeviceInfo.getClass();
        if (audioDeviceInfo.getType() == 7 || audioDeviceInfo.getType() == 8) {
            return new BluetoothHeadsetInfo(audioDeviceInfo.getProductName().toString());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (audioDeviceInfo.getType() == 26 || audioDeviceInfo.getType() == 27)) {
            return new BluetoothHeadsetInfo(audioDeviceInfo.getProductName().toString());
        }
        if (audioDeviceInfo.getType() == 3 || audioDeviceInfo.getType() == 4 || audioDeviceInfo.getType() == 22) {
            return new WiredHeadset();
        }
        if (audioDeviceInfo.getType() == 1) {
            return new Earpiece();
        }
        if (audioDeviceInfo.getType() == 2) {
            return new Speakerphone();
        }
        return null;
    }

    /**
     * Scans the output devices from getDevices(2) and returns true at the first one whose type
     * code is in the group for the requested kind. The groups mirror deviceFor, except that code
     * 22 counts as wired only from Android O on. Any subtype not listed ends in Unreachable.fail.
     */
    public final boolean isDeviceConnected(AudioDeviceType audioDeviceType) {
        audioDeviceType.getClass();
        for (AudioDeviceInfo audioDeviceInfo : this.audioManager.getDevices(2)) {
            audioDeviceInfo.getClass();
            if (audioDeviceType instanceof BluetoothHeadsetInfo) {
                if (audioDeviceInfo.getType() == 7 || audioDeviceInfo.getType() == 8 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (audioDeviceInfo.getType() == 26 || audioDeviceInfo.getType() == 27))) {
                    return true;
                }
            } else if (audioDeviceType instanceof Earpiece) {
                if (audioDeviceInfo.getType() == 1) {
                    return true;
                }
            } else if (audioDeviceType instanceof Speakerphone) {
                if (audioDeviceInfo.getType() == 2) {
                    return true;
                }
            } else if (audioDeviceType instanceof WiredHeadset) {
                if (audioDeviceInfo.getType() == 3 || audioDeviceInfo.getType() == 4 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioDeviceInfo.getType() == 22)) {
                    return true;
                }
            } else {
                Unreachable.fail();
                return false;
            }
        }
        // Also reached when the audio manager reports no output devices at all.
        return false;
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        super.onAudioDevicesAdded(audioDeviceInfoArr);
        if (audioDeviceInfoArr != null) {
            // The types are gathered in a list first so that toSet can drop duplicates before the
            // route state is touched, giving one pass per distinct type.
            ArrayList arrayList = new ArrayList();
            for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoArr) {
                AudioDeviceType deviceFor = deviceFor(audioDeviceInfo);
                if (deviceFor != null) {
                    arrayList.add(deviceFor);
                }
            }
            for (AudioDeviceType audioDeviceType : (Set<AudioDeviceType>) kotlin.collections.CollectionsKt.toSet(arrayList)) {
                AudioRouteState audioRouteState = this.routeState;
                if (audioRouteState != null) {
                    ConcurrentSkipListSet concurrentSkipListSet = audioRouteState.availableDevices;
                    audioDeviceType.getClass();
                    ByteBufferMediaLoaderFactory byteBufferMediaLoaderFactory = audioRouteState.logger;
                    audioDeviceType.toString();
                    byteBufferMediaLoaderFactory.getClass();
                    // An earpiece is not offered while a wired headset is present
                    if ((audioDeviceType instanceof Earpiece) && kotlin.collections.CollectionsKt.toList(concurrentSkipListSet).contains(new WiredHeadset())) {
                        continue;
                    }
                    // add is true only if the type was not already present; the earpiece removal
                    // just below does not change this flag.
                    boolean add = concurrentSkipListSet.add(audioDeviceType);
                    // A wired headset evicts every earpiece. Example: when one callback brings
                    // both devices, the set ends with the headset and no earpiece in either order.
                    // Headset first means the earpiece is skipped above; earpiece first means it
                    // is added and then removed here.
                    if (audioDeviceType instanceof WiredHeadset) {
                        Iterator iterator = concurrentSkipListSet.iterator();
                        while (iterator.hasNext()) {
                            if (((AudioDeviceType) iterator.next()) instanceof Earpiece) {
                                iterator.remove();
                            }
                        }
                    }
                    // Runs for every processed type, even when nothing changed, with a flag saying
                    // whether the set did.
                    AudioRouteState.notifyDevicesChanged(audioRouteState, add);
                }
            }
        }
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        super.onAudioDevicesRemoved(audioDeviceInfoArr);
        if (audioDeviceInfoArr != null) {
            ArrayList arrayList = new ArrayList();
            for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoArr) {
                AudioDeviceType deviceFor = deviceFor(audioDeviceInfo);
                if (deviceFor != null) {
                    arrayList.add(deviceFor);
                }
            }
            for (AudioDeviceType audioDeviceType : (Set<AudioDeviceType>) kotlin.collections.CollectionsKt.toSet(arrayList)) {
                AudioRouteState audioRouteState = this.routeState;
                if (audioRouteState != null) {
                    audioDeviceType.getClass();
                    ByteBufferMediaLoaderFactory byteBufferMediaLoaderFactory = audioRouteState.logger;
                    audioDeviceType.toString();
                    byteBufferMediaLoaderFactory.getClass();
                    ConcurrentSkipListSet concurrentSkipListSet = audioRouteState.availableDevices;
                    boolean remove = concurrentSkipListSet.remove(audioDeviceType);
                    // Clears the active device when it is the one that went away, so the route
                    // state does not keep pointing at it.
                    if (Intrinsics.areEqual(audioRouteState.activeDevice, audioDeviceType)) {
                        audioRouteState.activeDevice = null;
                    }
                    // With the wired headset gone, phones fall back to the earpiece
                    if ((audioDeviceType instanceof WiredHeadset) && audioRouteState.controller.context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                        // Either change counts. Example: a present headset removed (remove true)
                        // while the earpiece was missing (add true) reports true. An absent
                        // headset with the earpiece already listed gives false and false, so false
                        // is reported.
                        if (concurrentSkipListSet.add(new Earpiece()) || remove) {
                            remove = true;
                        }
                    }
                    AudioRouteState.notifyDevicesChanged(audioRouteState, remove);
                }
            }
        }
    }
}
