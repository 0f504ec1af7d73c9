/*
 * Wraps a SparseBooleanArray with a test for several keys at once and with value equality and
 * hashing. On API 24 and above, equals and hashCode delegate to the array itself. Below that, they
 * compare and hash only the stored keys, in index order.
 */
package unnamed;

import android.util.SparseBooleanArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;

public final class SparseBoolArrayWrapper {
    public final SparseBooleanArray values;

    public SparseBoolArrayWrapper(SparseBooleanArray sparseBooleanArray) {
        this.values = sparseBooleanArray;
    }

    public final boolean containsAny(int... iArr) {
        for (int i : iArr) {
            // get returns false for absent keys, so a key stored as false counts as absent. An
            // empty argument list returns false.
            if (this.values.get(i)) {
                return true;
            }
        }
        return false;
    }

    public final int keyAt(int i) {
        SparseBooleanArray sparseBooleanArray = this.values;
        // Throws for an index outside 0..size-1 before reading the key.
        Assertions.checkIndex(i, 0, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SparseBoolArrayWrapper) {
            SparseBoolArrayWrapper sparseBoolArrayWrapper = (SparseBoolArrayWrapper) obj;
            SparseBooleanArray sparseBooleanArray = sparseBoolArrayWrapper.values;
            int i = Util.SDK_INT;
            if (i >= 24) {
                return this.values.equals(sparseBooleanArray);
            }
            // Below API 24, sizes are compared first and then keys position by position.
            // SparseBooleanArray keeps its keys sorted, so equal key sets line up. Stored values
            // are not compared on this path.
            if (this.values.size() == sparseBooleanArray.size()) {
                for (int i2 = 0; i2 < this.values.size(); i2++) {
                    if (keyAt(i2) != sparseBoolArrayWrapper.keyAt(i2)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        int i = Util.SDK_INT;
        if (i < 24) {
            int size = this.values.size();
            for (int i2 = 0; i2 < this.values.size(); i2++) {
                // For example, keys 3 and 5 give size 2, then 2×31+3 = 65, then 65×31+5 = 2020.
                size = (size * 31) + keyAt(i2);
            }
            return size;
        }
        return this.values.hashCode();
    }
}
