/*
 * Handles three notification actions for a conversation: mark read, inline reply and mute. Each
 * intent carries the conversation type, id and name, and an id of 0 ends handling at once. The
 * user's id, role and device id come from the AppSession preferences. FcmService does the
 * notification work: clearing, appending the reply line, toggling mute and mapping a conversation
 * to its notification id.
 */
package com.example.studntapp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.FcmService
import unnamed.ChatMessageResponse
import unnamed.GenericResponse
import java.util.UUID
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val convType = intent.getStringExtra("convType") ?: "user"
        val convId   = intent.getIntExtra("convId", 0)
        val convName = intent.getStringExtra("convName") ?: ""
        if (convId == 0) return

        val sp     = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val myId   = sp.getInt("USER_ID", 0)
        // myId 0 means no stored session: mark read then skips the server call, and reply returns
        // early.
        val myRole = sp.getString("USER_ROLE", "student") ?: "student"

        when (intent.action) {

            "com.welvilin.resalaty.NOTIF_MARK_READ" -> {
                if (myId != 0) {
                    ApiClient.getApiService().getChatMessages(
                        userId = myId, role = myRole,
                        targetType = convType, targetId = convId
                    ).enqueue(object : Callback<ChatMessageResponse> {
                        override fun onResponse(call: Call<ChatMessageResponse>, response: Response<ChatMessageResponse>) {}
                        override fun onFailure(call: Call<ChatMessageResponse>, t: Throwable) {}
                    })
                }
                // Runs right after enqueueing, even when myId is 0, and both callbacks above are
                // empty, so the notification clears whatever the fetch returns.
                FcmService.clearConversation(context, convType, convId)
            }

            "com.welvilin.resalaty.NOTIF_REPLY" -> {
                // Reads the text under key_text_reply, so the reply action must use the same
                // RemoteInput key; missing results become an empty string.
                val replyText = RemoteInput.getResultsFromIntent(intent)
                    ?.getCharSequence("key_text_reply")?.toString()?.trim() ?: ""
                // Blank replies and missing sessions stop here, with no request and no change to
                // the notification.
                if (replyText.isEmpty() || myId == 0) return

                // A fresh UUID per reply; replyTo "0" and an empty preview mean it quotes no
                // message. The reply is shown once the server answers, marked when it was not sent.
                ApiClient.getApiService().sendChatMessage(
                    action = "send_chat_message".toRequestBody(MultipartBody.FORM),
                    senderId = myId.toString().toRequestBody(MultipartBody.FORM),
                    targetType = convType.toRequestBody(MultipartBody.FORM),
                    targetId = convId.toString().toRequestBody(MultipartBody.FORM),
                    body = replyText.toRequestBody(MultipartBody.FORM),
                    role = myRole.toRequestBody(MultipartBody.FORM),
                    clientToken = UUID.randomUUID().toString().toRequestBody(MultipartBody.FORM),
                    replyToId = "0".toRequestBody(MultipartBody.FORM),
                    replyQuote = "".toRequestBody(MultipartBody.FORM),
                    deviceId = (sp.getString("DEVICE_ID", "") ?: "").toRequestBody(MultipartBody.FORM),
                    file = null
                ).enqueue(object : Callback<GenericResponse> {
                    // Counts as sent only for an HTTP 2xx whose body status is "success"; a 200
                    // with any other status still takes the unsent path.
                    override fun onResponse(call: Call<GenericResponse>, response: Response<GenericResponse>) =
                        post(response.isSuccessful && response.body()?.status == "success")
                    // Network failures also post the typed text, prefixed as unsent.
                    override fun onFailure(call: Call<GenericResponse>, t: Throwable) = post(false)

                    // أضف الرد للإشعار الحالي بدلاً من استبداله
                    fun post(sent: Boolean) = FcmService.appendAndPost(
                        context, convType, convId, convName,
                        "أنا", if (sent) replyText else "⚠ لم تُرسل · $replyText", true
                    )
                })
            }

            "com.welvilin.resalaty.NOTIF_MUTE" -> {
                // Toggles the stored mute state, then removes the conversation's notification by
                // the id FcmService derives from its type and id.
                FcmService.toggleMute(context, convType, convId)
                androidx.core.app.NotificationManagerCompat.from(context)
                    .cancel(FcmService.notifIdOf(convType, convId))
            }
        }
    }
}
