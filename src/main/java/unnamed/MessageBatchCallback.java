/*
 * Handles an Integer position. It stores the item at that position of itemList into valueHolder,
 * passes all captured state to MessagesActivity.populateContainer, and then invokes the Function0
 * held in renderHolder. The Ref.ObjectRef holders are shared mutable cells, so the item written
 * here is visible to all other code that holds the same refs. The call returns ez5.a when a render
 * function is present.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class MessageBatchCallback implements fs1 {

    public final Ref.ObjectRef valueHolder;
    public final List itemList;
    public final Ref.ObjectRef renderHolder;
    public final LinearLayout container;
    public final MessagesActivity activity;
    public final Ref.ObjectRef selectionHolder;
    public final int itemWidth;
    public final float scale;
    public final int spanCount;
    public final ArrayList extras;

    public MessageBatchCallback(Ref.ObjectRef valueHolder, List itemList, Ref.ObjectRef renderHolder, LinearLayout container, MessagesActivity activity, Ref.ObjectRef selectionHolder, int i, float f, int i2, ArrayList list) {
        this.valueHolder = valueHolder;
        this.itemList = itemList;
        this.renderHolder = renderHolder;
        this.container = container;
        this.activity = activity;
        this.selectionHolder = selectionHolder;
        this.itemWidth = i;
        this.scale = f;
        this.spanCount = i2;
        this.extras = list;
    }

    @Override
    public final Object b(Object obj) {
        // A null argument fails on unboxing, and a position outside itemList throws
        // IndexOutOfBoundsException.
        int i = (Integer) obj;
        int mMessagesActivity = MessagesActivity.mMessagesActivity;
        Object item = itemList.get(i);
        Ref.ObjectRef valueHolder = this.valueHolder;
        // Written before populateContainer runs, so that call sees the newly chosen item.
        valueHolder.element = item;
        Ref.ObjectRef renderHolder = this.renderHolder;
        LinearLayout container = this.container;
        MessagesActivity activity = this.activity;
        Ref.ObjectRef selectionHolder = this.selectionHolder;
        int i4 = this.itemWidth;
        float f = this.scale;
        int i5 = this.spanCount;

        // The argument order differs from the field order: scale, itemWidth and spanCount come
        // first.
        MessagesActivity.populateContainer(f, i4, i5, valueHolder, selectionHolder, renderHolder, container, activity, extras);

        Object render = renderHolder.element;
        // The render function is required here; if renderHolder is still null, this path throws
        // instead of returning.
        if (render != null) {
            ((Function0) render).invoke();
            return ez5.a;
        } else {
            Objects2.checkNotNull("render");
            throw null;
        }
    }
}
