package com.welvilin.resalaty

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.PendingResultFinisher

/**
 * يرفض المكالمة من إجراء الإشعار — يُلغي الإشعار، ويُنهي المكالمة محلياً،
 * ويرسل للسيرفر hangup(reject).
 */
class CallActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val callId = intent.getIntExtra("CALL_ID", 0)
        // الإشعار يُلغى دائماً (لا تترك إشعاراً عالقاً)
        context.getSystemService(Context.NOTIFICATION_SERVICE)
            .let { it as NotificationManager }.cancel(CallNotifier.INCOMING_NOTIFICATION_ID)
        // A missing or non-positive CALL_ID stops here. The notification is already cleared, but
        // there is no local disconnect and no server hangup.
        if (callId <= 0) return

        // إنهاء المكالمة محلياً فوراً (سبب الإنهاء: رفض)
        TelecomCallManager.postDisconnectCall(callId,
            android.telecom.DisconnectCause.REJECTED)

        val sp = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // The PendingResult from goAsync must be finished once. PendingResultFinisher takes it so
        // the broadcast ends after the reply.
        val pending = goAsync()   // يُبقي البث مفتوحاً حتى رد السيرفر
        ApiClient.getApiService().callHangup(
            userId = sp.getInt("USER_ID", 0),
            role = sp.getString("USER_ROLE", "student") ?: "student",
            callId = callId,
            reason = "reject",
            deviceId = sp.getString("DEVICE_ID", "") ?: ""
        ).enqueue(PendingResultFinisher(
            pending
        ))
    }
}
