/*
 * Toggles the selection of every class section in a list. If all are already in the selected-id
 * set, it removes them all; otherwise it adds them all, restyling each section's view as it goes.
 * It then relabels the toggle text view to match the new state and has ClassScheduleUi update the
 * panel buttons from the set. The set and the Ref holders are shared objects, so the screen's
 * other handlers see these changes.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.widget.TextView;

import com.welvilin.resalaty.ClassScheduleUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectAllTask implements Function0 {
    public final ArrayList items;
    /**
     * Held through a Ref.ObjectRef, so the text view can be assigned after this task is built;
     * while it is null, relabelling is skipped.
     */
    public final Ref.ObjectRef toggleHolder;
    public final LinkedHashSet selectedIds;
    public final HashMap itemMap;
    public final Context context;
    public final int slotA;
    public final int slotB;
    public final float scale;
    public final Ref.ObjectRef panelA;
    public final Ref.ObjectRef panelB;

    @Override
    public final Object invoke() {

        ArrayList<ClassSection> arrayList = this.items;
        LinkedHashSet linkedHashSet = this.selectedIds;
        // true when every item is already selected (or there are none), so the toggle clears the selection
        boolean allSelected = true;
        // An empty list leaves allSelected true, so nothing changes and the label is set to the
        // "select all" text.
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Stops at the first unselected id; ids {1, 2, 3} with set {1, 3} gives false at
                // id 2.
                if (!linkedHashSet.contains(((ClassSection) it.next()).getId())) {
                    allSelected = false;
                    break;
                }
            }
        }

        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ClassSection item = (ClassSection) it.next();
            Integer valueOf = Integer.valueOf(item.getId());
            if (allSelected) {
                linkedHashSet.remove(valueOf);
            } else {
                linkedHashSet.add(valueOf);
            }
            // Each item is restyled after its membership changes, so its view matches the updated
            // set.
            ClassScheduleUi.styleSelection(this.itemMap, linkedHashSet, this.context, this.slotA, this.slotB, this.scale, item.getId());
        }
        TextView textView = (TextView) this.toggleHolder.element;
        if (textView != null) {
            // After clearing, the label offers "select all"; after selecting, it offers "cancel
            // all".
            textView.setText(allSelected ? "تحديد الكل" : "إلغاء الكل");
        }
        ClassScheduleUi.updateButtonText(linkedHashSet, this.panelA, this.panelB);
        return Unit.INSTANCE;
    }

    public SelectAllTask(ArrayList items, Ref.ObjectRef toggleHolder, LinkedHashSet selectedIds, HashMap itemMap, Context context, int slotA, int slotB, float scale, Ref.ObjectRef panelA, Ref.ObjectRef panelB) {
        this.items = items;
        this.toggleHolder = toggleHolder;
        this.selectedIds = selectedIds;
        this.itemMap = itemMap;
        this.context = context;
        this.slotA = slotA;
        this.slotB = slotB;
        this.scale = scale;
        this.panelA = panelA;
        this.panelB = panelB;
    }
}
