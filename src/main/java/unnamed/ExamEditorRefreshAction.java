/*
 * No-argument function that redraws a teacher exam editor. It passes all of its captured views,
 * lists and mutable holders to TeacherExamEditorActivity.refreshViews and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ExamEditorRefreshAction implements Function0 {

    public final LinearLayout container;
    public final List items;
    public final LinearLayout footerContainer;
    public final TeacherExamEditorActivity activity;
    public final TextView titleView;
    public final TextView subtitleView;
    public final LinkedHashSet selectedIds;
    public final TextView emptyView;
    /**
     * Ref holders are shared mutable boxes. refreshViews reads their current contents on each
     * call, and any writes it makes are seen by every other holder of the same refs.
     */
    public final Ref.IntRef state;
    public final List choices;
    public final Ref.ObjectRef selection;
    public final Ref.ObjectRef pendingSelection;

    @Override
    public Object invoke() {
        Ref.ObjectRef selection = this.selection;
        Ref.ObjectRef pendingSelection = this.pendingSelection;
        // Everything is passed in constructor order. A change to the refreshViews signature has to
        // be mirrored here and in the constructor.
        TeacherExamEditorActivity.refreshViews(container, items, footerContainer, activity, titleView, subtitleView, selectedIds, emptyView, state, choices, selection, pendingSelection);
        // Returns Unit.INSTANCE because the function has no result of its own.
        return Unit.INSTANCE;
    }

    public ExamEditorRefreshAction(LinearLayout container, List items, LinearLayout footerContainer, TeacherExamEditorActivity teacherExamEditorActivity, TextView titleView, TextView subtitleView, LinkedHashSet selectedIds, TextView emptyView, Ref.IntRef intHolder, List choices, Ref.ObjectRef selection, Ref.ObjectRef pendingSelection) {
        this.container = container;
        this.items = items;
        this.footerContainer = footerContainer;
        this.activity = teacherExamEditorActivity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.selectedIds = selectedIds;
        this.emptyView = emptyView;
        this.state = intHolder;
        this.choices = choices;
        this.selection = selection;
        this.pendingSelection = pendingSelection;
    }

}
