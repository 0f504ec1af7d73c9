/*
 * Kotlin Function0 that binds one MessagesActivity action to an int code, so one class can serve
 * as many UI callbacks. invoke() switches on the code, calls the matching activity method and
 * returns Unit, or that method's own result for the codes that return it. Code 20 builds a second
 * instance with code 24 and passes it to the archive settings screen as its callback. Any code
 * outside 0–26 focuses the message field and opens the soft keyboard.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welvilin.resalaty.ArchiveSettings;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesActionCallable implements Function0 {
    /**
     * Selects the branch in invoke(); it is fixed at construction, so each instance always
     * performs the same action.
     */
    public final int action;
    public final MessagesActivity activity;

    public MessagesActionCallable(MessagesActivity messagesActivity, int action) {
        this.action = action;
        this.activity = messagesActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MessagesActivity messagesActivity = this.activity;
        switch (this.action) {
            case 0:
                // getClass() here only null-checks the singleton; the work is done by the static
                // call below.
                PermissionHelper.INSTANCE.getClass();
                PermissionHelper.openPermissionSettings(messagesActivity);
                return unit;
            case 1:
                messagesActivity.openSearch();
                return unit;
            case 2:
                messagesActivity.reloadMessages();
                return unit;
            case 3:
                messagesActivity.scrollToLatest();
                return unit;
            case 4:
                MessagesActivity.showAttachMenu(messagesActivity);
                return unit;
            case 5:
                MessagesActivity.openCamera(messagesActivity);
                return unit;
            case 6:
                MessagesActivity.openGallery(messagesActivity);
                return unit;
            case 7:
                MessagesActivity.pickDocument(messagesActivity);
                return unit;
            case 8:
                // This code returns whatever startRecording returns instead of Unit; codes 11, 14,
                // 21, 23, 25 and 26 pass their results through in the same way.
                return messagesActivity.startRecording();
            case 9:
                MessagesActivity.stopRecording(messagesActivity);
                return unit;
            case 10:
                MessagesActivity.cancelRecording(messagesActivity);
                return unit;
            case 11:
                return MessagesActivity.sendRecording(messagesActivity);
            case 12:
                MessagesActivity.clearReply(messagesActivity);
                return unit;
            case 13:
                MessagesActivity.clearSelection(messagesActivity);
                return unit;
            case 14:
                return MessagesActivity.deleteSelected(messagesActivity);
            case 15:
                messagesActivity.copySelected();
                return unit;
            case 16:
                messagesActivity.setSelectionMode(true);
                return unit;
            case 17:
                messagesActivity.forwardSelected();
                return unit;
            case 18:
                messagesActivity.markAllRead();
                return unit;
            case 19:
                MessagesActivity.openChatInfo(messagesActivity);
                return unit;
            case 20:
                ArchiveSettings.INSTANCE.getClass();
                // Code 24 reloads messages, so when archive settings invokes this callable, the
                // message list is reloaded.
                MessagesActionCallable messagesActionCallable = new MessagesActionCallable(messagesActivity, 24);
                ArchiveSettings.showArchiveSettings(messagesActivity, messagesActionCallable);
                return unit;
            case 21:
                return MessagesActivity.loadOlderMessages(messagesActivity);
            case 22:
                // The runnable is queued to the UI thread, so its work happens after invoke()
                // returns, not inside it.
                messagesActivity.runOnUiThread(new MessagesRunnable(messagesActivity, 14));
                return unit;
            case 23:
                return MessagesActivity.sendMessage(messagesActivity);
            case 24:
                messagesActivity.reloadMessages();
                return unit;
            case 25:
                return MessagesActivity.retryFailed(messagesActivity);
            case 26:
                return MessagesActivity.openProfile(messagesActivity);
            default:
                // etMessage is a lateinit field; if it is unset, the call below throws
                // UninitializedPropertyAccessException, and the following throw null is never
                // reached.
                View view = MessagesActivity.getEtMessage(messagesActivity);
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                    throw null;
                }
                view.requestFocus();
                Object systemService = messagesActivity.getSystemService("input_method");
                // A null system service throws NullPointerException here instead of failing later
                // at the cast.
                systemService.getClass();
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                // The field is read a second time, and the same uninitialised check applies to
                // this read.
                EditText editText = MessagesActivity.getEtMessage(messagesActivity);
                if (editText != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    inputMethodManager.showSoftInput(editText, 1);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("etMessage");
                throw null;
        }
    }
}
