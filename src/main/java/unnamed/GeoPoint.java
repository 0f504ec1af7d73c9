/*
 * Immutable latitude and longitude pair in degrees that can be written to and read from a Parcel.
 * The public constructor rejects values outside -90..90 and -180..180. The Parcel constructor
 * checks nothing and trusts the two floats it reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.media3.common.util.Assertions;

public final class GeoPoint implements ParcelableWithData {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new EntryCreator(14);
    public final float latitude;
    public final float longitude;

    public GeoPoint(float latitude, float longitude) {
        Assertions.checkArgument(latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f, "Invalid latitude or longitude");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && GeoPoint.class == o.getClass()) {
            GeoPoint geoPoint = (GeoPoint) o;
            if (this.latitude == geoPoint.latitude && this.longitude == geoPoint.longitude) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 527 is 17*31, so the result is (hash(latitude) + 527) * 31 + hash(longitude), the usual
        // 17/31 fold over both fields.
        return Float.valueOf(this.longitude).hashCode() + ((Float.valueOf(this.latitude).hashCode() + 527) * 31);
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, latitude first; changing
     * either order swaps the values.
     */
    public GeoPoint(Parcel in) {
        this.latitude = in.readFloat();
        this.longitude = in.readFloat();
    }
}
