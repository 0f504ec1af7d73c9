/*
 * Handles the server reply when a group is opened. The progress dialog is dismissed on every
 * outcome, and a transport failure shows a fixed Arabic message. A reply whose status is not
 * "success" shows the server's message, or a fixed fallback when that is missing. Only a
 * successful reply reaches GroupDialogs.showGroupDialog, together with the uid, groupId and
 * request captured at construction.
 */
package com.welvilin.resalaty;

import android.app.Activity;

import retrofit2.Call;
import unnamed.TcGroupResponse;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TcPeersResponse;

public final class GroupJoinCallback<T> implements Callback<T> {
   final Activity activity;
   final int groupId;
   final int uid;
   final android.app.Dialog progressDialog;
   final TcPeersResponse request;

   public GroupJoinCallback(android.app.Dialog progressDialog, Activity activity, int uid, int groupId, TcPeersResponse request) {
      this.progressDialog = progressDialog;
      this.activity = activity;
      this.uid = uid;
      this.groupId = groupId;
      this.request = request;
   }

   @Override
   public void onFailure(Call<T> call, Throwable th) {
      this.progressDialog.dismiss();
      MiscUtils.showToast(Snackbar.INSTANCE, this.activity, "تعذّر الاتصال بالخادم", 0);
   }

   @Override
   public void onResponse(Call<T> call, Response<T> response) {
      this.progressDialog.dismiss();
      // The body is cast to TcGroupResponse whatever T is. A null body yields a null status and
      // falls into the error branch.
      TcGroupResponse groupResponse = (TcGroupResponse) response.body();
      String status = groupResponse != null ? groupResponse.getStatus() : null;
      if (!Intrinsics.areEqual(status, "success")) {
         Snackbar snackbarVar = Snackbar.INSTANCE;
         Activity activity2 = this.activity;
         String message = groupResponse != null ? groupResponse.getMessage() : null;
         if (message == null) {
            message = "تعذّر فتح المجموعة";
         }
         MiscUtils.showToast(snackbarVar, activity2, message, 1);
         return;
      }
      GroupDialogs groupDialogs = GroupDialogs.INSTANCE;
      Activity activity3 = this.activity;
      int i = this.uid;
      groupDialogs.getClass();
      groupDialogs.showGroupDialog(activity3, i, this.groupId, this.request, groupResponse);
   }
}
