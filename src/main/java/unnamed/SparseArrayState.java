/*
 * Saved view state that carries an int-keyed SparseArray of Parcelables, written as a count, a key
 * array and a value array, and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseArrayState extends BaseSavedState {
    public static final Parcelable.Creator<SparseArrayState> CREATOR = new SavedStateCreator(3);
    public SparseArray parcelables;

    public SparseArrayState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The reads mirror writeToParcel exactly; for example, {5:a, 9:b} arrives as 2, then [5,
        // 9], then [a, b].
        int i = parcel.readInt();
        int[] iArr = new int[i];
        parcel.readIntArray(iArr);
        Parcelable[] parcelableArrayReadParcelableArray = parcel.readParcelableArray(classLoader);
        this.parcelables = new SparseArray(i);
        for (int i2 = 0; i2 < i; i2++) {
            // keyAt produced the keys in ascending order when they were written, so append adds
            // each one at the end without re-sorting.
            this.parcelables.append(iArr[i2], parcelableArrayReadParcelableArray[i2]);
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.parcelables;
        // A null array, as left by the Parcelable constructor, is written as an empty state with
        // count 0.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = this.parcelables.keyAt(i2);
            parcelableArr[i2] = (Parcelable) this.parcelables.valueAt(i2);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }

    public SparseArrayState(Parcelable parcelable) {
        super(parcelable);
    }
}
