/*
 * Value type for a Bluetooth headset audio device that is identified only by its name, so two
 * instances are equal exactly when their names are equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothHeadsetInfo extends AudioDeviceType {
	public final String name;

	public BluetoothHeadsetInfo(String deviceName) {
		super();
		// Throws NullPointerException on a null name, so every instance holds a non-null name.
		deviceName.getClass();
		this.name = deviceName;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else {
			if (obj instanceof BluetoothHeadsetInfo) {
				BluetoothHeadsetInfo deviceType = (BluetoothHeadsetInfo) obj;
				if (Intrinsics.areEqual(this.name, deviceType.name)) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.name != null ? this.name.hashCode() : 0;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("BluetoothHeadset(name=");
		return HashUtils.appendPair(this.name, ")", builder);
	}
}
