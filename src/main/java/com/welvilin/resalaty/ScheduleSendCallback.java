/*
 * Handles the server's answer to scheduling a message for later. Responses that arrive after the
 * activity is finishing or destroyed are dropped. A non-success answer shows the server's message
 * and leaves the dialog open. On success the dialog is closed, the message field is emptied, the
 * saved draft for this chat is overwritten with an empty one, a confirmation with the chosen time
 * is shown and the activity is told the message was scheduled.
 */
package com.welvilin.resalaty;

import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ApiResponse;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import unnamed.DraftStore;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;

/**
 * Scheduled-send callback: on success closes the dialog, clears the composer
 * and its saved draft and confirms the send time; otherwise shows the error.
 */
public final class ScheduleSendCallback implements Callback {
    final MessagesActivity activity;
    final BottomSheetDialog dialog;
    /**
     * Formats the scheduled time shown in the confirmation message.
     */
    final SimpleDateFormat fmtShow;
    final Calendar calendar;
    /**
     * Shared holder for the silent-send choice, read when the confirmation is built.
     */
    final Ref.BooleanRef silent;

    public ScheduleSendCallback(MessagesActivity messagesActivity, BottomSheetDialog progressDialog, SimpleDateFormat simpleDateFormat, Calendar calendar, Ref.BooleanRef booleanHolder2) {
        this.activity = messagesActivity;
        this.dialog = progressDialog;
        this.fmtShow = simpleDateFormat;
        this.calendar = calendar;
        this.silent = booleanHolder2;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // A network failure only shows a short "no connection" notice; the dialog stays open.
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity, "لا اتصال", 0);
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body = response.body();
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        ApiResponse apiResponse = (ApiResponse) body;
        // A missing body counts as failure; when the server gives no message, a generic
        // "scheduling failed" text is shown.
        if (!Intrinsics.areEqual(apiResponse != null ? apiResponse.getStatus() : null, "success")) {
            Snackbar snackbar = Snackbar.INSTANCE;
            MessagesActivity messagesActivity = this.activity;
            String message = apiResponse != null ? apiResponse.getMessage() : null;
            TextUtil.showToastFromActivity(snackbar, messagesActivity, message == null ? "تعذّرت الجدولة" : message, 0);
            return;
        }
        // The dialog is closed only on success, so after a failure the user can retry from the
        // same sheet.
        this.dialog.dismiss();
        EditText etMessage = MessagesActivity.getEtMessage(this.activity);
        // If the message field was never set, a Kotlin uninitialized-property exception is thrown
        // here.
        if (etMessage == null) {
            Intrinsics.throwUninitializedProperty("etMessage");
            throw null;
        }
        etMessage.getText().clear();
        // The draft key is the chat type and chat id joined by a colon; type "group" with id 17
        // gives "group:17".
        String draftKey = MessagesActivity.getChatType(this.activity) + ":" + MessagesActivity.getChatId(this.activity);
        // An empty draft with time 0 is saved so that reopening this chat does not bring back the
        // text that was just scheduled.
        DraftStore.saveDraft(this.activity, draftKey, "", 0L);
        StringBuilder sb = new StringBuilder("🕓 تُرسل ");
        sb.append(this.fmtShow.format(this.calendar.getTime()));
        // " بلا صوت" is added only when silent was chosen, so a normal send shows just the time.
        sb.append(this.silent.element ? " بلا صوت" : "");
        Snackbar.makeText(this.activity, sb.toString(), Toast.LENGTH_SHORT).show();
        // The activity is notified last, after the composer and draft have already been cleared.
        this.activity.onScheduleSent();
    }
}
