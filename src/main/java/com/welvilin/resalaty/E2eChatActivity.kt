/*
 * Runs a one-to-one end-to-end encrypted chat with text and short voice notes, on top of the
 * PersonalChatActivity screen. onCreate loads this device's key bundle, shows locally stored
 * messages and registers the device key with the server. When the peer's device list arrives,
 * onDevices derives a safety code from all the public keys. A message can only be sent once that
 * code has been confirmed in the safety dialog for this thread, and each message is encrypted
 * separately for every peer device before it is posted. The companion's onArrived hook is live
 * only between onResume and onPause and reloads stored messages, while the static helpers give
 * outside callers a way into the activity's private logic.
 */
package com.welvilin.resalaty

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import unnamed.E2eDevice
import unnamed.E2eRegistrationCallback

class E2eChatActivity : PersonalChatActivity() {

    /**
     * Set in onCreate before anything else uses it; dev identifies this device to the server, and
     * pub is used both for registration and for the safety code.
     */
    lateinit var me: E2eCrypto.KeyBundle
    private var devices: List<E2eDevice> = emptyList()
    /**
     * Wall-clock time of the last device list; sendE2eMessage reuses devices without fetching them
     * again for 60 seconds after it.
     */
    private var devicesAt = 0L
    /**
     * Stays empty until onDevices runs; while it is empty, sending is refused and the safety
     * dialog is not offered.
     */
    private var safety = ""
    /**
     * Defaults to "self" when no peer extra was passed, and that value also switches the input
     * hint.
     */
    private var peer: String = "self"

    // voice
    private var recorder: MediaRecorder? = null
    /**
     * A non-null recorder means a recording is running, and toggleRecord uses that as its on/off
     * state; recFile and recStart describe that same recording.
     */
    private var recFile: File? = null
    private var recStart = 0L
    private lateinit var btnMic: ImageButton
    /**
     * Holds the ids of messages already drawn as bubbles; showMessage skips any id it has seen, so
     * reloading the whole stored list adds only the new ones.
     */
    private val shown = HashSet<String>()
    /**
     * Only one voice note plays at a time; playVoice releases this player before starting another.
     */
    private var player: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = intent.getStringExtra("peer") ?: "self"
        // Must run before anything reads me, including the registration call below.
        me = E2eCrypto.INSTANCE.getOrCreateDeviceKeys(this)
        input.hint = if (peer == "self") "اكتب لجلستك الأخرى…" else "اكتب رسالتك…"

