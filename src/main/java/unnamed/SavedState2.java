/*
 * Parcelable pair of anchor position and anchor offset. writeToParcel writes the position and then
 * the offset as ints, and CREATOR is an ActivityResultCreator built with selector 17.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState2 implements Parcelable {
    public static final Creator<SavedState2> CREATOR = new ActivityResultCreator(17);
    public int anchorPosition;
    public int anchorOffset;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "SavedState{mAnchorPosition=" + anchorPosition + ", mAnchorOffset=" + anchorOffset + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // Ints are read back from a Parcel in the order they were written, so the position must
        // stay ahead of the offset.
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
