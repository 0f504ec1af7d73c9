/*
 * An ID3 frame with the fixed id "----" carrying domain, description and value strings, any of
 * which may be null. It round-trips through a Parcel in domain, description, value order and
 * compares by all three strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FreeformFrame extends Id3Frame {
    public static final Parcelable.Creator<FreeformFrame> CREATOR = new ActivityResultCreator(25);
    public final String description;
    public final String domain;
    public final String value;

    public FreeformFrame(Parcel parcel) {
        super("----");
        this.domain = parcel.readString();
        int i2 = Util.SDK_INT;
        this.description = parcel.readString();
        this.value = parcel.readString();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires exactly this class, and null yields false before any cast.
            if (obj != null && FreeformFrame.class == obj.getClass()) {
                FreeformFrame freeformFrame = (FreeformFrame) obj;
                if (!Util.areEqual(this.description, freeformFrame.description) || !Util.areEqual(this.domain, freeformFrame.domain) || !Util.areEqual(this.value, freeformFrame.value)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.domain;
        // Seed 527 is 17 times 31. With all three fields null the result is 527*31 = 16337, then
        // 16337*31 = 506447.
        int iHashCode = (527 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        int iHashCode2 = (iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.value;
        return iHashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        // The value string is left out of this text.
        return this.id + ": domain=" + this.domain + ", description=" + this.description;
    }

    /**
     * The inherited id is not written; both constructors set it back to "----", so it survives the
     * round trip.
     */
    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeString(this.domain);
        parcel.writeString(this.description);
        parcel.writeString(this.value);
    }

    public FreeformFrame(String str, String str2, String str3) {
        super("----");
        this.domain = str;
        this.description = str2;
        this.value = str3;
    }
}