        // زر الميكروفون — رسالة صوتية مشفّرة قصيرة
        val composer = findViewById<LinearLayout>(R.id.pcComposer)
        // Inserted at index 0, so the mic button sits before the composer's existing views.
        btnMic = ImageButton(this).apply {
            setImageResource(R.drawable.ic_msg_mic)
            contentDescription = "رسالة صوتية"
            scaleType = ImageView.ScaleType.FIT_CENTER
            setPadding(
                ViewFactory2.dp(12, this@E2eChatActivity), ViewFactory2.dp(12, this@E2eChatActivity),
                ViewFactory2.dp(12, this@E2eChatActivity), ViewFactory2.dp(12, this@E2eChatActivity)
            )
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ViewFactory2.withAlpha(UiDialogs.getPrimaryColor(context), 34))
            }
            imageTintList = ColorStateList.valueOf(UiDialogs.getPrimaryColor(context))
            setOnClickListener { toggleRecord() }
        }
        composer.addView(
            btnMic, 0,
            LinearLayout.LayoutParams(ViewFactory2.dp(48, this), ViewFactory2.dp(48, this))
                .apply { marginEnd = ViewFactory2.dp(8, this@E2eChatActivity) }
        )

        // اعرض الرسائل المحفوظة محلياً فوراً
        MessageState.load(this, thread).forEach { showMessage(it) }
        setEmptyText(if (listBox.childCount == 0) "لا رسائل بعد" else null)
        scroll.post { scrollToBottom() }
        // Passed to the registration callback; it opens the safety dialog only if a code was
        // already derived, so an early registration reply shows nothing.
        val showSafety = { if (safety.isNotEmpty()) showSafetyDialog(first = true, changed = false) }
        ApiClient.apiService.pcE2eRegister(
            e2eDevice = me.dev, publicKey = me.pub
        ).enqueue(E2eRegistrationCallback(this, showSafety))
    }

    override fun setupGroupStrip() {
        strip.visibility = View.VISIBLE
        strip.text = "🔒 سرّية P2P · مشفّرة على الجهازين فقط — الخادم لا يقرؤها ويمحوها بعد التسليم"
        val color = getColor(R.color.success_green)
        strip.setTextColor(color)
        strip.background = UiDialogs.createRoundedBackgroundNoStroke(
            ViewFactory2.withAlpha(color, 31), ViewFactory2.dp(14, this)
        )
        strip.setOnClickListener { if (safety.isNotEmpty()) showSafetyDialog(first = true, changed = false) }
    }

    /**
     * Text goes out as JSON with kind "text" and the body in "b"; the empty audio string and zero
     * duration mark it as not a voice note.
     */
    override fun sendMessage(text: String) {
        val msg = JSONObject().put("k", "text").put("b", text)
        sendE2eMessage(msg, "", 0L)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the whole stored thread on each arrival; the shown set in showMessage keeps
        // already drawn messages from appearing twice. The handler switches to the UI thread
        // itself, so the caller may invoke it from any thread.
        onArrived = { _ -> runOnUiThread { MessageState.load(this, thread).forEach { showMessage(it) }; refreshList() } }
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that arrivals while paused do not touch this activity.
        onArrived = null
        stopRecording(send = false)      // لا تقطة ميكروفون مفتوحة بعد الخروج
        player?.release()
        player = null
    }

    /** After new messages were shown: the empty-state text follows the list and it scrolls to the newest. */
    fun refreshList() {
        setEmptyText(if (listBox.childCount == 0) "لا رسائل بعد" else null)
        scroll.post { scrollToBottom() }
    }

    fun showMessage(e: MessageState.Entry) {
        // HashSet.add returns false for a duplicate id, which ends the call.
        if (!shown.add(e.id)) return
        if (e.kind == "voice") {
            // Duration is in milliseconds, so 75,300 ms gives 75 s, shown as 1:15, and 5,000 ms
            // shows as 0:05.
            val secs = (e.duration / 1000L).toInt()
            addMessageBubble(
                "🎤 رسالة صوتية · ${secs / 60}:${(secs % 60).toString().padStart(2, '0')} — " +
                    "اضغط للتشغيل",
                e.mine, if (!e.mine) e.sender else null,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(e.ts))
            ).setOnClickListener { playVoice(e) }
            return
        }
        addMessageBubble(
            e.body, e.mine, if (!e.mine) e.sender else null,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date(e.ts))
        )
    }

    // تسجيل صوتي قصير: m4a/AAC ≤ ثلاث دقائق → base64 داخل الحمولة
    @Suppress("DEPRECATION")
    private fun toggleRecord() {
        if (recorder == null) {
            // Without the permission, the request is made and this tap ends without recording.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 77)
                return
            }
            // Declared outside the try so that a recorder created before a failing setup call can
            // still be released in the catch.
            var made: MediaRecorder? = null
            try {
                // The fixed cache file is deleted first so a leftover recording is never sent.
                val f = File(cacheDir, "e2e_rec.m4a").apply { delete() }
                // Android S and later take a context in the constructor; older versions use the
                // no-argument form.
                val r = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(this) else MediaRecorder()).also { made = it }
                r.setAudioSource(MediaRecorder.AudioSource.MIC)
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Records 16 kHz mono AAC at 24 kbps; the three-minute cap gives about 24,000 ×
                // 180 / 8 = 540,000 bytes of audio data, below the 900,000-byte limit in
                // stopRecording.
                r.setAudioSamplingRate(16000)
                r.setAudioEncodingBitRate(24000)
                r.setAudioChannels(1)
                r.setMaxDuration(180_000)
                r.setOutputFile(f.absolutePath)
                r.prepare(); r.start()
                // These fields are set only after start succeeds, so a failure leaves recorder
                // null and the next tap tries again.
                recorder = r; recFile = f; recStart = System.currentTimeMillis()
                btnMic.imageTintList = ColorStateList.valueOf(getColor(R.color.error_red))
                Snackbar.show(this, "يُسجَّل… اضغط المايك مجدداً للإرسال")
            } catch (_: Exception) {
                made?.release()
                recorder = null
                Snackbar.show(this, "تعذّر بدء التسجيل", Snackbar.Severity.ERROR)
            }
        } else stopRecording(send = true)
    }

    private fun stopRecording(send: Boolean) {
        val r = recorder ?: return
        // Cleared first so that a second call, for example from onPause after a send, returns at
        // once.
        recorder = null
        btnMic.imageTintList = ColorStateList.valueOf(UiDialogs.getPrimaryColor(this))
        val ms = System.currentTimeMillis() - recStart
        // stop can throw, for example when little or no audio was captured; the error is dropped
        // and the recorder is still released.
        try { r.stop() } catch (_: Exception) {}
        r.release()
        recFile?.let { f ->
            if (send && ms >= 700) {
                val bytes = try { f.readBytes() } catch (_: Exception) { null }
                f.delete()
                // A recording of 900,000 raw bytes becomes 1,200,000 Base64 characters in the
                // payload.
                if (bytes != null && bytes.size <= 900_000) {
                    val audio = Base64.encodeToString(bytes, Base64.NO_WRAP)
                    // The Base64 audio travels in "a" and the duration in milliseconds in "d",
                    // with an empty body.
                    val msg = JSONObject().put("k", "voice").put("b", "").put("a", audio).put("d", ms)
                    sendE2eMessage(msg, audio, ms)
                } else Snackbar.show(this, "التسجيل طويلٌ جداً", Snackbar.Severity.ERROR)
            } else f.delete()
        }
    }

    fun playVoice(e: MessageState.Entry) {
        // Entries with no stored audio do nothing when tapped.
        if (e.audio.isEmpty()) return
        try {
            player?.release()
            player = null
            // One fixed cache file is overwritten on each play, which is why the previous player
            // is released first.
            val f = File(cacheDir, "e2e_play.m4a")
            val bytes = Base64.decode(e.audio, Base64.NO_WRAP)
            FileOutputStream(f).use { it.write(bytes) }
            player = MediaPlayer().also { player = it }.apply {
                setDataSource(f.absolutePath); prepare(); start()
                // The field is cleared only if it still points at this player, so a newer playback
                // started in the meantime keeps its reference.
                setOnCompletionListener { it.release(); if (player === it) player = null; f.delete() }
            }
        } catch (_: Exception) {
            player?.release()
            player = null
            Snackbar.show(this, "تعذّر التشغيل", Snackbar.Severity.ERROR)
        }
    }

    override fun fetchMessages(onResult: (Boolean) -> Unit) {
        // هذا الجهاز لم يُسجَّل بعد: لا شيء لجلبه
        if (!getSharedPreferences("E2eKeys", MODE_PRIVATE).getBoolean("registered", false)) { onResult(false); return }
        ApiClient.apiService.pcE2eFetch(e2eDevice = me.dev).enqueue(E2eHistoryCallback(onResult, this))
    }

    /** An encryption step failed (registration, device list): shown as an error notice. */
    fun showError(message: String) {
        Snackbar.show(this, message, Snackbar.Severity.ERROR)
    }

    /**
     * The peer's device list arrived: it is kept for 60 s, and the safety code is recomputed from
     * every public key of the conversation (this device's and the peer's, sorted, so both sides
     * get the same code): SHA-256 shown as six groups of five digits. A code that differs from
     * the one confirmed for this thread asks for a new match.
     */
    fun onDevices(list: List<E2eDevice>) {
        devices = list
        devicesAt = System.currentTimeMillis()
        // Peer devices without a key are skipped and empty keys are dropped; sorting makes the
        // joined string, and so the hash, the same whichever side computes it.
        val keys = (list.mapNotNull { it.pub } + me.pub).filter { it.isNotEmpty() }.sorted()
        val hash = java.security.MessageDigest.getInstance("SHA-256").digest(keys.joinToString("|").toByteArray(Charsets.UTF_8))
        // Each group reads three hash bytes as a 24-bit number and takes it mod 100000. Bytes 01
        // 02 03 give 66051, and ff ff ff give 16777215, which becomes 77215. The six groups use
        // the first 18 bytes of the hash.
        safety = (0 until 6).joinToString(" ") { i ->
            val v = ((hash[i * 3].toInt() and 0xff) shl 16) or ((hash[i * 3 + 1].toInt() and 0xff) shl 8) or (hash[i * 3 + 2].toInt() and 0xff)
            (v % 100000).toString().padStart(5, '0')
        }
        val confirmed = E2eCrypto.getStoredVersion(this, thread)
        // The warning appears only when the peer has devices and a code was confirmed before for
        // this thread; a first-time code does not open the dialog here.
        if (list.isNotEmpty() && !confirmed.isNullOrEmpty() && confirmed != safety) showSafetyDialog(first = false, changed = true)
    }

    private fun fetchDevices(onDone: (() -> Unit)?) {
        ApiClient.apiService.pcE2eDevices(e2eDevice = me.dev, peer = peer).enqueue(DevicesCallback(this, onDone))
    }

    /**
     * The send lambda gives the message a fresh UUID and timestamp, then encrypts the UTF-8 JSON
     * once per peer device into dev/blob pairs. It draws a pending bubble, posts the array, and
     * hands the local entry and the row to the callback.
     */
    private fun sendE2eMessage(msg: JSONObject, audio: String, duration: Long) {
        // Both conditions must hold: the stored confirmed code equals the current one, and a code
        // exists, so an empty stored value never counts as a match.
        if (E2eCrypto.getStoredVersion(this, thread) == safety && safety.isNotEmpty()) {
            // يُشفَّر لكل جهازٍ من أجهزة الطرف الآخر على حدة
            val send = {
                val mid = UUID.randomUUID().toString()
                val ts = System.currentTimeMillis()
                msg.put("id", mid).put("ts", ts)
                val plain = msg.toString().toByteArray(Charsets.UTF_8)
                val blobs = JSONArray()
                devices.forEach { d ->
                    blobs.put(
                        JSONObject().put("dev", d.dev)
                            .put("blob", E2eCrypto.INSTANCE.encryptForRecipient(this, d.dev.orEmpty(), d.pub.orEmpty(), plain))
                    )
                }
                val e = MessageState.Entry(id = mid, mine = true, sender = "",
                    kind = msg.optString("k", "text"), body = msg.optString("b"),
                    audio = audio, duration = duration, ts = ts)
                val row = addMessageBubble(
                    if (e.kind == "voice") "🎤 رسالة صوتية — يُرسل…" else e.body,
                    true, null, null, defaultShade = true
                )
                ApiClient.apiService.pcE2eSend(
                    e2eDevice = me.dev, to = peer, thread = thread,
                    items = blobs.toString()
                ).enqueue(RowDeleteCallback(this, e, row) as retrofit2.Callback<unnamed.ApiResponse>)
            }
            // A device list younger than 60 seconds is reused. Otherwise the list is fetched again
            // and the match is rechecked when the fetch finishes, because the code may have been
            // replaced in between. The lambda reads devices when it runs, so it encrypts for the
            // fetched list.
            if (System.currentTimeMillis() - devicesAt <= 60_000L && devices.isNotEmpty()) {
                send()
                return
            }
            fetchDevices {
                if (devices.isNotEmpty() && E2eCrypto.getStoredVersion(this, thread) == safety) send()
            }
            return
        }
        Snackbar.show(this, "طابِق رمز الأمان أولاً", Snackbar.Severity.ERROR)
        // With a known code, the dialog is shown so the user can match it; with none yet, the
        // device list is requested so that a code can be derived.
        if (safety.isNotEmpty()) {
            showSafetyDialog(first = false, changed = false)
            return
        }
        fetchDevices(null)
    }

    private fun showSafetyDialog(first: Boolean, changed: Boolean) {
        val v = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        v.addView(TextView(v.context).apply {
            text = if (changed) "⚠ تغيّرت مفاتيح الطرف الآخر (جهازٌ جديد أو إعادة تثبيت) — طابِق الرمز من جديد قبل المتابعة"
                   else "تمرّ مشفّرةً بمفتاحٍ لا يغادر الجهازين — لا تُخزَّن على الخادم، ولا تقرؤها جلسةٌ جديدة"
            textSize = 13f; gravity = Gravity.CENTER
            setTextColor(context.getColor(if (changed) R.color.error_red else R.color.ink_muted))
        }, ViewFactory2.createBottomMarginParams(12, v.context))
        v.addView(TextView(v.context).apply {
            text = "رمز الأمان — طابقه على الشاشتين"; textSize = 12.5f
            gravity = Gravity.CENTER; setTextColor(context.getColor(R.color.ink_faint))
        })
        // safety holds six space-separated groups, which chunked(3) lays out as two rows of three.
        val words = safety.split(" ")
        val grid = LinearLayout(v.context).apply {
            orientation = LinearLayout.VERTICAL
            // Forced left-to-right so the digit groups keep the same order on both screens,
            // whatever the layout direction.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        words.chunked(3).forEach { row ->
            val ll = LinearLayout(grid.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }
            row.forEach { w ->
                ll.addView(TextView(ll.context).apply {
                    text = w; textSize = 20f; setTypeface(Typeface.MONOSPACE, Typeface.BOLD)
                    setTextColor(context.getColor(R.color.ink))
                    setPadding(
                        ViewFactory2.dp(10, this@E2eChatActivity), ViewFactory2.dp(6, this@E2eChatActivity),
                        ViewFactory2.dp(10, this@E2eChatActivity), ViewFactory2.dp(6, this@E2eChatActivity)
                    )
                    background = UiDialogs.createRoundedBackgroundNoStroke(
                        context.getColor(R.color.surface_alt), ViewFactory2.dp(12, this@E2eChatActivity)
                    )
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply {
                        setMargins(
                            ViewFactory2.dp(4, this@E2eChatActivity), ViewFactory2.dp(4, this@E2eChatActivity),
                            ViewFactory2.dp(4, this@E2eChatActivity), ViewFactory2.dp(4, this@E2eChatActivity)
                        )
                    })
            }
            grid.addView(ll)
        }
        v.addView(grid)
        // التأكيد يحفظ الرمز المُطابَق لهذه المحادثة
        UiDialogs.showCustomView(this, v,
            "تطابق — ابدأ",
            if (first) "إغلاق" else "لا يتطابق", "محادثة سرّية P2P",
            first, null
        ) {
            // Confirming stores the current code under ver_ plus the thread id in E2eKeys.
            getSharedPreferences("E2eKeys", MODE_PRIVATE).edit().putString("ver_$thread", safety).apply()
        }.setOnCancelListener {
            // Cancelling after a key change or a refused send shows a warning; cancelling the
            // first showing closes silently.
            if (!first && E2eCrypto.getStoredVersion(this, thread) != safety) {
                Snackbar.show(this, "لم يُطابَق الرمز — لا ترسل شيئاً حتى تتأكّد من الطرف الآخر", Snackbar.Severity.ERROR)
            }
        }
    }

    companion object {
        // Set while the chat is in the foreground; invoked when a new message arrives.
        @Volatile var onArrived: ((String) -> Unit)? = null

        /** The safety dialog was cancelled; unless it was the first showing, an unmatched code warns not to send. */
        @JvmStatic
        fun warnIfUnverified(first: Boolean, activity: E2eChatActivity) {
            // Runs the same check as the dialog's cancel listener, for callers outside the class.
            if (!first && E2eCrypto.getStoredVersion(activity, activity.thread) != activity.safety) {
                Snackbar.show(activity, "لم يُطابَق الرمز — لا ترسل شيئاً حتى تتأكّد من الطرف الآخر", Snackbar.Severity.ERROR)
            }
        }

        /**
         * After a device fetch: sends (runs send) only if the peer has devices and the safety code
         * confirmed for this thread still matches, since the fetch finished asynchronously.
         */
        @JvmStatic
        fun runIfVerified(activity: E2eChatActivity, send: Function0<*>) {
            // Repeats the check from sendE2eMessage's fetch callback: if the confirmed code no
            // longer matches the current one, the send is blocked.
            if (activity.devices.isNotEmpty() && E2eCrypto.getStoredVersion(activity, activity.thread) == activity.safety) send.invoke()
        }

        /** Shows the safety code again, once one is known. */
        @JvmStatic
        fun reshowSafetyIfSet(activity: E2eChatActivity) {
            if (activity.safety.isNotEmpty()) activity.showSafetyDialog(first = true, changed = false)
        }

        /** The mic button: starts a voice note (or stops and sends the running one). */
        @JvmStatic
        fun startRecording(activity: E2eChatActivity) {
            // Runs the same toggle as tapping the mic, including the permission request.
            activity.toggleRecord()
        }
    }
}
