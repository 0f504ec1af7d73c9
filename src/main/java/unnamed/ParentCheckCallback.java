/*
 * Handles the Retrofit response of a parent status check. If the body is non-null, reports success
 * and the bottom sheet is still open, it adds a guardian row for the student through
 * ViewFactory.addGuardianRow, passing true as the final flag. Failures, empty bodies and
 * unsuccessful statuses leave the sheet untouched.
 */
package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MessagesActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;

public final class ParentCheckCallback implements Callback {
    final BottomSheetDialog dialog;
    final LinearLayout parentBox;
    final Activity activity;
    final String studentName;
    final Function0 onParent;

    /**
     * The activity and the action are kept under their wider types Activity and Function0.
     */
    public ParentCheckCallback(BottomSheetDialog progressDialog, LinearLayout linearLayout, MessagesActivity messagesActivity, String studentName, MessagesAction messagesAction) {
        this.dialog = progressDialog;
        this.parentBox = linearLayout;
        this.activity = messagesActivity;
        this.studentName = studentName;
        this.onParent = messagesAction;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        StatusResponse body = (StatusResponse) response.body();
        // The isShowing check keeps a response that arrives after the sheet closes from adding a
        // row to it.
        if (body != null && body.isSuccess() && this.dialog.isShowing()) {
            com.welvilin.resalaty.ViewFactory.addGuardianRow(this.parentBox, this.activity, this.studentName, this.dialog, this.onParent, true);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }
}
