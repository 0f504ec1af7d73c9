/*
 * Builds and shows a bottom sheet for reporting a chat message, and provides two helpers that turn
 * reason keys and attachment types into display text. showReportDialog appends its sections to the
 * sheet in order: a message preview, reason chips, an optional note, recipient chips and the
 * submit and cancel actions. A preview call to reportChatMessage replaces the recipient chips with
 * names from the server. Submitting requires a chosen reason, then sends the reason and note
 * through the same endpoint. Local variables captured by the click handlers and callbacks
 * (selectedReason, sending, sendTo) carry the sheet's state between taps and responses.
 */
package com.welvilin.resalaty

import android.app.Activity
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.chip.ChipGroup
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.FocusRegistry
import unnamed.ReportMessageResponse

object ReportDialog {

    // ══════════════════════ شاشة الإبلاغ ══════════════════════

    // أسباب البلاغ: المفتاح المُرسَل للخادم + النص المعروض
    private val REASONS = listOf(
        Pair("abuse", "شتيمة أو إساءة"),
        Pair("bully", "تنمّر"),
        Pair("inappropriate", "محتوى غير لائق"),
        Pair("spam", "إزعاج متكرّر"),
        Pair("other", "أخرى")
    )

    /** The label of a reason key the sheet sends; a key not in the list shows as it came. */
    @JvmStatic
    fun reasonLabel(key: String?): String? = REASONS.firstOrNull { it.first == key }?.second ?: key

