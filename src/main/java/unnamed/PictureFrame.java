/*
 * Holds an ID3 APIC picture frame, made of a MIME type, a description, a picture type and the
 * image bytes, and moves it through Parcels and into an Id3Writer. The Parcel constructor and
 * writeToParcel must read and write the four fields in the same order. Equality and hashing cover
 * all four fields and compare the byte array by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PictureFrame extends Id3Frame {
    public static final Parcelable.Creator<PictureFrame> CREATOR = new ParcelCreator(2);
    public final String description;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;

    public PictureFrame(Parcel parcel) {
        super("APIC");
        mimeType = parcel.readString();
        description = parcel.readString();
        pictureType = parcel.readInt();
        pictureData = parcel.createByteArray();
    }

    @Override
    public final void writeTo(Id3Writer metadata) {
        // Only the picture type and the bytes are passed on; the MIME type and description are not
        // written here.
        metadata.writePicture(this.pictureType, this.pictureData);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (obj == null || PictureFrame.class != obj.getClass()) {
            return false;
        }
        PictureFrame pictureFrame = (PictureFrame) obj;
        return this.pictureType == pictureFrame.pictureType && Util.equal(this.mimeType, pictureFrame.mimeType) && Util.equal(this.description, pictureFrame.description) && Arrays.equals(this.pictureData, pictureFrame.pictureData);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from 17 * 31 = 527 and folds in each field with 31, counting nulls as 0. For
        // example, type 3 with null strings and null data gives 530 * 31 = 16430, then 509330,
        // then 15789230.
        int i = (527 + this.pictureType) * 31;
        String str = this.mimeType;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return ((hashCode + i2) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The picture type and bytes are left out of the text.
        return this.id + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.pictureType);
        parcel.writeByteArray(this.pictureData);
    }

    /**
     * The arguments are stored in order as mimeType, description, pictureType and pictureData; the
     * array reference is kept as given.
     */
    public PictureFrame(String mediaTypeName, String mediaSubtypeName, int apicFrameType, byte[] mediaTypeString) {
        super("APIC");
        this.mimeType = mediaTypeName;
        this.description = mediaSubtypeName;
        this.pictureType = apicFrameType;
        this.pictureData = mediaTypeString;
    }
}
