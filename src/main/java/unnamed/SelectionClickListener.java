package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds or removes ids in a shared set in bulk, then calls get2 on the render holder's value.
 */
public final class SelectionClickListener implements View.OnClickListener {

    public final int mode;
    public final boolean select;
    public final ArrayList items;
    public final Ref.ObjectRef holder;
    public final LinkedHashSet selection;

    /**
     * The two constructors differ only in parameter order, and that order selects mode 0 or mode
     * 1.
     */
    public SelectionClickListener(boolean z, LinkedHashSet linkedHashSet, ArrayList arrayList, Ref.ObjectRef actionListener) {
        this.mode = 0;
        this.select = z;
        this.selection = linkedHashSet;
        this.items = arrayList;
        this.holder = actionListener;
    }

    public SelectionClickListener(boolean z, ArrayList arrayList, Ref.ObjectRef actionListener, LinkedHashSet linkedHashSet) {
        this.mode = 1;
        this.select = z;
        this.items = arrayList;
        this.holder = actionListener;
        this.selection = linkedHashSet;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AbstractCollection abstractCollection = this.selection;
        Ref.ObjectRef actionListener = this.holder;
        ArrayList arrayList = this.items;
        boolean z = this.select;
        switch (i) {
            case 0:
                int i2 = LiveRoomActivity.INITIAL_COUNT;
                // In mode 0 a set select flag clears every id in the set, not only this list's
                // participants.
                if (z) {
                    abstractCollection.clear();
                } else {
                    // Ids are gathered first and added with one addAll. The set drops duplicates
                    // and keeps insertion order.
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(((LiveRoomController.Participant) it.next()).getIdentity());
                    }
                    abstractCollection.addAll(arrayList2);
                }
                // holder.element must be set before any click. If it is null this throws instead of
                // returning.
                Object obj = actionListener.element;
                if (obj != null) {
                    ((Function0) obj).invoke();
                    return;
                } else {
                    Intrinsics.checkNotNull("render");
                    throw null;
                }
            default:
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                // Mode 1 touches only these items' ids and leaves other selected ids in place.
                if (z) {
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        abstractCollection.remove(((RoleItem) it2.next()).getId());
                    }
                } else {
                    Iterator it3 = arrayList.iterator();
                    while (it3.hasNext()) {
                        abstractCollection.add(((RoleItem) it3.next()).getId());
                    }
                }
                Object obj2 = actionListener.element;
                if (obj2 != null) {
                    ((Function0) obj2).invoke();
                    return;
                } else {
                    Intrinsics.checkNotNull("render");
                    throw null;
                }
        }
    }
}
