package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;

public final class ParentCheckCallback implements ResponseListener {
    final ProgressDialog dialog;
    final LinearLayout parentBox;
    final Activity activity;
    final String studentName;
    final ValueSupplier onParent;

    public ParentCheckCallback(ProgressDialog progressDialog, LinearLayout linearLayout, MessagesActivity messagesActivity, String studentName, MessagesAction messagesAction) {
        this.dialog = progressDialog;
        this.parentBox = linearLayout;
        this.activity = messagesActivity;
        this.studentName = studentName;
        this.onParent = messagesAction;
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        StatusResponse body = (StatusResponse) response.b;
        // Adds the guardian row only for a successful body while the dialog still shows. A
        // response that arrives after dismissal is dropped.
        if (body != null && body.isSuccess() && this.dialog.isShowing()) {
            com.welvilin.resalaty.ViewFactory.addGuardianRow(this.parentBox, this.activity, this.studentName, this.dialog, this.onParent, true);
        }
    }

    @Override
    public final void onError(h60 call, Throwable th) {
    }
}
