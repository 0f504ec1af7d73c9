/*
 * One OnClickListener class serves five unrelated buttons. Its fields are untyped slots that each
 * kind casts to its own types, so the objects passed in must match the kind or onClick throws
 * ClassCastException. The two typed constructors fix kinds 1 and 2; the other kinds come from the
 * general constructor. Kinds 0, 2 and 3 pass the slots straight to a static handler on a screen or
 * adapter, while kind 1 and the default case do their work inline.
 */
package unnamed;

import android.content.Context;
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

    public ClickHandler4(Object target, Object owner, Object extra, boolean enabled, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.target = target;
        this.owner = owner;
        this.extra = extra;
    }

    public ClickHandler4(android.app.Dialog target, boolean enabled, LiveRoomActivity owner, LiveRoomActions extra) {
        this(target, owner, extra, enabled, 1);
    }

    public ClickHandler4(Integer target, com.welvilin.resalaty.SubjectAdapter owner, boolean enabled, MaterialData extra) {
        this(target, owner, extra, enabled, 2);
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                com.welvilin.resalaty.MessageAdapter.dispatchUploadGroupAction(enabled, (com.welvilin.resalaty.MessageAdapter) target, (ArrayList) owner, (ArrayList) extra);
                return;
            case 1:
                ((android.app.Dialog) target).dismiss();
                // When enabled is set, the screen closes. Otherwise LF_ASKED_T is set in the
                // AppSession preferences and then the extra action runs; apply() writes the
                // preference asynchronously.
                if (enabled) {
                    ((LiveRoomActivity) owner).finish();
                } else {
                    SharedPreferences sp = ((LiveRoomActivity) owner).getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("LF_ASKED_T", true).apply();
                    ((LiveRoomActions) extra).invoke();
                }
                return;
            case 2:
                com.welvilin.resalaty.SubjectAdapter.onDownloadClicked((Integer) target, (com.welvilin.resalaty.SubjectAdapter) owner, enabled, (MaterialData) extra);
                return;
            case 3:
                PdfViewerActivity.onLayoutModeSelected(enabled, (PdfViewerActivity) target, (ArrayList) owner, (List) extra);
                return;
            default:
                LinkedHashSet set = (LinkedHashSet) target;
                RoleItem roleItem = (RoleItem) owner;
                Ref.ObjectRef listener = (Ref.ObjectRef) extra;
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                // enabled removes the role id and otherwise it is added. LinkedHashSet keeps
                // insertion order and ignores an id that is already present.
                if (enabled) {
                    set.remove(roleItem.getId());
                } else {
                    set.add(roleItem.getId());
                }
                Object render = listener.element;
                // render is filled in after the listener is built. A click before it is assigned
                // throws UninitializedPropertyAccessException, after the set has already been
                // changed.
                if (render == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("render");
                    throw null;
                }
                ((Function0) render).invoke();
                return;
        }
    }
}
