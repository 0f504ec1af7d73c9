/*
 * Handles clicks for two kinds of selection UI; which constructor built the listener is recorded
 * in kind. Kind 0 updates a shared selected index, re-renders the tab views and then runs a
 * renderer kept in a shared holder. Kind 1 stores the chosen string in a shared holder and
 * refreshes the choice buttons. Both kinds keep their differently typed inputs in the same generic
 * fields, and onClick casts them back according to kind.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.welvilin.resalaty.ApprovalViews;
import com.welvilin.resalaty.DreamViews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RailClickListener implements View.OnClickListener {

    /**
     * A Ref.IntRef for kind 0 or a String for kind 1.
     */
    public final Serializable data;

    /**
     * A LinearLayout for kind 0 or a List of buttons for kind 1.
     */
    public final Object view;

    public final ArrayList items;

    public final Activity activity;

    public final float density;

    /**
     * Shared with other listeners: it holds the rail renderer for kind 0 and the current choice
     * for kind 1.
     */
    public final Ref.ObjectRef holder;

    public final int index;

    public final int kind;

    /**
     * Kind 0: tab rail. data is the shared Ref.IntRef of the selected index.
     */
    public RailClickListener(Ref.IntRef data, int index, Ref.ObjectRef holder, LinearLayout view, ArrayList items, Activity activity, float density) {

        this.kind = 0;
        this.data = data;
        this.index = index;
        this.holder = holder;
        this.view = view;
        this.items = items;
        this.activity = activity;
        this.density = density;
    }

    /**
     * Kind 1: choice buttons. data is this option's string, written into holder on click.
     */
    public RailClickListener(Ref.ObjectRef holder, String data, ArrayList items, List view, Activity activity, float density, int index) {

        this.kind = 1;
        this.holder = holder;
        this.data = data;
        this.items = items;
        this.view = view;
        this.activity = activity;
        this.density = density;
        this.index = index;
    }

    @Override
    public final void onClick(View it) {

        int i = this.kind;

        Object obj = this.view;

        Serializable ser = this.data;

        // Any kind other than 0 goes to choice selection.
        switch (i) {

            case 0: {

                handleRailSelection(
                        (Ref.IntRef) ser,
                        (LinearLayout) obj,
                        index,
                        items,
                        activity,
                        density,
                        holder
                );

                break;
            }

            default: {

                handleChoiceSelection(
                        (List) obj,
                        (String) ser,
                        items,
                        index,
                        holder,
                        activity,
                        density
                );

                break;
            }
        }

    }

    private static void handleRailSelection(Ref.IntRef stateHolder, LinearLayout container, int index, ArrayList items, Activity activity, float density, Ref.ObjectRef listenerHolder) {

        // Clicking the tab that is already selected does nothing; with element 2, clicking index 2
        // returns at once.
        if (stateHolder.element != index) {

            // The index is stored before rendering, so renderTabs gets the IntRef already holding
            // the new value.
            stateHolder.element = index;

            DreamViews.renderTabs(
                    container,
                    items,
                    activity,
                    stateHolder,
                    density,
                    listenerHolder
            );

            // The rail renderer is expected in listenerHolder. If it is missing, Intrinsics.throwUninitializedPropertyAccessException is
            // called instead of rendering.
            Object renderer = listenerHolder.element;

            if (renderer != null) {

                ((Function0) renderer).invoke();

            } else {

                Intrinsics.throwUninitializedPropertyAccessException("renderRail");
            }

        }

    }

    /**
     * Unlike kind 0, a repeated choice is not checked; each click writes holder and refreshes the
     * buttons.
     */
    private static void handleChoiceSelection(List buttons, String question, ArrayList items, int index, Ref.ObjectRef holder, Activity activity, float density) {

        // EXCLUSIVE SELECTION APPLIED FIRST

        holder.element = question;

        // THEN UI UPDATES

        ApprovalViews.updateChoiceButtons(
                items,
                buttons,
                holder,
                activity,
                density,
                index
        );

    }

}
