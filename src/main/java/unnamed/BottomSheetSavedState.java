/*
 * Carries a bottom sheet's peek height, state and three flags across a Parcel: one constructor
 * copies them from a BottomSheetBehavior, writeToParcel stores them, and the Parcel constructor
 * reads them back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends l0 {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(1);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass data goes first, matching the super call the reading constructor makes before
        // its own reads.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.state);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(BottomSheetBehavior<?> bottomSheetBehavior) {
        // No parent state is nested, so EMPTY_STATE is passed.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = bottomSheetBehavior.r0;
        this.state = bottomSheetBehavior.p;
        this.fitToContents = bottomSheetBehavior.d;
        this.hideable = bottomSheetBehavior.o0;
        this.skipCollapsed = bottomSheetBehavior.p0;
    }

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        boolean z = true;
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        // Only a stored 1 restores true; 0 or any other int gives false.
        this.skipCollapsed = parcel.readInt() != 1 ? false : z;
    }
}
