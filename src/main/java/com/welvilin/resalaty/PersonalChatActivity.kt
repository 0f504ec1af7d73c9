package com.welvilin.resalaty

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import retrofit2.Callback
import unnamed.ChatLoadCallback
import unnamed.ChatResponse
import unnamed.ChatSendResponse
import unnamed.PersonalChatTask

/**
 * The personal (non-school) chat of one "جهاتي" thread: a contact's two-sided thread or a personal
 * group ("thread", "name" and, for a group, "group_id" extras). Messages come from pc_messages,
 * polled after the last id shown while the screen is in the foreground; a sent message shows as a
 * pending bubble until pc_send answers, then the next poll brings it back from the server. Also the
 * base of E2eChatActivity, which replaces sending, fetching and the strip.
 */
open class PersonalChatActivity : BaseActivity() {

    lateinit var thread: String
    lateinit var input: EditText
    lateinit var listBox: LinearLayout
    lateinit var scroll: ScrollView
    lateinit var strip: TextView
    private lateinit var empty: TextView

    /** Id of the last server message shown; the next poll asks for what comes after it. */
    var lastId = 0
    private var groupId = 0
    private var polling = false
    private var resumed = false
    private val handler = Handler(Looper.getMainLooper())

    /** The read mark of each own message by id, updated from the reply's read_upto. */
    private val ticks = LinkedHashMap<Int, TextView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_chat)
        thread = intent.getStringExtra("thread") ?: ""
        groupId = intent.getIntExtra("group_id", 0)
        setupToolbar(intent.getStringExtra("name") ?: "محادثة", false)
        input = findViewById(R.id.pcInput)
        listBox = findViewById(R.id.pcList)
        scroll = findViewById(R.id.pcScroll)
        strip = findViewById(R.id.pcStrip)
        empty = findViewById(R.id.pcEmpty)
        setupGroupStrip()
        findViewById<View>(R.id.pcSend).setOnClickListener {
            val text = input.text.toString().trim()
            // Empty text sends nothing and keeps the field as it is.
            if (text.isNotEmpty()) {
                input.setText("")
                sendMessage(text)
            }
        }
    }

    /** A group thread shows a strip that opens the group's page; a contact's thread hides it. */
    open fun setupGroupStrip() {
        if (groupId <= 0) {
            strip.visibility = View.GONE
            return
        }
        strip.visibility = View.VISIBLE
        strip.text = "مجموعة · اضغط لعرض الأعضاء والإعدادات"
        strip.setOnClickListener {
            openScreen(Intent().setClassName(this, "com.welvilin.resalaty.PersonalGroupActivity")
                .putExtra("group_id", groupId))
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        startPolling()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        handler.removeCallbacksAndMessages(null)
    }

    /** Fetches now; a pending timed poll is dropped so only one poll runs at a time. */
    fun startPolling() {
        handler.removeCallbacksAndMessages(null)
        if (polling) return
        polling = true
        fetchMessages { gotNew -> finishPoll(this, gotNew) }
    }

    /** Asks for the messages after lastId; onResult gets whether new ones were shown. */
    @Suppress("UNCHECKED_CAST") // the callbacks are raw Callbacks
    open fun fetchMessages(onResult: (Boolean) -> Unit) {
        ApiClient.apiService.pcMessages(thread = thread, afterId = lastId)
            .enqueue(ChatLoadCallback(this, onResult) as Callback<ChatResponse>)
    }

    /** Shows a pending bubble and sends the text; ChatSendCallback settles the bubble. */
    @Suppress("UNCHECKED_CAST")
    open fun sendMessage(text: String) {
        setEmptyText(null)
        val row = addMessageBubble(text, true, null, null, defaultShade = true)
        scroll.post { scrollToBottom() }
        ApiClient.apiService.pcSend(thread = thread, body = text).enqueue(ChatSendCallback(this, row) as Callback<ChatSendResponse>)
    }

    /** null hides the empty-state text. */
    fun setEmptyText(text: String?) {
        empty.text = text ?: ""
        empty.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    fun scrollToBottom() {
        scroll.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Adds one bubble: own messages on the end side in the accent colour, others on the start side
     * under the sender's name. id 0 is a message the server has not numbered; defaultShade draws it
     * faded as still being sent.
     */
    fun addMessageBubble(
        text: String, mine: Boolean, senderName: String?, createdAt: String?,
        id: Int = 0, defaultShade: Boolean = false
    ): LinearLayout {
        val primary = UiDialogs.getPrimaryColor(this)
        val bubble = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = ViewFactory2.dp(10, context)
            setPadding(pad + pad / 2, pad, pad + pad / 2, pad)
            background = UiDialogs.createRoundedBackgroundNoStroke(
                if (mine) primary else getColor(R.color.surface_alt), ViewFactory2.dp(16, context)
            )
            if (defaultShade) alpha = 0.6f
        }
        if (!senderName.isNullOrEmpty()) {
            bubble.addView(TextView(this).apply {
                this.text = senderName
                textSize = 12f
                setTextColor(primary)
            })
        }
        bubble.addView(TextView(this).apply {
            this.text = text
            textSize = 15f
            setTextColor(if (mine) getColor(android.R.color.white) else getColor(R.color.ink))
        })
        val meta = TextView(this).apply {
            this.text = when {
                defaultShade -> "يُرسل…"
                createdAt != null -> timeOf(createdAt) + if (mine) "  ✓" else ""
                else -> ""
            }
            textSize = 11f
            setTextColor(if (mine) ViewFactory2.withAlpha(getColor(android.R.color.white), 200) else getColor(R.color.ink_muted))
            tag = META_TAG
        }
        bubble.addView(meta)
        if (mine && id > 0) ticks[id] = meta
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = if (mine) Gravity.END else Gravity.START
            topMargin = ViewFactory2.dp(6, this@PersonalChatActivity)
        }
        listBox.addView(bubble, lp)
        return bubble
    }

    /** "yyyy-MM-dd HH:mm:ss" shows as HH:mm; anything else shows as it came. */
    private fun timeOf(createdAt: String): String =
        if (createdAt.length >= 16 && createdAt[10] == ' ') createdAt.substring(11, 16) else createdAt

    companion object {
        /** Kept for callers that read it; carries no setting. */
        const val DEFAULT_INT = 0
        private const val META_TAG = "pc_meta"

        /** A bubble whose send failed keeps its text, drawn solid, with a red failure mark. */
        @JvmStatic
        fun markAsFailed(row: View) {
            row.alpha = 1f
            val meta = row.findViewWithTag<TextView>(META_TAG) ?: return
            meta.text = "⚠ لم تُرسل"
            meta.setTextColor(row.context.getColor(R.color.error_red))
        }

        /** Own messages up to readUpto get the double read mark. */
        @JvmStatic
        fun setReadUpto(activity: PersonalChatActivity, readUpto: Int) {
            for ((id, meta) in activity.ticks) {
                if (id <= readUpto && meta.text.endsWith(" ✓")) meta.text = meta.text.toString() + "✓"
            }
        }

        /** End of one poll: new messages scroll to the bottom, and the next poll is timed. */
        @JvmStatic
        fun finishPoll(activity: PersonalChatActivity, gotNew: Boolean) {
            activity.polling = false
            if (activity.isFinishing || activity.isDestroyed) return
            if (gotNew) activity.scroll.post(PersonalChatTask(activity, 1))
            if (activity.resumed) activity.handler.postDelayed(PersonalChatTask(activity, 0), POLL_MS)
        }

        private const val POLL_MS = 4000L
    }
}
