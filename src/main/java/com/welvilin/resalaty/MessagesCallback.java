/*
 * Handles the reply to a request made from MessagesActivity. A status of exactly "success" reloads
 * the messages with both flags false; any other reply, or a network failure while the activity is
 * not finishing, shows a toast.
 */
package com.welvilin.resalaty;

import unnamed.ApiResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;

public final class MessagesCallback implements Callback {
   final MessagesActivity activity;

   @Override
   public final void onFailure(Call call, Throwable error) {
      if (!this.activity.isFinishing()) {
         TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity, "\u0644\u0627 \u0627\u062a\u0635\u0627\u0644 \u2014 \u0644\u0645 \u064a\u064f\u0639\u062f\u064e\u0651\u0644", 0);
      }

   }

   @Override
   public final void onResponse(Call call, Response response) {
      // A null result, which Retrofit returns for an unsuccessful HTTP status, fails the status
      // check and takes the error branch.
      Object body = response.body();
      if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
         ApiResponse result = (ApiResponse) body;
         if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
            this.activity.reloadMessages(false, false);
         } else {
            String message;
            // The server's message is shown when present; otherwise a fixed fallback text is used.
            if (result == null || (message = result.getMessage()) == null) {
               message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062a\u0639\u062f\u064a\u0644";
            }
            TextUtil.showToastFromActivity(Snackbar.INSTANCE, this.activity, message, 0);
         }
      }

   }

   public MessagesCallback(MessagesActivity activity) {
      super();
      this.activity = activity;
   }
}
