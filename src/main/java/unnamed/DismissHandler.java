/*
 * Runs one of nine dismiss actions, chosen by the integer given at construction. The stored target
 * is cast to whatever type the chosen action needs. The selector and target passed to the
 * constructor must therefore match, or onDismiss throws ClassCastException. The DialogInterface
 * argument is never read; each branch acts only on the target.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welvilin.resalaty.AmbientSoundPlayer;
import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MathEditorDialog;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.ProfileReminder;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function0;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    /**
     * Selects the branch in onDismiss: values 0 to 7 each have their own case, and every other
     * value, negatives included, reaches the default sound branch.
     */
    public final int classId;
    /**
     * Kept as Object so one listener type can carry any of the targets; its runtime type must fit
     * the cast made by the case that classId selects.
     */
    public final Object target;

    public DismissHandler(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.classId) {
            case 0:
                Function0 valueSupplier = (Function0) this.target;
                UiDialogs.INSTANCE.getClass();
                // The supplier's return value is discarded; only the side effects of invoking it
                // matter here.
                valueSupplier.invoke();
                return;
            case 1:
                MediaPickerSheet.onPreviewDismissed((MediaPickerSheet) this.target);
                return;
            case 2:
                FocusSettingsAction focusSettingsAction = (FocusSettingsAction) this.target;
                DialogKit.INSTANCE.getClass();
                focusSettingsAction.invoke();
                return;
            case 3:
                LiveRoomActivity.clearPeopleSheetRefresh((LiveRoomActivity) this.target);
                return;
            case 4:
                // Fade the root out before running the end action
                LinearLayout linearLayout = (LinearLayout) this.target;
                // The fade lasts 600 ms, and ViewAnimator runs the end action only when the
                // animation ends normally, so the view stays on screen while it fades.
                linearLayout.animate().alpha(0.0f).setDuration(600L).withEndAction(new ViewActionRunnable(linearLayout, 3)).start();
                return;
            case 5:
                MathEditorDialog.destroyWebView((WebView) this.target);
                return;
            case 6:
                ProfileReminder.onReminderDismissed((com.google.android.material.bottomsheet.BottomSheetDialog) this.target);
                return;
            case 7:
                TeacherLiveLogActivity teacherLiveLogActivity = (TeacherLiveLogActivity) this.target;
                // The log is reloaded after every dismissal, however the dialog was closed.
                teacherLiveLogActivity.loadLog();
                return;
            default:
                // Play the closing sound and fade out the ambient track
                Context context = (Context) this.target;
                // The target only needs to be a Context here, so an Activity or any other Context
                // fits this branch.
                AmbientSoundPlayer ambientSoundPlayer = AmbientSoundPlayer.INSTANCE;
                AmbientSoundPlayer.playSound$default(ambientSoundPlayer, context, ResourceIds.RawRes.sfx_wx_close, 0.46750003f, 8);
                ambientSoundPlayer.fadeOutAmbient(400L);
                return;
        }
    }
}
