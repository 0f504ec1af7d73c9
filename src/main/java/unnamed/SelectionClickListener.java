/*
 * Bulk-updates a shared LinkedHashSet and then calls the Function0 held in holder to redraw. The
 * two constructors differ only in parameter order, and the one used fixes mode. In mode 0 the
 * items are LiveRoomController participants: select true clears the set, and false adds every
 * participant's identity. In mode 1 the items are RoleItems: select true removes every id, and
 * false adds them all.
 */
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

public final class SelectionClickListener implements View.OnClickListener {

    public final int mode;
    public final boolean select;
    public final ArrayList items;
    public final Ref.ObjectRef holder;
    public final LinkedHashSet selection;

    /**
     * Selects mode 0, the participant handling.
     */
    public SelectionClickListener(boolean select, LinkedHashSet selection, ArrayList items, Ref.ObjectRef holder) {
        this.mode = 0;
        this.select = select;
        this.selection = selection;
        this.items = items;
        this.holder = holder;
    }

    /**
     * Selects mode 1, the RoleItem handling.
     */
    public SelectionClickListener(boolean select, ArrayList items, Ref.ObjectRef holder, LinkedHashSet selection) {
        this.mode = 1;
        this.select = select;
        this.items = items;
        this.holder = holder;
        this.selection = selection;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        AbstractCollection selection = this.selection;
        Ref.ObjectRef holder = this.holder;
        ArrayList items = this.items;
        boolean select = this.select;
        switch (i) {
            case 0:
                int i2 = LiveRoomActivity.INITIAL_COUNT;
                if (select) {
                    selection.clear();
                } else {
                    // Presized to items.size(). The identities are collected first and then added
                    // with a single addAll.
                    ArrayList identities = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        identities.add(((LiveRoomController.Participant) it.next()).getIdentity());
                    }
                    selection.addAll(identities);
                }
                // holder.element must be set before any click. If it is null this throws instead of
                // returning.
                Object obj = holder.element;
                if (obj != null) {
                    ((Function0) obj).invoke();
                    return;
                } else {
                    Intrinsics.checkNotNull("render");
                    throw null;
                }
            default:
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                if (select) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        // Ids that are not in the set are ignored by remove.
                        selection.remove(((RoleItem) it.next()).getId());
                    }
                } else {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        // Ids already in the set keep their original position, because a
                        // LinkedHashSet keeps first-insertion order.
                        selection.add(((RoleItem) it.next()).getId());
                    }
                }
                Object obj2 = holder.element;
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
