/*
 * Shows one account to support staff. reload fetches the account by type and id, then fetches the
 * read-privacy list, and draws the card only after that second answer. If the privacy request
 * fails, the card is still drawn with hidesReads left as it was. showAccount rebuilds the header,
 * the action bar and every row from scratch, so it can be called again after the privacy load or a
 * failed save. acct keeps the last loaded row for openChat and for redraws, and hidesReads is the
 * switch state shared by the privacy load, the switch handler and onReadPrivacySaved. Password,
 * activation and privacy changes go straight to the API from their rows.
 */
package com.welvilin.resalaty

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import unnamed.DialogActionTask
import unnamed.SupAccountResponse
import unnamed.FocusRegistry
import unnamed.SupPrivacyResponse
import unnamed.SupAccountRow
import unnamed.SupportAccountSupplier

/** اطّلاع كامل على حساب — اسمه، نوعه، حالته، وإجراءاته. */
class SupportAccountActivity : SupportListActivity() {

    override fun getScreenTitle() = "الحساب"

    /**
     * The "type" extra, "" when it is missing (SupportAccountSupplier kind 0); it also decides the
     * call, impersonate and deactivate rows below.
     */
    val accountType by lazy { SupportAccountSupplier(this, 0).invoke() as String }
    /**
     * Defaults to 0 when no id extra is given; the request is still sent with that id
     * (SupportAccountSupplier kind 2).
     */
    val accountId by lazy { SupportAccountSupplier(this, 2).invoke() as Int }
    /**
     * Last successfully loaded row. A later failed load leaves it in place, and openChat and
     * onReadPrivacySaved read it instead of taking the row as a parameter.
     */
    private var acct: SupAccountRow? = null
    /**
     * Whether this account is on the read-privacy list. It seeds the switch each time showAccount
     * runs, is set as soon as the switch is toggled, and is flipped back if saving fails.
     */
    private var hidesReads = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts as soon as the base screen exists, because every view of the account is
        // drawn from the response.
        reload()
    }

    override fun reload() {
        swipe.isRefreshing = true
        // Both extras are read lazily, so this first request is what pulls type and id out of the
        // intent. The answer is handled in onAccountLoaded.
        ApiClient.apiService.supAccount(type = accountType, id = accountId)
            .enqueue(ReloadCallback(this, null) { onAccountLoaded(it) })
    }

    fun onAccountLoaded(result: SupAccountResponse) {
        val ff = result.account
        val ok = result.status == "success"
        // The card is shown only when the status is success and the account is present. A success
        // without an account still shows the empty text, using the server's error if there is one,
        // otherwise the fallback.
        if (ok && ff != null) {
            acct = ff
            // The privacy list is fetched after the account because the switch needs hidesReads
            // before drawing. The failure lambda draws the card anyway, so a privacy error never
            // leaves the screen blank.
            ApiClient.apiService.supPrivacy()
                .enqueue(ReloadCallback(this, { showAccount(ff) }) { onPrivacyLoaded(ff, it) })
        } else setEmptyText(result.error ?: "الحساب غير موجود")
    }

    fun onPrivacyLoaded(ff: SupAccountRow, result: SupPrivacyResponse) {
        // قائمة الخصوصية تسجّل أولياء الأمور تحت نوع الطالب
        val type = if (accountType == "parent") "student" else accountType
        val rows = result.rows ?: emptyList()
        // The match needs both type and id. For example, a parent screen with id 12 looks for a
        // row with type "student" and id 12.
        hidesReads = rows.any { it.type == type && it.id == accountId }
        showAccount(ff)
    }

    /**
     * Each call makes a fresh, masked, single-line field registered with FocusRegistry.
     * setPassword makes two of them and hands both to DialogActionTask.
     */
    fun passwordField(hint: String): EditText = EditText(this).apply {
        FocusRegistry.register(this)
        this.hint = hint
        textSize = 15f
        setSingleLine(true)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        setTextColor(context.getColor(R.color.ink))
        setHintTextColor(context.getColor(R.color.ink_faint))
        setPadding(dp(14), dp(12), dp(14), dp(12))
        background = buildRoundedBackground(dp(14).toFloat(), context.getColor(R.color.surface_alt),
            getPrimaryColor(context), dp(2))
    }

    /**
     * Both containers are cleared first, so a repeated call replaces the whole card instead of
     * appending a second copy under the first.
     */
    fun showAccount(ff: SupAccountRow) {
        top.removeAllViews()
        list.removeAllViews()

        //  رأس الحساب: شارة + اسم + سطر تعريف
        top.addView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, dp(8), 0, dp(12))
            addView(buildInitialBadge(avatarColorFor(ff.name), 72, ff.name))
            addView(TextView(context).apply {
                text = ff.name
                textSize = 20f
                setTypeface(typeface, Typeface.BOLD)
                gravity = Gravity.CENTER
                setTextColor(context.getColor(R.color.ink))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(8) })
            addView(TextView(context).apply {
                // listOfNotNull drops missing parts, so an account with no number or lastSeen just
                // shows fewer segments joined by " · ". Any type other than the three known ones
                // is labelled as staff.
                text = listOfNotNull(
                    when (accountType) {
                        "student" -> "طالب"; "parent" -> "وليّ أمر"; "teacher" -> "مدرّس"
                        else -> "موظّف"
                    },
                    ff.number,
                    ff.lastSeen?.let { "آخر ظهور ${formatMessageTime(it)}" }
                ).joinToString(" · ")
                textSize = 13f; gravity = Gravity.CENTER
                setTextColor(context.getColor(R.color.ink_muted))
            })
        })

        // شريط إجراءات: رسالة + اتصال + محاكاة لغير الموظّفين
        val actions = buildList {
            add(R.drawable.ic_nav_messages to "رسالة" to { SupportAccountSupplier(this@SupportAccountActivity, 3).invoke() })
            val name = ff.name.orEmpty()
            val id = accountId
            // Only student, parent and teacher get a call action. Staff and any other type get
            // null, so the bar has no call button for them.
            val call: (() -> Unit)? = when (accountType) {
                "student" -> { { startSupportCall("student", id, name) } }
                "parent" -> { { startSupportCall("parent", id, name) } }
                "teacher" -> { { startSupportCall("teacher", id, name) } }
                else -> null
            }
            call?.let {
                add(R.drawable.ic_call_phone to "اتصال" to it)
            }
            // Every type except staff gets the impersonation action (SupportAccountSupplier kind
            // 1). A staff account therefore shows only the message button.
            if (accountType != "staff") add(R.drawable.ic_act2_swap to "محاكاة" to {
                SupportAccountSupplier(this@SupportAccountActivity, 1).invoke()
            })
        }
        top.addView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            // Buttons share the row equally through zero width and weight 1. Only buttons after
            // the first get a start margin, so the gaps total 8dp times one less than the number
            // of actions.
            actions.forEachIndexed { i, (pair, onTap) ->
                val (icon, label) = pair
                addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    setPadding(0, dp(10), 0, dp(10))
                    background = buildRoundedBackground(dp(18).toFloat(), context.getColor(R.color.surface),
                        context.getColor(R.color.line), dp(1))
                    isClickable = true
                    // Each button runs its own lambda from the list built above, in the order the
                    // actions were added.
                    setOnClickListener { onTap() }
                    addView(ImageView(context).apply {
                        setImageResource(icon)
                        imageTintList = ColorStateList.valueOf(getPrimaryColor(context))
                    }, LinearLayout.LayoutParams(dp(22), dp(22)))
                    addView(TextView(context).apply {
                        text = label; textSize = 12.5f; setTypeface(typeface, Typeface.BOLD)
                        setTextColor(context.getColor(R.color.ink))
                    })
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                    if (i > 0) marginStart = dp(8)
                })
            }
        }, createBottomMarginParams(12))

        // بطاقة الحالة
        addListItem(buildListRow(
            iconView = buildIconCircle(R.drawable.ic_fx_shield,
                if (ff.isActive) getColor(R.color.success_green) else getColor(R.color.error_red), 40),
            title = "الحالة",
            subtitle = (if (ff.isActive) "نشط" else "موقوف") + " · ${ff.devices} جهاز",
            action = buildPill(
                if (ff.isActive) getColor(R.color.success_green) else getColor(R.color.error_red),
                this, if (ff.isActive) "نشط" else "موقوف"
            )))

        // الحسابات المحمية لا تُعدَّل من التطبيق
        if (ff.isProtected) addListItem(buildListRow(
            buildIconCircle(R.drawable.ic_fx_lock, getColor(R.color.gold), 40),
            "حسابٌ محميّ",
            "حسابات الإدارة والخدمة والدعم لا تُعدَّل من التطبيق — من الموقع وحده"
        ))
        else {
            // Reached only for accounts that are not protected. Tapping the row opens the password
            // sheet for this row.
            addListItem(buildListRow(buildIconCircle(R.drawable.ic_profile_lock, getPrimaryColor(this), 40),
                "تعيين كلمة مرور",
                "تكتبها أنت، ويُطلب منه تغييرها عند أوّل دخول") { setPassword(ff) })
            // إيصال القراءة
            addListItem(buildSwitchRow(R.drawable.ic_done_all, getPrimaryColor(this),
                "إخفاء إيصال القراءة",
                "قراءته لا تُكشف لأحد: رسائل الآخرين إليه تبقى «وصلت»",
                hidesReads,
                onChange = { on ->
                    hidesReads = on
                    ApiClient.apiService.supPrivacy(
                        set = "1",
                        type = accountType,
                        id = accountId,
                        hide = if (on) "1" else "0"
                    ).enqueue(ReloadCallback(this, { hidesReads = !on; showAccount(ff); Snackbar.show(this, "تعذّر الحفظ") }) { onReadPrivacySaved(on, it) })
                }))

            // إيقاف/تنشيط الحساب لغير أولياء الأمور
            if (accountType != "parent") addListItem(buildListRow(
                buildIconCircle(
                    if (ff.isActive) R.drawable.ic_call_blocked else R.drawable.ic_act2_check,
                    if (ff.isActive) getColor(R.color.error_red) else getColor(R.color.success_green), 40),
                if (ff.isActive) "إلغاء التنشيط" else "تنشيط الحساب",
                if (ff.isActive) "لا يدخل ولا تصله الإشعارات — رسائله وسجلّه يبقيان"
                else "يعود كما كان قبل الإيقاف",
                accent = if (ff.isActive) getColor(R.color.error_red) else null,
                onClick = { setActive(null, !ff.isActive) }
            ))
        }
    }

    /** إيقاف/تنشيط مع سبب. */
    fun setActive(reason: String?, active: Boolean) = ApiClient.apiService.supAccountActive(
        type = accountType,
        id = accountId,
        active = if (active) "1" else "0",
        reason = reason.orEmpty()).enqueue(createLoadTask(this))

    /** اتصال صوتيّ من الدعم بصاحب الحساب. */
    fun startSupportCall(type: String, id: Int, name: String) {
        // The account id and type come from the caller's lambda, so the call targets the account
        // on screen; the last argument is passed empty.
        startActivity(CallActivity.buildIntent(id, this, name, type, ""))
    }

    /** تعيين كلمة مرور جديدة: تُكتب مرّتين، ويُطلب منه تغييرها عند أوّل دخول. */
    fun setPassword(ff: SupAccountRow) {
        // Header, two fields, two switches and finally the save button are added in that order, so
        // the sheet reads top to bottom the same way.
        val sheet = UiDialogs.createSheet(this, true)
        UiDialogs.addSheetHeader(this, sheet.root, R.drawable.ic_profile_lock, getPrimaryColor(this),
            "تعيين كلمة مرور", ff.name, true)
        val first = passwordField("كلمة المرور الجديدة")
        val second = passwordField("أعد كتابتها")
        sheet.root.addView(first, createBottomMarginParams(8))
        sheet.root.addView(second, createBottomMarginParams(12))
        // Both go out as "1" unless switched off: force (change at the next sign-in), end_sessions.
        val force = SwitchMaterial(this).apply { text = "يغيّرها عند أوّل دخول"; isChecked = true }
        val endSessions = SwitchMaterial(this).apply { text = "إنهاء جلساته الحالية"; isChecked = true }
        sheet.root.addView(force, createBottomMarginParams(4))
        sheet.root.addView(endSessions, createBottomMarginParams(12))
        // DialogActionTask kind 8 checks both fields and sends sup_account_password; it answers
        // true once it has sent, and the sheet closes.
        val save = DialogActionTask(first, second, this, force, endSessions, 8)
        sheet.root.addView(UiDialogs.createButton(getPrimaryColor(this), {
            // When invoke does not answer true, the sheet stays open with what was typed, so the
            // user can correct it and tap again.
            if (save.invoke() == true) {
                sheet.dialog.dismiss()
                // Turning on the spinner after dismissing marks the pending request. Nothing is
                // reloaded here.
                swipe.isRefreshing = true
            }
        }, this, "حفظ"))
        sheet.dialog.show()
    }

    companion object {
        /** The message action (SupportAccountSupplier kind 3). */
        @JvmStatic
        fun openChat(activity: SupportAccountActivity) = activity.openChat()
    }

    /**
     * Opens the messages screen on this account. The name comes from acct, or is empty if no
     * account has loaded.
     */
    fun openChat() {
        val type = if (accountType == "staff") "staff" else accountType
        startActivity(Intent(this, MessagesActivity::class.java)
            .putExtra("OPEN_CHAT_ID", accountId)
            .putExtra("OPEN_CHAT_TYPE", type)
            .putExtra("OPEN_CHAT_NAME", acct?.name ?: ""))
    }

    /**
     * hidesReads keeps the requested value only on success; otherwise it goes back and the account
     * is redrawn.
     */
    fun onReadPrivacySaved(hides: Boolean, result: SupPrivacyResponse) {
        // hidesReads takes the requested value first and is flipped back only on failure. The
        // failure path also redraws so the switch shows the restored state, while success leaves
        // the already-toggled switch alone.
        hidesReads = hides
        val message = if (result.status == "success") {
            if (hides) "أُخفيت قراءته" else "أُظهرت قراءته"
        } else {
            hidesReads = !hides
            acct?.let { showAccount(it) }
            result.error ?: "تعذّر الحفظ"
        }
        // One snackbar either way: the text for the new state on success, otherwise the server's
        // error or a generic failure text.
        Snackbar.show(this, message)
    }

}
