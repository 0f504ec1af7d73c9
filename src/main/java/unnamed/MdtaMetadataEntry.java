/*
 * Holds a Parcelable metadata entry made of a string key, raw value bytes, a locale int and a type
 * indicator. The parcel constructor reads the fields in the same order writeToParcel writes them
 * (key, value, locale, type), so the two must change together. toString picks how to render the
 * bytes from the type indicator. Equality and hashing compare the bytes by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MdtaMetadataEntry implements ParcelableWithData {

    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new ActivityResultCreator(28);

    public final int typeIndicator;
    public final String key;
    public final byte[] value;
    public final int locale;

    public MdtaMetadataEntry(String key, byte[] value, int locale, int typeIndicator) {
        this.key = key;
        this.value = value;
        this.locale = locale;
        this.typeIndicator = typeIndicator;
    }

    /**
     * The read order must match writeToParcel exactly; reading in another order would shift every
     * later field.
     */
    public MdtaMetadataEntry(Parcel parcel) {
        String key = parcel.readString();
        int i = Util.sdkInt;
        this.key = key;
        this.value = parcel.createByteArray();
        this.locale = parcel.readInt();
        this.typeIndicator = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || MdtaMetadataEntry.class != obj.getClass()) {
            return false;
        }
        MdtaMetadataEntry mdtaMetadataEntry = (MdtaMetadataEntry) obj;
        return this.key.equals(mdtaMetadataEntry.key)
                && Arrays.equals(this.value, mdtaMetadataEntry.value)
                && this.locale == mdtaMetadataEntry.locale
                && this.typeIndicator == mdtaMetadataEntry.typeIndicator;
    }

    @Override
    public final int hashCode() {
        // Hashes the byte array by content, which matches the Arrays.equals check in equals.
        return ((((((Arrays.hashCode(this.value) + MiscUtils.hashCombineString(527, 31, this.key))
                * 31) + this.locale)
                * 31)
                + this.typeIndicator));
    }

    @Override
    public final String toString() {
        String u;
        byte[] bArr = this.value;
        int i = this.typeIndicator;
        // Type 1 decodes the bytes as a string, 23 reads them as an int and reinterprets its bits
        // as a float, 67 prints them as an integer, and any other type falls back to lowercase
        // hex.
        if (i != 1) {
            if (i != 23) {
                if (i != 67) {
                    int i2 = Util.sdkInt;
                    // Each byte gives two hex digits, high nibble first; for example, byte 0x3F
                    // gives "3f" and byte -1 gives "ff", because the 15 masks drop the
                    // sign-extended bits.
                    StringBuilder sb = new StringBuilder(bArr.length * 2);
                    for (byte b : bArr) {
                        sb.append(Character.forDigit((b >> 4) & 15, 16));
                        sb.append(Character.forDigit(b & 15, 16));
                    }
                    u = sb.toString();
                } else {
                    u = String.valueOf(BytesUtil.bytesToInt(bArr));
                }
            } else {
                u = String.valueOf(Float.intBitsToFloat(BytesUtil.bytesToInt(bArr)));
            }
        } else {
            u = Util.bytesToString(bArr);
        }
        return "mdta: key=" + this.key + ", value=" + u;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the parcel constructor reads.
        parcel.writeString(this.key);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.locale);
        parcel.writeInt(this.typeIndicator);
    }
}
