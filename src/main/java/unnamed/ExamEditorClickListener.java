/*
 * Click listener that serves two screens, selected by kind. Kind 0, built by the first
 * constructor, casts its stored objects back to two EditTexts, a ProgressBar, preferences and
 * activities, then passes them with the dialog and flag to submitPasswordChange. Kind 1 toggles
 * one item id in a set of selected ids and redraws the exam editor's audience section with both id
 * sets. The Object and Callback fields hold different types per kind, so their names only fit kind
 * 0. Each constructor fixes the kind that decides how onClick casts them.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.LinkedHashSet;

public final class ExamEditorClickListener implements View.OnClickListener {
    public final int kind;
    public final TextView titleView;
    /**
     * A Kotlin ObjectRef, which is a mutable box that closures can share; both kinds pass it on
     * unchanged.
     */
    public final Ref.ObjectRef listener;
    public final Object firstInput;
    public final Object secondInput;
    public final TextView messageView;
    public final View statusView;
    public final Object preferences;
    /**
     * Typed as KeyEvent.Callback because both Activity (kind 0) and TextView (kind 1) implement
     * it.
     */
    public final KeyEvent.Callback activity;
    public final Object parentActivity;
    public final Object payload;
    public final boolean flag;

    public ExamEditorClickListener(TextView titleView, Ref.ObjectRef listener, EditText firstInput, EditText secondInput,
            TextView messageView, ProgressBar statusView, SharedPreferences preferences, Activity activity,
            Activity parentActivity, BottomSheetDialog dialog, boolean flag) {
        // For kind 0, the Object fields hold EditTexts, a ProgressBar, SharedPreferences, two
        // activities and a BottomSheetDialog.
        this.kind = 0;
        this.titleView = titleView;
        this.listener = listener;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.messageView = messageView;
        this.statusView = statusView;
        this.preferences = preferences;
        this.activity = activity;
        this.parentActivity = parentActivity;
        this.payload = dialog;
        this.flag = flag;
    }

    @Override // View.OnClickListener
    public final void onClick(View view) {
        // Fields are copied to locals once and then cast by kind; a wrong type for the kind throws
        // ClassCastException.
        int kind = this.kind;
        Object payload = this.payload;
        Object parentActivity = this.parentActivity;
        KeyEvent.Callback activity = this.activity;
        Object preferences = this.preferences;
        View statusView = this.statusView;
        Object secondInput = this.secondInput;
        Object firstInput = this.firstInput;
        switch (kind) {
            case 0:
                {
                    EditText firstText = (EditText) firstInput;
                    EditText secondText = (EditText) secondInput;
                    ProgressBar progressBar = (ProgressBar) statusView;
                    SharedPreferences sharedPreferences = (SharedPreferences) preferences;
                    Activity hostActivity = (Activity) activity;
                    Activity callerActivity = (Activity) parentActivity;
                    BottomSheetDialog progressDialog = (BottomSheetDialog) payload;
                    boolean flag = this.flag;
                    com.welvilin.resalaty.ChangePasswordHelper.submitPasswordChange(titleView, listener, firstText,
                            secondText, messageView, progressBar, sharedPreferences, hostActivity, callerActivity,
                            progressDialog, flag);
                    return;
                }
            default:
                {
                    // In kind 1, firstInput is the selected-id set and secondInput the clicked
                    // item. statusView is the layout, preferences the editor activity and activity
                    // a pill TextView. parentActivity is the other id set and payload a second
                    // ObjectRef.
                    LinkedHashSet selectedIds = (LinkedHashSet) firstInput;
                    ItemIdSource item = (ItemIdSource) secondInput;
                    LinearLayout layout = (LinearLayout) statusView;
                    TeacherExamEditorActivity editorActivity = (TeacherExamEditorActivity) preferences;
                    TextView pillView = (TextView) activity;
                    LinkedHashSet otherIds = (LinkedHashSet) parentActivity;
                    Ref.ObjectRef actionListener = (Ref.ObjectRef) payload;
                    TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                    boolean flag = this.flag;
                    // A true flag removes the id only while more than one id remains, so this path
                    // never empties the set. With {5, 7}, clicking 7 leaves {5}, and clicking 5
                    // then changes nothing. A false flag adds the id, and the set ignores a
                    // duplicate.
                    if (flag && selectedIds.size() > 1) {
                        selectedIds.remove(item.getId());
                    } else if (!flag) {
                        selectedIds.add(item.getId());
                    }
                    // Redraws after every click, even when the set did not change.
                    TeacherExamEditorActivity.renderAudienceSection(listener, actionListener, layout, titleView,
                            messageView, pillView, editorActivity, selectedIds, otherIds);
                    return;
                }
        }
    }

    /**
     * Parameter names follow the field each one fills, not its content; onClick shows the kind 1
     * mapping.
     */
    public ExamEditorClickListener(boolean flag, LinkedHashSet firstInput, ItemIdSource secondInput, TextView titleView,
            TextView messageView, LinearLayout statusView, Ref.ObjectRef listener,
            TeacherExamEditorActivity preferences, TextView activity, LinkedHashSet parentActivity,
            Ref.ObjectRef payload) {
        this.kind = 1;
        this.flag = flag;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.titleView = titleView;
        this.messageView = messageView;
        this.statusView = statusView;
        this.listener = listener;
        this.preferences = preferences;
        this.activity = activity;
        this.parentActivity = parentActivity;
        this.payload = payload;
    }
}
