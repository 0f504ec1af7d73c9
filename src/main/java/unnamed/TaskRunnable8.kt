/*
 * Holds four untyped slots and an integer taskId, and run dispatches on taskId to one of many
 * small jobs: view updates, a PDF download, media-session connection and command steps, a
 * key-attestation upload, and error forwarding. Two typed constructors fix taskId 4 and 3, and the
 * general constructor takes the slots and id directly. Each branch casts the slots to the types
 * its job needs, so a slot of the wrong type fails with ClassCastException only when run executes.
 * Some jobs hand work on: job 14 posts a result task to the UI thread, and job 4 submits a
 * ConnectTask to the session executor. Any taskId without its own branch forwards an error to a
 * Pusher listener.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.pusher.client.connection.ConnectionEventListener
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AppToast
import com.welvilin.resalaty.MediaViewerActivity
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.OfficeViewerActivity
import com.welvilin.resalaty.MathView
import com.welvilin.resalaty.R
import com.welvilin.resalaty.ReminderScreen
import com.welvilin.resalaty.StatementPdfActivity
import com.welvilin.resalaty.TeacherExamEditorActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import androidx.media3.common.util.ConditionVariable
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Log
import com.google.common.util.concurrent.SettableFuture
import kotlin.jvm.internal.Intrinsics

class TaskRunnable8 : Runnable {
    /**
     * Which object a slot holds depends on taskId, and constructor parameter order does not always
     * match slot order. For taskId 3, for example, the TextView goes into first.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val taskId: Int  // يحدّد نوع المهمة

    /**
     * The token parameter is not stored. Slots are filled as session state, command, arguments and
     * handle, which is the order job 4 reads them.
     */
    constructor(connector: MediaSessionState, token: PlaybackSessionHolder, command: String, args: Bundle, handle: MediaNotificationSession) {
        this.taskId = 4
        this.first = connector
        this.second = command
        this.third = args
        this.fourth = handle
    }

    /**
     * applyReminder later receives the slots in the order second, third, fourth, first, which
     * restores the parameter order of this constructor.
     */
    constructor(message: ReminderScreen, binding: LinearLayout, view_loading: View, tvMessageReminder: TextView) {
        this.taskId = 3
        this.first = tvMessageReminder
        this.second = message
        this.third = binding
        this.fourth = view_loading
    }

    // مُنشئ 4 عناصر
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, taskId: Int) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.taskId = taskId
    }

    // دالة التشغيل
    override fun run() {
        when (taskId) {
            15 -> {
                // Job 15: a null text counts as empty. A single check on the text decides both
                // whether the preview box is shown and whether new content is set, so a hidden
                // preview keeps its previous content.
                val input = this.first as EditText
                val previewBox = this.second as LinearLayout
                val preview = this.third as MathView
                val activity = this.fourth as TeacherExamEditorActivity
                val text = input.text?.toString() ?: ""
                previewBox.visibility = if (ParenthesisHelper.startsWithOpenParen(text)) View.VISIBLE else View.GONE
                if (ParenthesisHelper.startsWithOpenParen(text)) {
                    preview.setContent(text, 15.0f, activity.getColor(R.color.ink), true)
                }
            }
            14 -> {
                val activity = this.first as StatementPdfActivity
                val dest = this.second as File
                val url = this.third as String
                val progress = this.fourth as ProgressBar
                try {
                    // The download is written to a ".part" file in the cache directory, named
                    // after dest, so dest is only written once the download finishes and passes
                    // the header check.
                    val part = File(activity.cacheDir, dest.name + ".part")
                    val connection = URL(url).openConnection()
                    // The timeouts are in milliseconds: 15 seconds to connect and 30 seconds for
                    // each read.
                    connection.connectTimeout = 15000
                    connection.readTimeout = 30000
                    connection.getInputStream().use { input ->
                        FileOutputStream(part).use { output -> input.copyTo(output) }
                    }
                    // The downloaded file must start with the PDF signature
                    val header = ByteArray(5)
                    val read = FileInputStream(part).use { it.read(header) }
                    // A file that yields fewer than 5 bytes, or whose first five bytes differ from
                    // the signature, is deleted and reported through the catch block below.
                    if (read < 5 || String(header, Charsets.UTF_8) != "%PDF-") {
                        part.delete()
                        throw IOException("ليس PDF")
                    }
                    // When renameTo returns false, the part file is copied over dest with
                    // overwrite and then deleted.
                    if (!part.renameTo(dest)) {
                        part.copyTo(dest, true)
                        part.delete()
                    }
                    activity.runOnUiThread(ViewerUiTask(activity, progress, dest, 12))
                } catch (e: Exception) {
                    // Any exception, including the failed signature check, posts ActivityRunnable
                    // with code 20 and the progress bar to the UI thread.
                    activity.runOnUiThread(ActivityRunnable(activity, 20, progress))
                }
            }
            12 -> {OfficeViewerActivity.loadDocument(this.first as OfficeViewerActivity, this.second as File, this.third as String, this.fourth as DocumentState)}
            13->{OfficeViewerActivity.showEntries(this.first as DocumentState, this.second as OfficeViewerActivity, this.third as List<*>, this.fourth as String)}
            // Job 11 passes the slots in the order third, second, fourth, first.
            11-> MessagesActivity.onMessageOption(this.third as MessagesActivity, this.second as String, this.fourth as String, this.first as String)
            10->{
                val bar =this.first as ProgressBar
                val activity =this.second as MediaViewerActivity
                val bar1 =this.third as Uri
                val Str =this.fourth as String
                // Job 10: the progress bar is hidden before the viewer is tried. The activity
                // finishes whether or not an app could open the file; when none can, a long toast
                // is shown first.
                bar.visibility = View.GONE
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(bar1,Str ).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }catch (_:Exception){
                    AppToast.makeText(activity, "لا يوجد على الجهاز تطبيقٌ يفتح هذا النوع من الملفات", Toast.LENGTH_LONG).show()
                }
                activity.finish()
            }
            9->{
                val view =this.first as MediaSessionCore
                val task =this.second as ControllerTask
                val cVersion =this.third as CommandRequest
                val bList =this.fourth as List<*>
                // Job 9 skips the command entirely once the session has been released.
                if (!view.isReleased()) task.runFor(view.player, cVersion, bList)
            }
            8->{
                val viewNetwork =this.first as MediaSessionCore
                val removeView =this.second as SettableFuture<Any?>
                val replaceViews2 =this.third as Consumer<Any>
                val replacedCall =this.fourth as Any
                // Job 8 completes the future on every path: with null when the session is released
                // or the consumer succeeds, and with the thrown value if the consumer throws
                // anything.
                if (viewNetwork.isReleased()) {
                    removeView.set(null)
                } else {
                    try {
                        replaceViews2.accept(replacedCall)
                        removeView.set(null)
                    } catch (e: Throwable) {
                        removeView.setException(e)
                    }
                }

            }
            7->{
                val view =this.first as SessionStub
                val cVersion =this.second as CommandRequest
                val fInfo =this.third as MediaSessionCore
                val callerInfo =this.fourth as ControllerCallback2
                // Job 7 is the controller handshake. The request leaves the pending set first.
                // onConnected is sent only when the session is alive at both checks and the
                // controller is found. On every other path, including a RemoteException or an
                // exception thrown earlier, the finally block sends onDisconnected.
                val manager = view.controllers
                var connected = false
                try {
                    view.pendingControllers.remove(cVersion)
                    if (!fInfo.isReleased()) {
                        val holder = cVersion.callback as ControllerCallback2
                        // A null callback throws here. The finally block still sends
                        // onDisconnected before the exception leaves run.
                        Intrinsics.checkNotNull(holder)
                        val binder = holder.asBinder()
                        val newSession =
                            fInfo.onConnect(
                                cVersion
                            )
                        // A repeated request is only warned about; the controller is still added
                        // again with the new command sets.
                        if (manager.isConnected(cVersion)) {
                            Log.w(
                                "MediaSessionStub",
                                "Controller $cVersion has sent connection" +
                                    " request multiple times"
                            )
                        }
                        manager.addController(
                            binder,
                            cVersion,
                            newSession.availableSessionCommands,
                            newSession.availablePlayerCommands
                        )
                        val controller =
                            manager.sequenceOf(
                                cVersion
                            )
                        // A controller that is not found after being added gets no onConnected, so
                        // the finally block disconnects it.
                        if (controller == null) {
                            Log.w(
                                "MediaSessionStub",
                                "Ignoring connection request from unknown controller info"
                            )
                        } else {
                            val player = fInfo.player
                            val info = view.adjustInfo(fInfo.cachedState)
                            val state = SessionConnectionState(
                                1004001300, 4, view, fInfo.sessionActivity,
                                newSession.customLayout ?: fInfo.defaultLayout,
                                newSession.availableSessionCommands, newSession.availablePlayerCommands,
                                player.availableCommands, fInfo.tokenExtras,
                                fInfo.sessionExtras, info
                            )
                            // Only answer the controller while the session is still alive.
                            if (!fInfo.isReleased()) {
                                try {
                                    val sequence = controller.nextSequence()
                                    val bundle: Bundle
                                    // An in-process caller gets the state itself wrapped in a
                                    // StateBinder. Any other caller gets the state serialised for
                                    // its interfaceVersion.
                                    if (callerInfo is InProcessCaller) {
                                        bundle = Bundle()
                                        bundle.putBinder(SessionConnectionState.KEY_BINDER, StateBinder(state))
                                    } else {
                                        bundle = state.toBundle(cVersion.interfaceVersion)
                                    }
                                    callerInfo.onConnected(sequence, bundle)
                                    connected = true
                                } catch (e: RemoteException) {
                                    // Controller may be died prematurely.
                                }
                            }
                        }
                    }
                } finally {
                    if (!connected) {
                        try {
                            callerInfo.onDisconnected()
                        } catch (e: RemoteException) {
                        }
                    }
                }
            }
            6->{
                val view =this.first as MediaSessionCore
                val cVersion =this.second as AtomicReference<Any?>
                val fInfo =this.third as CommandRequest
                val sequencedFutureManager =this.fourth as ConditionVariable
                // Job 6 stores the onConnect result before opening the condition variable, so a
                // thread blocked on it reads the value only after it has been set.
                cVersion.set(view.onConnect(fInfo))
                sequencedFutureManager.open()
            }
            5->{
                val viewNetwork =this.first as MediaSessionState
                val removeView =this.second as MainHandler
                val replaceViews2 =this.third as NotificationListener
                val replacedCall =this.fourth as PlaybackSessionHolder
                try {
                    // A zero timeout means the handle is never waited on. If the result is not
                    // ready, the TimeoutException path removes the controller entry, as do
                    // cancellation, execution failure and interruption.
                    val result = removeView.get(0, TimeUnit.MILLISECONDS) as MediaNotificationSession
                    val activeResult =
                        viewNetwork.sessionFor(replacedCall)
                    // notifyState(false) is sent only when an active session has a non-empty
                    // timeline and a playbackState other than 1. The listener is added either way.
                    if (activeResult != null && !activeResult.currentTimeline.isEmpty && activeResult.playbackState != 1) {
                        replaceViews2.notifyState(
                            false
                        )
                    }
                    result.session.player.addListener(replaceViews2)
                } catch (e: CancellationException) {
                    viewNetwork.controllerMap.remove(replacedCall)
                } catch (e: ExecutionException) {
                    viewNetwork.controllerMap.remove(replacedCall)
                } catch (e: InterruptedException) {
                    viewNetwork.controllerMap.remove(replacedCall)
                } catch (e: TimeoutException) {
                    viewNetwork.controllerMap.remove(replacedCall)
                }

            }
            4->{
                val viewNetwork =this.first as MediaSessionState
                val removeView =this.second as String
                val replaceViews2 =this.third as Bundle
                val replacedCall =this.fourth as MediaNotificationSession
                // Job 4 does not run the command itself. It queues a ConnectTask with the session,
                // handle, command and arguments on the session executor.
                viewNetwork.executor.execute(
                    ConnectTask(
                        viewNetwork,
                        replacedCall,
                        removeView,
                        replaceViews2
                    )
                )
            }
            3 -> ReminderScreen.applyReminder(this.second as ReminderScreen,this.third as LinearLayout, this.fourth as View,this.first as TextView)
            2->{
                val ignored = this.first as ControllerRegistry
                val sessionClosed = this.second as AtomicBoolean
                val closedReason = this.third
                val connectionSucceeded = this.fourth as AtomicBoolean
                // Job 2 holds the registry lock for both the check and the action. While the
                // session is not closed the reason is delivered; otherwise the flag in fourth is
                // set to true and nothing is delivered.
                synchronized(ignored.lock) {
                    if (!sessionClosed.get()) {
                        ignored.deliver(closedReason)
                    } else {
                        connectionSucceeded.set(true)
                    }
                }
            }
            1->{
                val signatureBytes = this.first as ByteArray
                val secure = this.second as SharedPreferences
                val prefsKey = this.third as String
                val taskName = this.fourth as String
                var signature: String
                var attestErrorMessage: String

                try {
                    // Job 1: a null chain becomes an empty string. The request is sent on both
                    // paths, with an empty chain or an empty error.
                    signature = KeyAttestation.buildAttestationChain(signatureBytes) ?: ""
                    attestErrorMessage = ""
                } catch (e: Exception) {
                    // The error text is the exception's simple class name and message, cut to 120
                    // characters. For example, "IOException: timeout" is sent whole, while a
                    // 300-character message is cut off at 120.
                    attestErrorMessage = "${e.javaClass.simpleName}: ${e.message.orEmpty()}".take(120)
                    signature = ""
                }

                ApiClient.getApiService().attestSubmit(
                    deviceId = taskName,
                    chain = signature,
                    error = attestErrorMessage
                ).enqueue(AttestResultCallback(secure,prefsKey))

            }
            0 -> {
                val badgeView = this.first as TextView
                val sourceView = this.second as TextView
                val iconButton = this.third as ImageView?
                val targetView = this.fourth as ImageView

                // Job 0 always copies the text, even when no icon is found.
                badgeView.text = sourceView.text

                // نسخة من الأيقونة الظاهرة فقط
                var icon: Drawable? = iconButton?.takeIf { it.visibility == View.VISIBLE }?.drawable
                // An icon is taken only from a non-null, visible button. When the drawable has a
                // constant state, a new mutated copy is shown, so changes to the target do not
                // affect the button's drawable; without one, the original drawable is used.
                icon = icon?.constantState?.newDrawable()?.mutate() ?: icon
                // With no icon, the target view is left as it was, including its visibility.
                icon?.let {
                    targetView.setImageDrawable(it)
                    targetView.visibility = View.VISIBLE
                }
            }
            else -> {
                val listener =this.first as ConnectionEventListener
                val Str =this.second as String
                val Str2 =this.third as String
                val exception =this.fourth as Exception
                // The two strings and the exception are passed to onError in slot order.
                listener.onError(Str,Str2,exception)
            }
        }
    }
}
