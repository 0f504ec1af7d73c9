/*
 * Keeps a process-wide registry of SipConnection objects keyed by server call id. It also holds
 * one pendingOut slot for a connection created before its id is known, and bindPendingConnection
 * moves that connection into the map. An incoming call is reported to TelecomManager with its id
 * and name packed into nested extras, and readRequestExtras unpacks them again. One CallListener
 * receives call-ended, audio-route and visibility events. When no listener is set, calls fall back
 * to launching CallActivity, replaying the incoming notification, or telling the server. names and
 * peers hold per-call display data, which disconnectCall clears.
 */
package com.welvilin.resalaty

import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Log
import unnamed.DispatchRunnable2
import unnamed.NoOpCallback2
import unnamed.SipConnection

/**
 * جسر بين شاشة المكالمة (Activity) ونظام الهاتف (RsConnectionService / SipConnection).
 */
object TelecomCallManager {

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Holds only connections whose callId is positive.
     */
    private val conns = HashMap<Int, SipConnection>()
    @Volatile private var pendingOut: SipConnection? = null

    /** callId → display name */
    private val names = HashMap<Int, String>()

    /**
     * Set by the call screen and cleared with null. Readers copy it into a local first, so it
     * cannot change between the null check and the call.
     */
    @Volatile private var listener: CallListener? = null

    /** callId → بيانات إعادة فتح شاشة المكالمة (نوع المكالمة، نص، رقم الغرفة). */
    private val peers = HashMap<Int, Triple<String, String, Int>>()

    /**
     * reportIncomingCall writes these keys and readRequestExtras reads them back.
     */
    private const val EXTRA_CALL_ID = "rs_call_id"
    private const val EXTRA_NAME = "rs_name"

    interface CallListener {
        fun onCallEnded()       // أنهى النظام المكالمة
        fun onAudioRouteChanged(route: String, isSpeaker: Boolean)
        /** إظهار شاشة المكالمة الجارية. */
        fun onCallVisible()
        /** إعادة إظهار شاشة المكالمة. */
        fun onShowRequested()
    }

    fun setListener(l: CallListener?) { listener = l }
    fun registerConnection(conn: SipConnection) {
        // A second id-less connection replaces the first in the pending slot.
        if (conn.callId > 0) conns[conn.callId] = conn else pendingOut = conn
    }
    /** ربط المكالمة الصادرة المعلّقة (التي لم يُعرف rs_call_id بعد) بمعرّف الخادم. */
    fun bindPendingConnection(callId: Int) {
        val c = pendingOut ?: return
        pendingOut = null
        c.callId = callId
        conns[callId] = c
    }
    /**
     * A call id of zero or less clears the pending slot rather than touching the map.
     */
    fun removeConnection(callId: Int) { if (callId > 0) conns.remove(callId) else pendingOut = null }
    /**
     * This returns true for any positive id while a pending connection exists, even if that
     * connection belongs to a different call.
     */
    fun hasConnection(callId: Int): Boolean = conns.containsKey(callId) || (pendingOut != null && callId > 0)
    fun getListener(): CallListener? = listener

    // يُنفَّذ على خيط الواجهة الرئيسي.
    fun setCallActive(callId: Int) { uiHandler.post(DispatchRunnable2(callId, 0)) }
    fun postBindPendingConnection(callId: Int) { uiHandler.post(DispatchRunnable2(callId, 1)) }
    /**
     * Returns whether the work was queued, not whether a connection was found.
     */
    fun postDisconnectCall(callId: Int, cause: Int): Boolean { return uiHandler.post { disconnectCall(callId, cause) } }

    /** يجعل الاتصال نشطاً إن لم يكن كذلك. */
    fun activateConnection(callId: Int) {
        // When the id is not in the map yet, this acts on the pending connection.
        val conn = conns[callId] ?: pendingOut
        if (conn != null && conn.state != Connection.STATE_ACTIVE) conn.setActive()
    }

    /**
     * إظهار شاشة المكالمة: إن كانت مفتوحة لنفس المكالمة يُبلَّغ المستمع، وإلا تُطلق [CallActivity] من جديد.
     */
    fun openCallScreen(context: android.content.Context, conn: SipConnection) {
        val l = listener
        // If the screen already shows this call, the listener is told and no new activity is
        // started.
        if (l != null && CallActivity.currentCallId() == conn.callId) { l.onCallVisible(); return }
        val p = peers[conn.callId]
        try {
            context.startActivity(
                CallNotifier.buildCallActivityIntent(
                    context, conn.callId, names[conn.callId] ?: "",
                    p?.first ?: "", p?.third ?: 0, true))
        } catch (e: Exception) {}
    }

