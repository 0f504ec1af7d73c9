/*
 * Handles the server's reply to an avatar upload sent from AvatarRequestActivity. A network
 * failure, or any reply without a "success" status, shows a long message and closes the activity.
 * A "success" status opens an info dialog instead. Both callbacks first check the activity's
 * lifecycle, so no UI is shown on a screen that is going away.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.AvatarReqResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SwitchCallable;

public final class AvatarUploadCallback implements Callback<AvatarReqResponse> {
   final AvatarRequestActivity requestActivity;

   public AvatarUploadCallback(AvatarRequestActivity activity) {
      this.requestActivity = activity;
   }

   @Override
   public final void onFailure(Call<AvatarReqResponse> call, Throwable error) {
      AvatarRequestActivity activity = this.requestActivity;
      if (activity.isFinishing()) {
         return;
      }
      Snackbar.makeText(this.requestActivity, "لا اتصال بالإنترنت — لم تُرسل الصورة", Toast.LENGTH_LONG).show();
      this.requestActivity.finish();
   }

   @Override
   public final void onResponse(Call<AvatarReqResponse> call, Response<AvatarReqResponse> response) {
      AvatarRequestActivity activity = this.requestActivity;
      if (activity.isFinishing() || this.requestActivity.isDestroyed()) {
         return;
      }
      // Retrofit gives a null body for non-2xx responses, so status and message both become null
      // and the generic fallback text is shown.
      AvatarReqResponse body = (AvatarReqResponse)response.body();
      String status;
      if (body != null) {
         status = body.getStatus();
      } else {
         status = null;
      }
      if (Intrinsics.areEqual(status, "success")) {
         // Unlike the other paths, this one does not call finish(), so the activity stays open
         // under the dialog.
         UiDialogs.showMessage(this.requestActivity, "أُرسلت صورتك للمراجعة", "تبقى صورتك الحالية حتى توافق شؤون الطلاب، ويصلك إشعارٌ بالنتيجة.", ResourceIds.DrawableRes.ic_ui_info, new SwitchCallable(3, this.requestActivity));
         return;
      }
      AvatarRequestActivity target = this.requestActivity;
      String message;
      if (body != null) {
         message = body.getMessage();
      } else {
         message = null;
      }
      if (message == null) {
         message = "تعذّر الإرسال، حاول لاحقاً";
      }

      Snackbar.makeText(target, message, Toast.LENGTH_LONG).show();
      this.requestActivity.finish();
   }
}
