/*
 * Retrofit callback for a profile-save request; it restores the save button after any outcome. On
 * failure or any status other than "success", it shows a message in errorView and focuses the
 * input named by the server's errorField. On success, it dismisses the bottom sheet, removes an
 * existing pf_banner view and adds a new top banner to the wrapper. Responses with no items get a
 * parent banner and an optional notification message. Responses with items get a banner carrying a
 * CompletionTask that holds the activity, wrapper, contentType, targetId, response, request and
 * result callback.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.ApprovalViews;

import java.util.Collection;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the profile-completion submit result: on "success" shows the banner, otherwise the error.
 */
public final class RegistrationCallback<T> implements Callback<T> {
    final TextView saveButton;
    final TextView errorView;
    /**
     * These Ref.ObjectRef holders carry EditText references in element and are read only when a
     * response arrives, so whatever element holds at that moment is what gets focused.
     */
    final Ref.ObjectRef birthField;
    final Ref.ObjectRef nationalIdField;
    final Ref.ObjectRef parentPhone1;
    final Ref.ObjectRef parentPhone2;
    final BottomSheetDialog dialog;
    final FrameLayout wrapper;
    final Activity activity;
    final CheckBox notifyCheck;
    /**
     * Receives the completion message on the no-items path when notifyCheck is checked; on the
     * items path it is handed to CompletionTask instead.
     */
    final CompletionCallback resultCallback;
    final Navigator request;
    final String contentType;
    final int targetId;

    public RegistrationCallback(TextView saveButton, TextView errorView, Ref.ObjectRef birthField, Ref.ObjectRef nationalIdField, Ref.ObjectRef parentPhone1, Ref.ObjectRef parentPhone2, BottomSheetDialog dialog, FrameLayout wrapper, Activity activity, CheckBox notifyCheck, CompletionCallback resultCallback, Navigator request, String contentType, int targetId) {
        this.saveButton = saveButton;
        this.errorView = errorView;
        this.birthField = birthField;
        this.nationalIdField = nationalIdField;
        this.parentPhone1 = parentPhone1;
        this.parentPhone2 = parentPhone2;
        this.dialog = dialog;
        this.wrapper = wrapper;
        this.activity = activity;
        this.notifyCheck = notifyCheck;
        this.resultCallback = resultCallback;
        this.request = request;
        this.contentType = contentType;
        this.targetId = targetId;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        // Both outcomes re-enable the save button at full opacity so another attempt can be made.
        this.saveButton.setEnabled(true);
        this.saveButton.setAlpha(1.0F);
        this.errorView.setText("تعذّر الاتصال — حاول مجدداً");
        this.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        this.saveButton.setEnabled(true);
        this.saveButton.setAlpha(1.0F);
        // The body is cast without a check, so T must be SupParentFileResponse. A null body, which
        // Retrofit returns for an unsuccessful HTTP response, makes status null and takes the
        // error path.
        SupParentFileResponse resp = (SupParentFileResponse) response.body();
        View focus = null;
        Object status = resp != null ? resp.getStatus() : null;
        // Only the exact string "success" counts as success; any other status, null included,
        // shows an error.
        if (!Intrinsics.areEqual(status, "success")) {
            TextView errorText = this.errorView;
            String message;
            if (resp != null) {
                message = resp.getMessage();
                // The server's message is used only when it is non-null and not blank; null or "
                // " falls back to the generic save-failure text.
                if ((message != null ? StringsKt.isBlank((CharSequence) message) ? (String) null : message : null) != null) {
                    message = resp.getMessage();
                } else {
                    message = "تعذّر الحفظ";
                }
            } else {
                message = "تعذّر الحفظ";
            }

            errorText.setText((CharSequence) message);
            this.errorView.setVisibility(View.VISIBLE);
            String errorField = resp != null ? resp.getErrorField() : null;
            if (errorField != null) {
                // Focus the input the server reported as invalid.
                switch (errorField) {
                    case "nationality_id":
                        focus = (EditText) this.nationalIdField.element;
                        break;
                    case "parent_phone2":
                        focus = (EditText) this.parentPhone2.element;
                        break;
                    case "birth_date":
                        focus = (EditText) this.birthField.element;
                        break;
                    case "parent_phone":
                        focus = (EditText) this.parentPhone1.element;
                        break;
                    default:
                        break;
                }
            }

            // An unrecognised errorField, or a holder whose element is null, leaves focus null, so
            // no field is focused.
            if (focus != null) {
                focus.requestFocus();
            }

        } else {
            this.dialog.dismiss();
            ViewGroup container = this.wrapper;
            // A view tagged pf_banner is cleared from the wrapper before the new banner is added,
            // so an earlier one is not left underneath.
            View banner = container.findViewWithTag("pf_banner");
            if (banner != null) {
                container.removeView(banner);
            }

            // resp cannot be null here because its status matched "success". Null or empty items
            // selects the parent-banner path; otherwise the items path runs.
            Collection items = resp.getItems();
            if (items == null || items.isEmpty()) {
                container = this.wrapper;
                Activity bannerActivity = this.activity;
                SupPfParent parent = resp.getParent();
                banner = ApprovalViews.buildBanner(bannerActivity, this.request, parent, (CompletionTask) null);
                // The banner spans the full width at content height and is pinned to the top of
                // the FrameLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                container.addView(banner, params);
                if (this.notifyCheck.isChecked()) {
                    // The extra sentence is appended only when the response carries a parent;
                    // otherwise the message is the completion text alone.
                    String parentNote = resp.getParent() != null ? ". ووليّ أمرك يستطيع الدخول برقمه بعد استلام بطاقته من المعهد" : "";
                    this.resultCallback.invoke("اكتملت بياناتك ✓ — افتح التطبيق الآن".concat(parentNote));
                }

            } else {
                container = this.wrapper;
                Activity bannerActivity = this.activity;
                Activity taskActivity = this.activity;
                FrameLayout taskWrapper = this.wrapper;
                String taskContentType = this.contentType;
                int taskTargetId = this.targetId;
                Navigator taskRequest = this.request;
                CompletionCallback taskCallback = this.resultCallback;
                // This banner gets no parent. Instead it receives the request merged with the
                // response and the request's child name and subtitle, plus a CompletionTask built
                // from this callback's captured values.
                banner = ApprovalViews.buildBanner(bannerActivity, Navigator.merge(resp, this.request.getChildName(), this.request.getSubtitle()), (SupPfParent) null, new CompletionTask(taskActivity, taskWrapper, taskContentType, taskTargetId, resp, taskRequest, taskCallback));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
                container.addView(banner, params);
            }
        }
    }
}
