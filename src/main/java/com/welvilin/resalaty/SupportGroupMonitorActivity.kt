/*
 * Loads one group's messages as a support view, rebuilding the list on each reload and adding
 * older pages on request. The field oldest is shared state: renderMessages sets it from a fresh
 * page, and fetchOlderMessages sends it as the beforeId cursor. renderOlderMessages then moves it
 * back to the start of each older page. renderMessages must run first, because it sets the cursor
 * and adds the "older messages" button at child index 0. Older rows are inserted just below that
 * button. Each row shows sender, body, attachment, time and report state, and a long press opens
 * moderation actions.
 */
package com.welvilin.resalaty

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import unnamed.ActionHandler2
import unnamed.ClickActionListener2
import unnamed.LongClickHandler2
import unnamed.ResultDispatcher
import unnamed.SupGroupMessagesResponse
import unnamed.SupGroupMsg
import unnamed.SwitchCallable

/** مراقبة رسائل مجموعة دون الظهور لأعضائها، مع تحميل الرسائل الأقدم عند الطلب. */
class SupportGroupMonitorActivity : SupportListActivity() {
    /**
     * Id of the first message in the earliest loaded page; 0 while nothing is loaded or the last
     * page was empty. The code treats the first item of each page as the oldest.
     */
    private var oldest = 0
    /**
     * The id is read from the extras on first use. It is 0 if the extra is missing (SwitchCallable
     * kind 26).
     */
    private val gid: Int by
    lazy { SwitchCallable(26, this).invoke() as Int }

