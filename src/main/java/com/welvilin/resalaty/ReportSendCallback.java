/*
 * Retrofit callback for sending a message report from a bottom sheet. Both outcomes clear the
 * sending flag and restore the send button's opacity and label. A body with status "success"
 * dismisses the sheet and shows a success snackbar naming the recipients. Any other result shows
 * an error snackbar with the server's message or a fixed fallback. The state shared with the code
 * that built the callback is held in Kotlin Ref holders, so changes made on either side are
 * visible to the other.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import unnamed.ReportMessageResponse;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

public final class ReportSendCallback implements Callback {
    /**
     * Cleared on every outcome, success or failure.
     */
    final Ref.BooleanRef sendingFlag;
    final TextView sendButton;
    final UiDialogs.SheetHolder sheetHolder;
    /**
     * Fallback recipient names, read when the response arrives, so it reflects the holder's value
     * at that moment rather than at construction.
     */
    final Ref.ObjectRef recipientsRef;
    final Activity hostActivity;

    public ReportSendCallback(Ref.BooleanRef sendingFlag, TextView sendButton,
                       UiDialogs.SheetHolder sheetHolder, Ref.ObjectRef recipientsRef,
                       Activity activity) {
        this.sendingFlag   = sendingFlag;
        this.sendButton    = sendButton;
        this.sheetHolder   = sheetHolder;
        this.recipientsRef = recipientsRef;
        this.hostActivity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        sendingFlag.element = false;
        sendButton.setAlpha(1f);
        sendButton.setText("⚑ إرسال البلاغ");
        Snackbar.showWithDefaults(Snackbar.INSTANCE, this.hostActivity, "لا اتصال — لم يُرسل البلاغ", Snackbar.Severity.ERROR, false, 8);
    }

    @Override
    public void onResponse(Call call, Response r) {
        sendingFlag.element = false;
        sendButton.setAlpha(1f);
        sendButton.setText("⚑ إرسال البلاغ");
        Object body = r.body();
        // A null body or any status other than "success", including a non-2xx reply whose body is
        // null, takes the error branch.
        if (Intrinsics.areEqual(
                body == null ? null : ((ReportMessageResponse) body).getStatus(), "success")) {
            try {
                    // A failure to dismiss the sheet is ignored so that the success snackbar still
                    // appears.
                    this.sheetHolder.getDialog().dismiss();
            } catch (Exception ignored) {}
            List<String> sent = body == null
                    ? null : ((ReportMessageResponse) body).getRecipients();
            // The server's list is used when it is non-empty; a null or empty list falls back to
            // recipientsRef.
            List<String> names = (sent == null) ? null
                    : (sent.isEmpty() ? (List<String>) recipientsRef.element : sent);
            if (names == null) names = (List<String>) recipientsRef.element;
            // The names are joined with " و", with no prefix or postfix and no limit (-1), so
            // "..." is never added: ["A", "B"] gives "A وB".
            String namesStr = CollectionsKt.joinToString(names, " و", "", "", -1, "...", null);
            Snackbar.show(this.hostActivity, "وصل بلاغك إلى " + namesStr, Snackbar.Severity.SUCCESS, true);
        } else {
            // The server's message is preferred; the fixed text is used when the body or its
            // message is null.
            String msg = (body == null || ((ReportMessageResponse) body).getMessage() == null)
                    ? "تعذّر إرسال البلاغ" : ((ReportMessageResponse) body).getMessage();
            Snackbar.showWithDefaults(
                Snackbar.INSTANCE, this.hostActivity, msg, Snackbar.Severity.ERROR, false, 8
            );
        }
    }
}