    /**
     * The values type, targetId and ownerId go to reportChatMessage as userId, role and messageId
     * in both calls, and reasons is the recipient list shown until the preview response replaces
     * it.
     */
    @JvmStatic
    fun showReportDialog(
        activity : Activity,
        type     : Int,
        targetId : String,
        ownerId  : Int,
        senderName  : String,
        subtitle    : String,
        messageText : String?,
        reasons     : List<String>
    ) {
        // b.root receives every section through addView in call order, so the order of the calls
        // below is the order of the sections on screen, and b.dialog is what gets shown and
        // dismissed.
        val b      = UiDialogs.createSheet(activity, true)
        val ink    = activity.getColor(R.color.ink)
        val ruby   = 0xFFE5484D.toInt()
        val muted  = activity.getColor(R.color.ink_muted)

        UiDialogs.addSheetHeader(
            activity, b.root, R.drawable.ic_act_flag, ruby,
            "إبلاغ عن الرسالة", "لن يعرف المُرسِل من أبلغ عنه", true
        )

        // ── معاينة الرسالة المُبلَّغ عنها (وسم ملوّن) ──
        b.root.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            background = UiDialogs.createRoundedBackground(UiDialogs.dp(16, activity), activity.getColor(R.color.surface_alt), 0, 0)
            setPadding(UiDialogs.dp(12, activity), UiDialogs.dp(10, activity), UiDialogs.dp(12, activity), UiDialogs.dp(10, activity))

            // شريطة بلون الإبلاغ
            addView(View(activity).apply {
                background = UiDialogs.createRoundedBackground(UiDialogs.dp(2, activity), ruby, 0, 0)
            }, LinearLayout.LayoutParams(UiDialogs.dp(3, activity), LinearLayout.LayoutParams.MATCH_PARENT).apply {
                marginEnd = UiDialogs.dp(10, activity)
            })

            // النص: سطر رأس + نص الرسالة
            addView(LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(activity).apply {
                    // رأس من القيمتين غير الفارغتين بلا تكرار
                    val header = listOf(senderName, subtitle).filter { !it.isBlank() }.toSet().joinToString(" · ")
                    text = header; textSize = 12.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(muted)
                    maxLines = 1; ellipsize = TextUtils.TruncateAt.END
                })
                addView(TextView(activity).apply {
                    text = messageText; textSize = 14f; setTextColor(ink)
                    // First-strong direction lets an Arabic or a Latin message align to its own
                    // start.
                    maxLines = 3; ellipsize = TextUtils.TruncateAt.END; textDirection = View.TEXT_DIRECTION_FIRST_STRONG; textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    setPadding(0, UiDialogs.dp(3, activity), 0, 0)
                })
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(14, activity) })

        // ── سبب الإبلاغ: شرائح اختيار موحّدة الشكل ──
        b.root.addView(TextView(activity).apply {
            text = "سبب البلاغ"; textSize = 13f; setTypeface(typeface, Typeface.BOLD); setTextColor(ink)
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(14, activity) })
        // Stays null until a chip is tapped, and the submit handler refuses to send while it is
        // null.
        var selectedReason: String? = null
        // Keyed by reason key so that styleReasonChips can restyle every chip after any tap.
        val reasonBtns = HashMap<String, TextView>()
        val warnErr = TextView(activity).apply {
            text = "اختر سبب البلاغ"; textSize = 12f; setTextColor(ruby); visibility = View.GONE
        }

        // تلوين شرائح أسباب البلاغ — المُختار بلون الإبلاغ، غير المُختار كرت عادي
        fun styleReasonChips() {
            reasonBtns.forEach { (k, v) ->
                val isSel = k == selectedReason
                // Keeping ruby's RGB and forcing alpha to 0x22 (34 of 255, about 13%) gives a
                // faint fill under a solid 2dp outline for the selected chip.
                v.background = if (isSel) UiDialogs.createRoundedBackground(UiDialogs.dp(18, activity), (ruby and 0x00FFFFFF) or 0x22000000, ruby, UiDialogs.dp(2, activity))
                    else UiDialogs.createRoundedBackground(UiDialogs.dp(18, activity), activity.getColor(R.color.surface), activity.getColor(R.color.line), UiDialogs.dp(1, activity))
                v.setTextColor(if (isSel) ruby else ink)
            }
        }

        b.root.addView(ChipGroup(activity).apply {
            // RTL direction makes the chips flow from the right, which matches the Arabic labels.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            chipSpacingHorizontal = UiDialogs.dp(6, activity); chipSpacingVertical = UiDialogs.dp(6, activity)
            REASONS.forEach { pair ->
                val key = pair.first; val lbl = pair.second
                reasonBtns[key] = TextView(activity).apply {
                    text = lbl; textSize = 13.5f; setTypeface(typeface, Typeface.BOLD)
                    gravity = Gravity.CENTER
                    setPadding(UiDialogs.dp(14, activity), UiDialogs.dp(8, activity), UiDialogs.dp(14, activity), UiDialogs.dp(8, activity))
                    isClickable = true; isFocusable = true
                    // A tap records the key, repaints all chips so that only one looks selected,
                    // and hides the missing-reason warning.
                    setOnClickListener { selectedReason = key; styleReasonChips(); warnErr.visibility = View.GONE }
                    // Inside the TextView's apply block, addView resolves to the enclosing
                    // ChipGroup, so this line adds the chip to the group while the map keeps a
                    // reference to it.
                    addView(this)
                }
            }
            // Runs once after all chips exist, so they start in the unselected style before any
            // tap.
            styleReasonChips()
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(8, activity) })
        b.root.addView(warnErr, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(4, activity) })

        // ── ملاحظة إضافية (اختيارية) ──
        val note = EditText(activity).apply {
            FocusRegistry.register(this)
            hint = "ملاحظة (اختياري)"; textSize = 14.5f; setTextColor(ink)
            setHintTextColor(activity.getColor(R.color.ink_faint))
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            minLines = 2; maxLines = 4; gravity = Gravity.TOP or Gravity.START
            // Input stops at 300 characters, which bounds the note that is sent.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(300)) // أقصى طول للملاحظة
            textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            setPadding(UiDialogs.dp(14, activity), UiDialogs.dp(10, activity), UiDialogs.dp(14, activity), UiDialogs.dp(10, activity))
            background = UiDialogs.createRoundedBackground(UiDialogs.dp(14, activity), activity.getColor(R.color.surface_alt), 0, 0)
            EmojiUtils.installEmojiFilter(EmojiUtils.INSTANCE, this)
        }
        b.root.addView(note, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(12, activity) })

        // ── يصل إلى: شرائح المستلمين بجانب عنوان "يصل إلى" على نفس الصف ──
        var sendTo = reasons
        val recipGroup = ChipGroup(activity).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            chipSpacingHorizontal = UiDialogs.dp(6, activity); chipSpacingVertical = UiDialogs.dp(4, activity)
        }
        // Clears the group before adding, so a second call with the server's list replaces the
        // chips instead of appending to them.
        fun renderSendTo(names: List<String>) {
            sendTo = names
            recipGroup.removeAllViews()
            sendTo.forEach { rn ->
                recipGroup.addView(TextView(activity).apply {
                    text = rn; textSize = 12.5f; setTypeface(typeface, Typeface.BOLD); setTextColor(ink)
                    setPadding(UiDialogs.dp(10, activity), UiDialogs.dp(4, activity), UiDialogs.dp(10, activity), UiDialogs.dp(4, activity))
                    // The border keeps gold's RGB with alpha 0x66 (102 of 255, about 40%).
                    background = UiDialogs.createRoundedBackground(UiDialogs.dp(14, activity), activity.getColor(R.color.gold_soft), (activity.getColor(R.color.gold) and 0x00FFFFFF) or 0x66000000, UiDialogs.dp(1, activity))
                })
            }
        }
        // Shows the caller's list right away, so the row is filled before the preview request
        // answers.
        renderSendTo(reasons)
        b.root.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            addView(TextView(activity).apply { text = "يصل إلى:"; textSize = 12.5f; setTextColor(muted) },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = UiDialogs.dp(8, activity) })
            addView(recipGroup, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(12, activity) })

        // جلب قائمة المستلمين من الخادم وتحديث الشرائح
        ApiClient.api.reportChatMessage(userId = type, role = targetId, messageId = ownerId, preview = "1")
            .enqueue(object : Callback<ReportMessageResponse> {
                override fun onResponse(call: Call<ReportMessageResponse>, response: Response<ReportMessageResponse>) {
                    // The answer can arrive after the sheet is closed, and returning here leaves a
                    // dismissed sheet's views untouched.
                    if (!b.dialog.isShowing) return
                    // A missing body or a null recipient list keeps the current chips, while an
                    // empty list clears them.
                    val names = response.body()?.recipients ?: return
                    renderSendTo(names)
                }
                // On failure the chips from the caller's list simply stay.
                override fun onFailure(call: Call<ReportMessageResponse>, t: Throwable) {
                }
            })

        // ── زر إرسال البلاغ ──
        var sending = false
        val submit = UiDialogs.createButton(ruby, { }, activity, "⚑ إرسال البلاغ")
        submit.setOnClickListener {
            // sending is true from the moment a request is sent until it fails, so repeated taps
            // cannot send a report twice.
            if (sending) return@setOnClickListener
            // اختيار السبب إلزامي قبل الإرسال
            val code = selectedReason
            if (code == null) {
                warnErr.visibility = View.VISIBLE
                return@setOnClickListener
            }
            // Surrounding whitespace is trimmed, so "  hello " is sent as "hello".
            val n = note.text.toString().trim()
            sending = true
            // Disabling the button also gives visible feedback while the request is in flight.
            submit.isEnabled = false
            // A blank or whitespace-only note is sent as "" (the field's default).
            ApiClient.api.reportChatMessage(userId = type, role = targetId, messageId = ownerId, reason = code, note = n)
                .enqueue(object : Callback<ReportMessageResponse> {
                    override fun onResponse(call: Call<ReportMessageResponse>, response: Response<ReportMessageResponse>) {
                        // A non-2xx status resets both flags so that the user can retry from the
                        // same sheet.
                        if (!response.isSuccessful) {
                            sending = false; submit.isEnabled = true
                            Toast.makeText(activity, "تعذّر إرسال البلاغ", Toast.LENGTH_SHORT).show()
                            return
                        }
                        Toast.makeText(activity, "✓ تم إرسال البلاغ", Toast.LENGTH_SHORT).show()
                        // sending stays true and the button stays disabled here, so nothing more
                        // can be sent during the 700 ms before the sheet closes.
                        submit.postDelayed({ b.dialog.dismiss() }, 700)
                    }
                    // A transport error resets the guard just as a failed status does, and keeps
                    // the chosen reason and the note for a retry.
                    override fun onFailure(call: Call<ReportMessageResponse>, t: Throwable) {
                        sending = false; submit.isEnabled = true
                        Toast.makeText(activity, "خطأ — تحقق من الاتصال", Toast.LENGTH_SHORT).show()
                    }
                })
        }
        b.root.addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(16, activity) })
        // إلغاء نصي خافت
        b.root.addView(TextView(activity).apply {
            text = "إلغاء"; setTextColor(muted); textSize = 14.5f; setTypeface(typeface, Typeface.BOLD); gravity = Gravity.CENTER
            minHeight = UiDialogs.dp(46, activity); isClickable = true; isFocusable = true
            // After dismissal, a late preview response returns early through the isShowing check.
            setOnClickListener { b.dialog.dismiss() }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = UiDialogs.dp(2, activity) })
        // Called only after every section has been added, so the sheet opens fully built.
        b.dialog.show()
    }

    // ── نص الرسالة، أو وصف نوع مرفقها إن كان النص فارغاً ──
    @JvmStatic
    fun attachmentLabel(message: String?, fileType: String?): String {
        // A null message becomes "", so null and whitespace-only text both fall through to the
        // file-type label.
        val trimmed = message?.trim() ?: ""
        if (trimmed.isNotEmpty()) return trimmed
        // For example, a message of "  " with type "video" gives the video label, null and "" both
        // give "—", and any other type gives the generic attachment label.
        return when (fileType) {
            null -> "—"
            "image" -> "📷 صورة"
            "video" -> "🎬 فيديو"
            "audio" -> "🎤 رسالة صوتية"
            "" -> "—"
            else -> "📎 مرفق"
        }
    }

}