    /** يقرأ معرّف المكالمة والاسم من إضافات طلب الاتصال. */
    fun readRequestExtras(request: ConnectionRequest?): Pair<Int, String> {
        val extras = request?.extras
        // Incoming requests nest the data under EXTRA_INCOMING_CALL_EXTRAS, and other requests use
        // the top-level extras. Missing data gives (0, "").
        val bundle = extras?.getBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS) ?: extras
        val callId = bundle?.getInt(EXTRA_CALL_ID, 0) ?: 0
        val name = bundle?.getString(EXTRA_NAME) ?: extras?.getString(EXTRA_NAME) ?: ""
        return Pair(callId, name)
    }

    /** يُسجّل المكالمة الواردة (استدعاء من FcmService). */
    fun reportIncomingCall(context: FcmService, callId: Int, callerName: String, callType: String, roomId: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (callId <= 0 || conns.containsKey(callId)) return  // يتم الإبلاغ مرة واحدة فقط
        // These entries are stored before registration, so they stay even if registration fails.
        names[callId] = callerName
        peers[callId] = Triple(callType, "", roomId)
        try {
            if (!registerPhoneAccount(context)) return
            val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val handle = PhoneAccountHandle(ComponentName(context, RsConnectionService::class.java), "resalaty_calls")
            val extras = Bundle().apply {
                putParcelable(TelecomManager.EXTRA_INCOMING_CALL_ADDRESS,
                    Uri.fromParts("sip", if (callerName.isBlank()) "مكالماتي" else callerName, null))
                putBundle(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS, Bundle().apply {
                    putInt(EXTRA_CALL_ID, callId); putString(EXTRA_NAME, callerName)
                })
            }
            tm.addNewIncomingCall(handle, extras)
        } catch (e: Exception) { Log.w("CallTelecom", "incoming: $e") }
    }

    fun registerPhoneAccount(context: ContextWrapper): Boolean {
        return try {
            val tm = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val handle = PhoneAccountHandle(ComponentName(context, RsConnectionService::class.java), "resalaty_calls")
            // A self-managed account lets the app handle its own call UI. Registering the same
            // handle again replaces the earlier account.
            val builder = PhoneAccount.builder(handle, "مكالماتي")
                .setCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED)
                .setSupportedUriSchemes(listOf("sip"))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_phone))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android R and later, this asks the system to show these self-managed calls to
                // InCallService implementations as well.
                builder.setExtras(Bundle().apply { putBoolean(PhoneAccount.EXTRA_ADD_SELF_MANAGED_CALLS_TO_INCALLSERVICE, true) })
            }
            tm.registerPhoneAccount(builder.build())
            true
        } catch (e: Exception) { Log.w("CallTelecom", "register: $e"); false }
    }

    /** يُتجاهل إن لم يكن هناك اتصال مطابق. */
    fun disconnectCall(callId: Int, cause: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // The map is tried first. Then the pending connection is used, but only if callId is 0 or
        // less or the pending connection has no id yet. Otherwise nothing happens. For example,
        // disconnectCall(7, c) with no map entry and a pending connection whose id is 0 ends that
        // pending connection.
        val conn = conns.remove(callId)
            ?: pendingOut?.takeIf { callId <= 0 || it.callId == 0 }?.also { pendingOut = null }
            ?: return
        names.remove(callId)
        peers.remove(callId)
        conn.disconnectWithCause(cause)
    }

    fun onCallAudioStateChanged(state: CallAudioState) {
        val route = when (state.route) {
            CallAudioState.ROUTE_BLUETOOTH -> "bluetooth"
            CallAudioState.ROUTE_SPEAKER -> "speaker"
            CallAudioState.ROUTE_WIRED_HEADSET -> "wired"
            else -> "earpiece"
        }
        listener?.onAudioRouteChanged(route, state.route == CallAudioState.ROUTE_SPEAKER)
    }

    /** يحوّل صوت المكالمة إلى مكبّر الصوت أو يعيده. */
    fun setSpeakerRoute(callId: Int, on: Boolean): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        val conn = conns[callId] ?: pendingOut ?: return false
        // The route change runs on the main thread. true only means a connection was found.
        uiHandler.post {
            conn.setAudioRoute(if (on) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_WIRED_OR_EARPIECE)
        }
        return true
    }

    /** يفوّض للمستمع إن وُجد، وإلا يعيد عرض آخر مكالمة واردة. */
    fun showIncomingScreen(context: Context) {
        val l = listener
        if (l != null) { l.onShowRequested(); return }
        CallNotifier.replayLastIncoming(context)
    }

    /**
     * ينهي الاتصال في نظام الهاتف؛ إن كانت شاشة هذه المكالمة مفتوحة يُبلَّغ المستمع،
     * وإلا يُبلَّغ الخادم بالرفض أو الإنهاء.
     */
    fun hangupSystemCall(context: Context, conn: SipConnection, sendSipServerNotice: Boolean) {
        Log.i("CallTelecom", "system hangup call=${conn.callId} reject=$sendSipServerNotice")
        // The connection leaves the registry before it is disconnected, so later lookups miss it.
        conns.remove(conn.callId)
        if (pendingOut === conn) pendingOut = null
        conn.disconnectWithCause(if (sendSipServerNotice) DisconnectCause.REJECTED else DisconnectCause.LOCAL)

        val l = listener
        // The screen handles the hangup when it shows this call, or when the call has no id yet.
        if (l != null && (CallActivity.currentCallId() == conn.callId || conn.callId == 0)) {
            l.onCallEnded()
            return
        }
        // Without a server id there is nothing to report.
        if (conn.callId <= 0) return
        CallNotifier.cancelIncomingCall(context)
        val sp = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // The role falls back to "student". The reason is "reject" when sendSipServerNotice is
        // true, and the response goes to NoOpCallback2.
        ApiClient.getApiService().callHangup(
            userId = sp.getInt("USER_ID", 0),
            role = sp.getString("USER_ROLE", "student") ?: "student",
            callId = conn.callId, reason = if (sendSipServerNotice) "reject" else "hangup"
        ).enqueue(NoOpCallback2())
    }
}
