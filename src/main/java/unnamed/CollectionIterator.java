/*
 * Base for three roles that reuse the same four fields. As an iterator over an ArrayMap2, index is
 * the next slot, lastIndex the slot last returned (-1 when none) and expectedModCount the map's
 * modCount snapshot. As a buffer reader, collection is a ByteBuffer, lastIndex a base offset and
 * expectedModCount an exclusive bound on offsets. For view tags, index is the tag key, lastIndex
 * the API level from which setTagOnView takes over, and collection the Class a stored tag must
 * match.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class CollectionIterator {
    public int index;
    public int lastIndex;
    public Object collection;
    public int expectedModCount;

    public CollectionIterator() {
        if (LoadSizeSpec.instance == null) {
            LoadSizeSpec.instance = new LoadSizeSpec(19);
        }
    }

    public int readShort(int offset) {
        // Offsets at or beyond the bound read as 0; with base 8 and offset 2, the short comes from
        // absolute position 10.
        if (offset < this.expectedModCount) {
            return ((ByteBuffer) this.collection).getShort(this.lastIndex + offset);
        }
        return 0;
    }

    public abstract Object getTagFromView(View v);

    public void checkForComodification() {
        if (((ArrayMap2) this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipInvalidEntries() {
        while (true) {
            int i = this.index;
            ArrayMap2 parent = (ArrayMap2) this.collection;
            // Stops at the end of the slots or at the first slot whose presenceArray entry is
            // non-negative, skipping the negative ones.
            if (i >= parent.length || parent.presenceArray[i] >= 0) break;
            this.index = i + 1;
        }
    }

    public void applyTaggedDelegate(View v, Object a) {
        Object current;
        // From that level on, the subclass's setTagOnView does all the work and nothing below
        // runs.
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            setTagOnView(v, a);
            return;
        }

        // Below the minimum API level the value is kept in a view tag.
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            current = getTagFromView(v);
        } else {
            Object tag = v.getTag(this.index);
            if (((Class) this.collection).isInstance(tag)) current = tag;
            else current = null;
        }

        // The delegate, the stored tag and the notification all happen only when tagsEqual returns
        // true for the current and new values.
        if (tagsEqual(current, a)) {
            AccessibilityDelegateCompat parent = ViewCompat.getAccessibilityDelegate(v);

            // Reuses the view's existing accessibility delegate, or installs a default one when it
            // has none.
            ViewCompat.setAccessibilityDelegate(v, parent == null ? new AccessibilityDelegateCompat() : parent);
            v.setTag(this.index, a);
            // expectedModCount holds the content-change type reported for this property.
            AccessibilityManager manager = (AccessibilityManager) v.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (manager != null && manager.isEnabled() && v.getParent() != null) {
                v.getParent().notifySubtreeAccessibilityStateChanged(v, v, this.expectedModCount);
            }
        }
    }

    public abstract void setTagOnView(View v, Object a);

    public abstract boolean tagsEqual(Object tag1, Object tag2);

    public boolean hasNext() {
        return this.index < ((ArrayMap2)this.collection).length;
    }

    public void remove() {
        ArrayMap2 parent = (ArrayMap2)this.collection;
        checkForComodification();

        // A lastIndex of -1 means next() has not run since the last removal, so two removes in a
        // row also fail.
        if (this.lastIndex != -1) {
            parent.checkIsMutable();
            parent.removeEntryAt(this.lastIndex);
            this.lastIndex = -1;
            // Resyncs with the map so that this iterator's own removal does not trip the next
            // comodification check.
            this.expectedModCount = parent.modCount;
        } else {
            KeyParameterParser.throwIllegalState("Call next() before removing element from the iterator.");
        }
    }

    /**
     * Unlike the no-argument constructor, this one leaves LoadSizeSpec.instance untouched.
     */
    public CollectionIterator(int i) {
    }
}
