/*
 * Handles a click by asking the user to confirm the group held in a shared Ref.ObjectRef. If the
 * ref is still empty, the click does nothing. Otherwise UiDialogs.showConfirm receives the
 * activity, a title built from the group name, a message, two button labels and an icon. Its last
 * argument is a GroupSaveTask built from the captured activity, position, row, group, sheet holder
 * and repository.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.view.View;

import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.DreamViews;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function0;

public final class ConfirmSelectionListener implements View.OnClickListener {
    /**
     * A shared mutable cell whose element holds the chosen GroupInfo. It is read on each click
     * rather than at construction, so a group set after this listener was created is still seen.
     */
    public final Ref.ObjectRef holder;
    public final Activity activity;
    public final GoalOptions deadlineProvider;
    public final boolean selected;
    public final int position;
    public final int row;
    public final UiDialogs.SheetHolder sessionConfig;
    public final Function0 repository;

    public ConfirmSelectionListener(Ref.ObjectRef actionListener, Activity activity, GoalOptions goalOptions,
                                  boolean selected, int position, int row, UiDialogs.SheetHolder sessionConfig,
                                  Function0 groupRepository) {
        this.holder = actionListener;
        this.activity = activity;
        this.deadlineProvider = goalOptions;
        this.selected = selected;
        this.position = position;
        this.row = row;
        this.sessionConfig = sessionConfig;
        this.repository = groupRepository;
    }

    @Override
    public final void onClick(View view) {
        Object dreamViews = DreamViews.INSTANCE;
        // The group is read once per click. The same value goes into the dialog title and into the
        // GroupSaveTask, so the task keeps it even if holder changes before the user answers.
        GroupInfo groupInfo = (GroupInfo) this.holder.element;
        // A null element means no dialog is shown and no save task is created.
        if (groupInfo == null) {
            return;
        }
        // The message includes getLockDays() and uses one of two wordings depending on selected.
        // position, row, sessionConfig and repository are only passed through to the save task.
        // guess: sessionConfig is the picker's sheet, which GroupSaveTask closes.
        UiDialogs.showConfirm(
                activity,
                MiscUtils.concat("\u062d\u0644\u0645\u0643: ", groupInfo.getName()),
                "\u0644\u0646 \u062a\u0633\u062a\u0637\u064a\u0639 \u062a\u063a\u064a\u064a\u0631\u0647 \u0642\u0628\u0644 "
                        + this.deadlineProvider.getLockDays() + " \u064a\u0648\u0645\u0627\u064b\u060c "
                        + (this.selected ? "\u0641\u0627\u062e\u062a\u0627\u0631\u064a\u0647" : "\u0641\u0627\u062e\u062a\u0631\u0647")
                        + " \u0639\u0646 \u0642\u0646\u0627\u0639\u0629.",
                "\u062a\u0623\u0643\u064a\u062f",
                "\u0623\u0639\u0648\u062f \u0644\u0644\u0627\u062e\u062a\u064a\u0627\u0631",
                ResourceIds.DrawableRes.ic_act2_target,
                null, null,
                (Function0) new GroupSaveTask(this.activity, this.position, this.row, groupInfo, this.sessionConfig, this.repository));
    }
}
