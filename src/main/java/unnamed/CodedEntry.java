package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One application of an application information table (AIT): its control code and the URL
 * built from the transport prefix and the application location.
 */
public final class CodedEntry implements ParcelableWithData {
    public static final Parcelable.Creator<CodedEntry> CREATOR = new Parcelable.Creator<CodedEntry>() {
        @Override
        public CodedEntry createFromParcel(Parcel in) {
            String url = in.readString();
            return new CodedEntry(in.readInt(), url);
        }

        @Override
        public CodedEntry[] newArray(int size) {
            return new CodedEntry[size];
        }
    };

    public final int controlCode;
    public final String url;

    public CodedEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(controlCode);
    }
}
