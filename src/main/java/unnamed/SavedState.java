/*
 * Saved state that writes five ints after the superclass's own data and is restored through
 * CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends l0 {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(4);
    public int selectedIndex = 0;
    public int startPosition;
    public int endPosition;
    public int columnCount;
    public int rowCount;

    /**
     * Reads the superclass state first, then the five ints in exactly the order writeToParcel
     * writes them. Changing one order without the other shifts every value.
     */
    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.selectedIndex = parcel.readInt();
        this.startPosition = parcel.readInt();
        this.endPosition = parcel.readInt();
        this.columnCount = parcel.readInt();
        this.rowCount = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.startPosition);
        parcel.writeInt(this.endPosition);
        parcel.writeInt(this.columnCount);
        parcel.writeInt(this.rowCount);
    }

    /**
     * Used when saving. The five ints keep their default of 0 until they are set.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
