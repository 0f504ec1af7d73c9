/*
 * Describes one DRM scheme's initialization data: scheme UUID, optional license URL, normalized
 * MIME type and a byte payload. Parcel reading and writing must keep one field order: UUID high
 * bits, low bits, URL, MIME type, bytes. Equality covers all four fields. The hash is computed
 * once and cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {
    public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ActivityResultCreator(14);
    /**
     * A value of 0 means no hash is cached yet; a true hash of 0 is recomputed on every call.
     */
    public int cachedHash;
    public final byte[] data;
    public final String licenseUrl;
    public final String mimeType;
    public final UUID uuid;

    public DrmSchemeData(Parcel parcel) {
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant bits, matching `writeToParcel`.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseUrl = parcel.readString();
        this.mimeType = parcel.readString();
        int i2 = Util.SDK_INT;
        this.data = parcel.createByteArray();
    }

    public final boolean matchesUuid(UUID uuid) {
        // Data under `COMMON_UUID` matches any requested scheme without touching the argument.
        // Otherwise the UUIDs must be equal, and a null argument throws.
        return CommonUuids.COMMON_UUID.equals(this.uuid) || uuid.equals(this.uuid);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmSchemeData)) {
            return false;
        }
        // Because the `instanceof` test runs first, a null argument returns false before this
        // identity shortcut.
        if (obj == this) {
            return true;
        }
        DrmSchemeData drmSchemeData = (DrmSchemeData) obj;
        if (!Util.areEqual(this.licenseUrl, drmSchemeData.licenseUrl) || !Util.areEqual(this.mimeType, drmSchemeData.mimeType) || !Util.areEqual(this.uuid, drmSchemeData.uuid) || !Arrays.equals(this.data, drmSchemeData.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i2 = this.cachedHash;
        if (i2 != 0) {
            return i2;
        }
        // Hash is uuid times 31, plus the URL hash (0 when null), times 31, then mixed with the
        // MIME type by `MiscUtils`. `Arrays.hashCode` of the bytes is added last, and gives 0 for
        // a null array.
        int hashCode = this.uuid.hashCode() * 31;
        String str = this.licenseUrl;
        int hashCombineString = MiscUtils.hashCombineString((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.mimeType);
        int hashCode2 = Arrays.hashCode(this.data) + hashCombineString;
        this.cachedHash = hashCode2;
        return hashCode2;
    }

    public final void writeToParcel(Parcel parcel, int i2) {
        parcel.writeLong(this.uuid.getMostSignificantBits());
        parcel.writeLong(this.uuid.getLeastSignificantBits());
        parcel.writeString(this.licenseUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }

    public DrmSchemeData(UUID uuid, String str, String str2, byte[] bArr) {
        // `getClass()` throws on a null uuid here, and likewise on a null MIME type below; the URL
        // and bytes may be null.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUrl = str;
        str2.getClass();
        // Stored normalized, so equality and hashing compare normalized MIME types.
        this.mimeType = MimeTypes.normalizeMimeType(str2);
        this.data = bArr;
    }
}
