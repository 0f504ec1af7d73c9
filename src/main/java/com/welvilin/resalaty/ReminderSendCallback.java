package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.TextView;

import unnamed.ApiResponse2;
import unnamed.ToastUtils;
import unnamed.h60;
import unnamed.p62;
import unnamed.u80;
import unnamed.ws4;

/**
 * نتيجة إرسال التذكير: يُثبَّت نصّ الزر عند النجاح، ويُعاد تفعيله عند الفشل.
 */
public final class ReminderSendCallback implements u80 {
    final TextView view;
    final Activity activity;

    public ReminderSendCallback(Activity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void w(h60 call, ws4 res) {
        ApiResponse2 b = (ApiResponse2) res.b;
        // When the activity is finishing, nothing is updated and the button is left as it was.
        if (!activity.isFinishing()) {
            // The server message is shown on success too; the fallback text is used only when
            // there is no message.
            ToastUtils.showToast(
                    com.welvilin.resalaty.Snackbar.INSTANCE,
                    activity,
                    b != null && b.getMessage() != null ? b.getMessage() : "تعذّر التذكير",
                    0);
            // إن أُرسل فعلاً → ثبّت الزر ("أُرسل") بدل إعادة تفعيله.
            if (p62.c(b != null ? b.getStatus() : null, "success")) {
                view.setText("أُرسل التذكير ✓");
            } else {
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void j(h60 call, Throwable t) {
        // After a network failure the button is enabled again so the user can retry.
        if (!activity.isFinishing()) {
            view.setEnabled(true);
            ToastUtils.showToast(
                    com.welvilin.resalaty.Snackbar.INSTANCE,
                    activity, "تعذّر الوصول إلى منصّة المثال", 0);
        }
    }
}
