/*
 * Handles the server's reply to a call-start request for a CallActivity and either moves the call
 * into ringing or ends the screen. If the reply arrives after the screen is finishing or the call
 * has already ENDED, a hangup is sent so the server-side call is closed. Busy, blocked and closed
 * statuses, failed requests and incomplete successes end the screen with a message. A success that
 * carries both a token and a URL records the call id, starts the call service and the connection,
 * and schedules the ring timeout and the status poll on the activity's handler.
 */
package com.welvilin.resalaty

import android.view.View
import retrofit2.Call
import unnamed.NoOpCallback2
import unnamed.CallResponse
import retrofit2.Response
import retrofit2.Callback

class CallStartCallback(private val activity: CallActivity) : Callback<CallResponse> {

    override fun onResponse(call: Call<CallResponse>, ws: Response<CallResponse>) {
        val data = ws.body()
        if (activity.isFinishing || activity.state == CallActivity.CallState.ENDED) {
            val cid = data?.callId ?: 0
            // A hangup is sent only when the server reports success with a positive call id,
            // because otherwise there is no call to cancel.
            if (data?.status == "success" && cid > 0) {
                ApiClient.getApiService().callHangup(userId = activity.userId, role = activity.role, callId = cid,
                    reason = "cancel", deviceId = activity.deviceId)
                    .enqueue(NoOpCallback2())
            }
            return
        }
        if (data?.status == "busy") {
            // The call id is kept on busy, which the blocked and closed branches do not do.
            activity.callId = data.callId
            activity.finishWithMessage(2200L, data.message ?: "الطرف الآخر مشغول")
            return
        }
        if (data?.status == "blocked") {
            activity.finishWithMessage(4500L, data.message ?: "لقد حُظرتَ من الاتصال بهذا الحساب")
            return
        }
        if (data?.status == "closed") {
            activity.finishWithMessage(5000L, data.message ?: "الاتصال غير متاح خارج ساعات الدوام")
            return
        }
        if (data?.recorded == true) {
            activity.recPill.visibility = View.VISIBLE
        }
        activity.askSave = data?.askSave == true
        if (data?.status == "success" && !data.token.isNullOrBlank()) {
            if (!data.url.isNullOrBlank()) {
                activity.callId = data.callId
                CallActivity.setActivePeer(activity.peerId)
                TelecomCallManager.postBindPendingConnection(activity.callId)
                CallService.CallLauncher.start(activity, activity.tvName.text.toString())
                data.peerName?.takeIf { it.isNotBlank() }?.let { activity.tvName.text = it }
                activity.showPeerPhoto(data.peerPhoto)
                activity.setState(CallActivity.CallState.RINGING)
                activity.connect(data.url!!, data.token, RtcConfigFactory.build(data.url, data.turnUser, data.turnPass), true)
                // Clamped to 10..60 seconds. For example, 5 becomes 10 and 90 becomes 60, while 30
                // schedules the ring timeout at 30000 ms.
                activity.ringSecs = data.ringSecs.coerceIn(10, 60)
                // In waiting mode no ring timeout is posted, but the status poll below still
                // starts.
                if (data.waiting) {
                    activity.showWaiting(true)
                } else {
                    activity.handler.postDelayed(activity.ringTimeout, activity.ringSecs * 1000L)   // مهلة الرنين
                }
                activity.handler.postDelayed(activity.statusPoll, 3000L)                   // فحص الحالة
                return
            }
            activity.finishWithMessage(2200L, "تعذّر بدء المكالمة")
            return
        }
        activity.finishWithMessage(2200L, data?.message ?: "تعذّر بدء المكالمة")
    }

    override fun onFailure(call: Call<CallResponse>, error: Throwable) {
        // Skipped when the screen is already finishing, so no message appears over a closing call.
        if (!activity.isFinishing) activity.finishWithMessage(2200L, "لا اتصال بالإنترنت")
    }
}
