package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.SharedPreferences;
import android.view.View;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Click listener shared by several screens; {@code kind} selects the action. */
public final class ClickHandler4 implements View.OnClickListener {
    public final Object owner;
    public final boolean enabled;
    public final Object target;
    public final Object extra;
    public final int kind;

    /**
     * The argument order differs from the field order. kind selects the case in onClick.
     */
    public ClickHandler4(Object target, Object owner, Object extra, boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * Kind 1: dialog, leave flag, LiveRoomActivity, follow-up action.
     */
    public ClickHandler4(android.app.Dialog target, boolean enabled, LiveRoomActivity owner, LiveRoomActions extra) {
        this(target, owner, extra, enabled, 1);
    }

    /**
     * Kind 2: the Integer is passed through as the first argument.
     */
    public ClickHandler4(Integer target, com.welvilin.resalaty.SubjectAdapter owner, boolean enabled, MaterialData extra) {
        this(target, owner, extra, enabled, 2);
    }

    @Override
    public void onClick(View v) {
        Object obj = this.extra;
        Object obj2 = this.owner;
        Object obj3 = this.target;
        boolean flag = this.enabled;
        // Each kind casts target, owner and extra to different types. A mismatched constructor
        // call fails only here, at click time.
        switch (this.kind) {
            case 0:
                com.welvilin.resalaty.MessageAdapter.dispatchUploadGroupAction(flag, (com.welvilin.resalaty.MessageAdapter) obj3, (ArrayList) obj2, (ArrayList) obj);
                return;
            case 1:
                ((android.app.Dialog) obj3).dismiss();
                if (flag) {
                    ((LiveRoomActivity) obj2).finish();
                } else {
                    SharedPreferences sp = ((LiveRoomActivity) obj2).getSharedPreferences("AppSession", 0);
                    // The flag is written to "AppSession" with apply(), which does not wait for
                    // the disk write, before the action runs.
                    sp.edit().putBoolean("LF_ASKED_T", true).apply();
                    ((LiveRoomActions) obj).invoke();
                }
                return;
            case 2:
                com.welvilin.resalaty.SubjectAdapter.onDownloadClicked((Integer) obj3, (com.welvilin.resalaty.SubjectAdapter) obj2, flag, (MaterialData) obj);
                return;
            case 3:
                PdfViewerActivity.onLayoutModeSelected(flag, (PdfViewerActivity) obj3, (ArrayList) obj2, (List) obj);
                return;
            // Any kind other than 0–3 lands here. When enabled is true the role id is removed,
            // otherwise it is added.
            default:
                LinkedHashSet set = (LinkedHashSet) obj3;
                RoleItem roleItem = (RoleItem) obj2;
                Ref.ObjectRef listener = (Ref.ObjectRef) obj;
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                if (flag) {
                    set.remove(roleItem.getId());
                } else {
                    set.add(roleItem.getId());
                }
                Object render = listener.element;
                // The render callback must be set before a click, or this throws.
                if (render == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("render");
                    throw null;
                }
                ((Function0) render).invoke();
                return;
        }
    }
}
