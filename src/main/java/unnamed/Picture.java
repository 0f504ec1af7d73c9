package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Holds a picture together with its type, MIME type, description, dimensions and data.
 */
public final class Picture implements WalletDataPart {

    /** The type of the picture. */
    public final int pictureType;
    /** The MIME type of the encoded picture. */
    public final String mimeType;
    /** A description for the picture. */
    public final String description;
    /** The width of the picture. */
    public final int width;
    /** The height of the picture. */
    public final int height;
    /** The color depth of the picture. */
    public final int depth;
    /** The number of colors used by the picture. */
    public final int colors;
    /** The encoded picture data. */
    public final byte[] pictureData;


    /**
     * Passes the picture type and the picture data to the given builder.
     *
     * @param metadataBuilder The builder to update.
     */
    @Override
    public void setSubtitle(final MetadataBuilder metadataBuilder) {
        metadataBuilder.put(pictureType, pictureData);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final Picture other = (Picture) object;
        // Picture data is compared by content. mimeType and description are dereferenced directly,
        // so both must be non-null on this object.
        return pictureType == other.pictureType
                && mimeType.equals(other.mimeType)
                && description.equals(other.description)
                && width == other.width
                && height == other.height
                && depth == other.depth
                && colors == other.colors
                && Arrays.equals(pictureData, other.pictureData);
    }


    @Override
    public int hashCode() {
        // 527 is 17 × 31. Each field is added then multiplied by 31, and the array is hashed by
        // content, matching equals.
        int result = (527 + pictureType) * 31;
        result = MiscUtils.combineStringHash(result, 31, mimeType);
        result = MiscUtils.combineStringHash(result, 31, description);
        result = (result + width) * 31;
        result = (result + height) * 31;
        result = (result + depth) * 31;
        result = (result + colors) * 31;
        return Arrays.hashCode(pictureData) + result;
    }


    @Override
    public String toString() {
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }


    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must match the Parcel constructor exactly; reordering or adding a field on
        // one side only corrupts every later field.
        dest.writeInt(pictureType);
        dest.writeString(mimeType);
        dest.writeString(description);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(depth);
        dest.writeInt(colors);
        dest.writeByteArray(pictureData);
    }


    public Picture(final Parcel in) {
        pictureType = in.readInt();
        mimeType = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        depth = in.readInt();
        colors = in.readInt();
        pictureData = in.createByteArray();
    }


    /**
     * Parses a {@link Picture} from a {@link ParsableByteArray} positioned at the start of the picture fields.
     */
    public static Picture parse(final ParsableByteArray data) {
        // Layout: type, MIME length then ASCII MIME, description length then UTF-8 text, width,
        // height, depth, colors, data length, data. Every number is a 4-byte int.
        final int pictureType = data.readInt();
        final String mimeType = Util.normalizeMimeType(data.readString(data.readInt(), Charsets.US_ASCII));
        final String description = data.readString(data.readInt(), Charsets.UTF_8);
        final int width = data.readInt();
        final int height = data.readInt();
        final int depth = data.readInt();
        final int colors = data.readInt();
        final int pictureDataSize = data.readInt();
        // A negative length read from the input throws NegativeArraySizeException here.
        final byte[] pictureData = new byte[pictureDataSize];
        data.readBytes(pictureData, 0, pictureDataSize);
        return new Picture(pictureType, mimeType, description, width, height, depth, colors, pictureData);
    }


    public static final Parcelable.Creator<Picture> CREATOR = new ParcelCreator(20);


    public Picture(final int pictureType, final String mimeType, final String description, final int width,
            final int height, final int depth, final int colors, final byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.pictureData = pictureData;
    }
}
