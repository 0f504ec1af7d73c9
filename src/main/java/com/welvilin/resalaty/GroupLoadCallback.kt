/*
 * Handles the reply of a peers request and leads to the group dialog. A reply with no success
 * status closes the progress dialog and shows a message. With no group id, the dialog opens at
 * once. With a group id, the group is fetched first, and GroupJoinCallback gets the still-open
 * dialog and the peers body.
 */
package com.welvilin.resalaty

import android.app.Activity
import retrofit2.Call
import unnamed.MiscUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import retrofit2.Response
import retrofit2.Callback
import unnamed.TcPeersResponse

internal class GroupLoadCallback(
    private val dialog: android.app.Dialog,
    private val activity: Activity,
    private val groupId: Int,
    private val uid: Int
) : Callback<TcPeersResponse> {

    override fun onResponse(call: Call<TcPeersResponse>, response: Response<TcPeersResponse>) {
        val body = response.body()
        // A null body, from an error code or an empty reply, also fails this check, because the
        // safe call gives null, not "success".
        if (body?.status != "success") {
            dialog.dismiss()
            MiscUtils.showToast(
                Snackbar.INSTANCE, activity,
                body?.message ?: "تعذّر جلب زملاء الاختصاص", 1
            )
            return
        }
        // Zero or negative counts as no group, so the dialog is given group id 0 and a null group.
        if (groupId <= 0) {
            dialog.dismiss()
            GroupDialogs.showGroupDialog(activity, uid, 0, body, null)
            return
        }
        // a group is set: fetch it before the dialog is shown
        ApiClient.apiService.tcGroupGet(userId = uid, groupId = groupId)
            .enqueue(GroupJoinCallback(dialog, activity, uid, groupId, body))
    }

    override fun onFailure(call: Call<TcPeersResponse>, t: Throwable) {
        dialog.dismiss()
        MiscUtils.showToast(Snackbar.INSTANCE, activity, "تعذّر الاتصال بالخادم", 0)
    }
}
