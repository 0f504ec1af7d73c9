/*
 * The selected set, the views map and the Ref holders are passed in by reference, so rows built
 * with the same objects see each other's taps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.ClassScheduleUi;

import java.util.HashMap;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

/**
 * ClassRowClickListener: a tap on a section row toggles the section in the selection, restyles
 * the row (accent when on) and relabels the confirm button with the new count.
 */
public final class ClassRowClickListener implements View.OnClickListener {
    /**
     * A LinkedHashSet keeps ids in the order they were chosen and ignores duplicates.
     */
    final LinkedHashSet<Integer> selected;
    final ClassSection section;
    final HashMap<Integer, Pair<LinearLayout, FrameLayout>> views;
    final Context context;
    final int accent;
    final int dim;
    final float density;
    final Ref.ObjectRef<String> selectedTime;
    final Ref.ObjectRef<TextView> button;

    public ClassRowClickListener(LinkedHashSet<Integer> selected, ClassSection section, HashMap<Integer, Pair<LinearLayout, FrameLayout>> views, Context context, int accent, int dim, float density, Ref.ObjectRef<String> selectedTime, Ref.ObjectRef<TextView> button) {
        this.selected = selected;
        this.section = section;
        this.views = views;
        this.context = context;
        this.accent = accent;
        this.dim = dim;
        this.density = density;
        this.selectedTime = selectedTime;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        int id = section.getId();
        // remove returns false when the id was absent, so one call either unselects a chosen
        // section or selects a new one: tapping id 7 in {3, 7} leaves {3}, and tapping it again
        // gives {3, 7}.
        if (!selected.remove(id)) selected.add(id);
        ClassScheduleUi.styleSelection(views, selected, context, accent, dim, density, id);
        // Runs after the toggle, so the button shows the new count.
        ClassScheduleUi.updateButtonText(selected, selectedTime, button);
    }
}
