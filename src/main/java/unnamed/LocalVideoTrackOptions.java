/*
 * Holds the settings for a local video track as an immutable value: a screencast flag, a device
 * ID, a camera position code and capture parameters. Equality, hashing and the text form cover all
 * four fields. copy$default builds a modified copy driven by a bit mask, and the two-argument
 * constructor supplies defaults for everything except captureParams.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LocalVideoTrackOptions {

    public final boolean isScreencast;
    public final String deviceId;
    // Camera position: 1 = FRONT, 2 = BACK, 0 = none.
    public final int position;
    public final CaptureParameter captureParams;

    public LocalVideoTrackOptions(boolean isScreencast, String deviceId, int position, CaptureParameter captureParams) {
        this.isScreencast = isScreencast;
        this.deviceId = deviceId;
        this.position = position;
        this.captureParams = captureParams;
    }

    /**
     * Bit 1 keeps the old isScreencast, while a clear bit gives true. Bit 2 keeps the old deviceId
     * and bit 4 keeps the old position instead of the arguments, and captureParams is always
     * carried over. Example: mask 6 yields isScreencast true with the original deviceId and
     * position.
     */
    public static LocalVideoTrackOptions copy$default(LocalVideoTrackOptions localVideoTrackOptions,
                                                      String deviceId, int position, int
            mask) {
        boolean screencast = (mask & 1) != 0 ? localVideoTrackOptions.isScreencast : true;
        String newDeviceId = deviceId;
        int newPosition = position;
        if ((mask & 2) != 0) {
            newDeviceId = localVideoTrackOptions.deviceId;
        }
        if ((mask & 4) != 0) {
            newPosition = localVideoTrackOptions.position;
        }
        CaptureParameter cps = localVideoTrackOptions.captureParams;
        return new LocalVideoTrackOptions(screencast, newDeviceId, newPosition, cps);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LocalVideoTrackOptions) {
            LocalVideoTrackOptions localVideoTrackOptions = (LocalVideoTrackOptions) obj;
            // deviceId and captureParams are compared with Intrinsics.areEqual, which accepts null
            // on either side.
            return this.isScreencast == localVideoTrackOptions.isScreencast && Intrinsics.areEqual(this.deviceId, localVideoTrackOptions.deviceId) && this.position == localVideoTrackOptions.position && Intrinsics.areEqual(this.captureParams, localVideoTrackOptions.captureParams);
        }
        return false;
    }

    public int hashCode() {
        int hashCode = ((this.isScreencast ? 1 : 0) * 31) + (this.deviceId == null ? 0 : this.deviceId.hashCode());
        // Position 0 contributes 0; captureParams must be non-null here, unlike in equals.
        return (((hashCode * 31) + (this.position != 0 ? ViewHelper.decrement(this.position) : 0)) * 31) + this.captureParams.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder().append("LocalVideoTrackOptions(isScreencast=").append(this.isScreencast).append(", deviceId=").append(this.deviceId).append(", position=");
        String positionName;
        // Any code other than 1 or 2, including 0, prints as null.
        switch (this.position) {
            case 1:
                positionName = "FRONT";
                sb.append(positionName);
                sb.append(", captureParams=").append(this.captureParams).append(')');
                return sb.toString();
            case 2:
                positionName = "BACK";
                sb.append(positionName);
                sb.append(", captureParams=").append(this.captureParams).append(')');
                return sb.toString();
            default:
                positionName = "null";
                sb.append(positionName);
                sb.append(", captureParams=").append(this.captureParams).append(')');
                return sb.toString();
        }
    }

    public LocalVideoTrackOptions(CaptureParameter captureParams, int mask) {
        // The defaults are not screencast, no device ID and position 1, which toString prints as
        // FRONT. Without bit 8, the given captureParams is used as is.
        this(false, null, 1, (mask & 8) != 0 ? new CaptureParameter(1280, 720, 30) : captureParams); // 720p preset (16:9, 30 fps)
    }
}
