/*
 * Saved view state that adds one checked flag to the base state, written to the parcel as a single
 * byte.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedBooleanState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedBooleanState> CREATOR = new MessengerCreator(8);
    public final boolean checked;

    public SavedBooleanState(Parcel parcel) {
        super(parcel);
        // Must read in the order writeToParcel writes: the base state first, then the byte, where
        // any non-zero value means checked.
        this.checked = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    public SavedBooleanState(Parcelable parcelable, boolean checked) {
        super(parcelable);
        this.checked = checked;
    }
}