    /**
     * The group_name extra is put there by the groups list, with a generic title when it is
     * missing.
     */
    override fun getScreenTitle() = intent.getStringExtra("group_name") ?: "مراقبة مجموعة"
    override fun reload() {
        swipe.isRefreshing = true
        ApiClient.build().supGroupMessages(
            groupId = gid,
        ).enqueue(ReloadCallback(this, null, ActionHandler2(4, this)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val banner = TextView(this)
        banner.text = "مراقبة — لا يراك الأعضاء، ولا «يكتب…» ولا إيصال قراءة"
        banner.textSize = 12.5f
        banner.setTypeface(banner.typeface, Typeface.BOLD)
        banner.gravity = Gravity.CENTER
        banner.setTextColor(getColor(ResourceIds.ColorRes.indigo_deep))
        banner.setPadding(
            ViewFactory2.dp(12, this), ViewFactory2.dp(8, this),
            ViewFactory2.dp(12, this), ViewFactory2.dp(8, this)
        )
        banner.background = UiDialogs.createRoundedBackgroundNoStroke(
            getColor(ResourceIds.ColorRes.gold),
            ViewFactory2.dp(14, this).toFloat()
        )
        top.addView(
            banner, ViewFactory2.createBottomMarginParams(
                10, this
            )
        )
        reload()
    }

    fun renderMessages(response: SupGroupMessagesResponse) {
        // A failed response returns before removeAllViews, so rows from the previous load stay on
        // screen under the error text.
        if (response.status != "success") return setEmptyText(response.error ?: "تعذّر التحميل")
        list.removeAllViews()
        val items = response.messages ?: emptyList()
        oldest = items.firstOrNull()?.id ?: 0
        // A page of 60 or more is taken as full, so older messages may exist. A group with exactly
        // 60 messages still shows the button, and the first fetch returns empty and hides it.
        if (items.size >= 60) {
            val more = TextView(this)
            more.text = "رسائل أقدم"
            more.textSize = 13f
            more.gravity = Gravity.CENTER
            more.setTypeface(more.typeface, Typeface.BOLD)
            more.setTextColor(UiDialogs.getPrimaryColor(this))
            more.setPadding(0, ViewFactory2.dp(8, this), 0, ViewFactory2.dp(8, this))
            // The button is added first, at index 0. renderOlderMessages relies on that when it
            // inserts at index 1.
            more.setOnClickListener(ClickActionListener2(this, 9, more))
            list.addView(
                more,
                ViewFactory2.createBottomMarginParams(8, this)
            )
        }
        // Passing null clears any earlier empty or error text.
        setEmptyText(if (items.isEmpty()) "لا رسائل في هذه المجموعة بعد" else null)
        for (message in items) {
            list.addView(buildMessageRow(message), ViewFactory2.createBottomMarginParams(6, this))
        }
        // التمرير لأسفل في التحميل الأوّل.

        findViewById<NestedScrollView>(ResourceIds.IdRes.supScroll).post {
            findViewById<NestedScrollView>(ResourceIds.IdRes.supScroll).fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * The button view is passed along so the response handler can hide it when there is nothing
     * more to load.
     */
    fun fetchOlderMessages(view: TextView) {
        ApiClient.build().supGroupMessages(
            groupId = gid,
            beforeId = oldest
        ).enqueue(ReloadCallback(this, null, ResultDispatcher(view, 15, this)))
    }

    fun renderOlderMessages(view: TextView, response: SupGroupMessagesResponse) {
        val older = response.messages ?: emptyList()
        if (older.isEmpty()) {
            view.visibility = View.GONE
            return
        }
        // The first older item becomes the new cursor, so the next tap goes further back.
        oldest = older.first().id
        // Reversing and inserting each row at index 1 keeps the order. For example, older [a,b,c]
        // gives c at 1, then b at 1, then a at 1, ending as button, a, b, c, then the rows already
        // shown.
        for (row in older.reversed()) {
            list.addView(
                buildMessageRow(row), 1,
                ViewFactory2.createBottomMarginParams(6, this)
            )
        }
        // A short page means the start of the group was reached.
        if (older.size < 60) view.visibility = View.GONE
    }

    fun buildMessageRow(m: SupGroupMsg): LinearLayout {
        // Any report count above zero gives a 2dp red border, a red sender line and a flag marker;
        // otherwise the border is 1dp in the line colour.
        val reported = m.reported > 0
        val accent = getColor(ResourceIds.ColorRes.error_red)
        val row = LinearLayout(this)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(
            ViewFactory2.dp(12, this), ViewFactory2.dp(8, this),
            ViewFactory2.dp(12, this), ViewFactory2.dp(8, this)
        )
        row.background = UiDialogs.createRoundedBackground(
            ViewFactory2.dp(16, this).toFloat(),
            getColor(ResourceIds.ColorRes.surface),
            if (reported) accent else getColor(ResourceIds.ColorRes.line),
            ViewFactory2.dp(if (reported) 2 else 1, this)
        )

        // A null or unknown senderType is labelled as a student; parents get no suffix. A null
        // name shows a generic user label.
        val who = StringBuilder(m.senderName ?: "مستخدم")
            .append(
                when (m.senderType) {
                    "staff" -> " · الإدارة"
                    "teacher" -> " · مدرّس"
                    "parent" -> ""
                    else -> " · طالب"
                }
            )
            .append(if (reported) "  ⚑ مُبلَّغ عنها" else "").toString()
        row.addView(TextView(this).apply {
            text = who
            textSize = 12f
            setTypeface(typeface, Typeface.BOLD)
            // Unreported senders are coloured by name, so the same name gets the same colour on
            // every row.
            setTextColor(if (reported) accent else ViewFactory2.avatarColorFor(m.senderName))
        })
        if (!m.body.isNullOrBlank()) {
            row.addView(TextView(this).apply {
                text = m.body
                textSize = 14.5f
                setTextColor(getColor(ResourceIds.ColorRes.ink))
                textDirection = View.TEXT_DIRECTION_FIRST_STRONG
                // Selection is turned off, so the long press reaches the row's moderation listener
                // instead of starting text selection.
                setTextIsSelectable(false)
            })
        }
        // Only messages with a non-blank attachment path get the tappable line. An attachmentType
        // missing from the list gets a generic label.
        if (!m.attachmentPath.isNullOrBlank()) {
            row.addView(TextView(this).apply {
                text = "📎 ${
                    when (m.attachmentType) {
                        "image" -> "صورة"; "audio" -> "رسالة صوتية"; "video" -> "فيديو"
                        "pdf" -> "ملف PDF"; else -> "مرفق"
                    }
                } — اضغط للفتح"
                textSize = 13f
                setTextColor(UiDialogs.getPrimaryColor(this@SupportGroupMonitorActivity))
                setOnClickListener(ClickActionListener2(m, 10, this@SupportGroupMonitorActivity))
            })
        }
        row.addView(TextView(this).apply {
            text = ViewFactory2.formatMessageTime(m.createdAt)
            textSize = 11f
            setTextColor(getColor(ResourceIds.ColorRes.ink_faint))
        })

        // A long press opens the moderation sheet: mute, unmute, ignore a report, delete.
        row.setOnLongClickListener(LongClickHandler2(this, 11, m))
        return row
    }
}
