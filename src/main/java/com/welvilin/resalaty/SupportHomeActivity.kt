/*
 * Builds the home screen for support staff. On creation it finishes unless SessionRoles reports an
 * approved support role; otherwise reload draws a header into `top` and sends a support overview
 * request whose callback gets `list` as its container. The header is a gradient welcome card,
 * showing the support session name and expiry read from the AppSession preferences, followed by a
 * grid of action tiles laid out four per row. onResume rebuilds only the header, and only if it
 * was drawn before, so the session line is re-read without fetching the summary again.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import unnamed.ActivityActionTask
import unnamed.SessionRoles
import unnamed.SupportHomeAction
import unnamed.ViewClickAction
import unnamed.ViewHelper

/**
 * SupportHomeActivity
 * الصفحة الرئيسية للدعم التقني: بطاقة ترحيب وشبكة إجراءات وملخّص يُحمَّل من الـ API.
 */
class SupportHomeActivity : SupportListActivity() {

    override fun getScreenTitle() = "الدعم التقني"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the role check fails, the activity finishes and returns before reload, so no header
        // is built and no request is sent.
        if (!SessionRoles.isApprovedSupportRole(this)) {
            finish(); return
        }
        reload()
    }

    override fun onResume() {
        super.onResume()
        // أعِد رسم الرأس فقط إن كان قد رُسم من قبل
        if (top.childCount > 0) buildHeader()
    }

    override fun reload() {
        // buildHeader clears `top` itself, so repeated reloads replace the hero card and grid
        // instead of stacking copies.
        buildHeader()
        list.removeAllViews()
        swipe.isRefreshing = true
        // ملخّص الدعم يُحمَّل من الخادم ويُرسم داخل القائمة
        val container = list
        val onLoaded = SupportHomeAction(this, 0)
        container.removeAllViews()
        // The call is enqueued asynchronously, so reload returns while the list is still empty.
        // The callback receives the SupportHomeAction built with 0, this activity and the target
        // container.
        ApiClient.getApiService().supOverview().enqueue(SupportHomeLoadCallback(onLoaded, this, container))
    }

    fun buildHeader() {
        // Both reload and onResume call this method, so `top` must be emptied first; otherwise
        // each call would append another card and grid.
        top.removeAllViews()
        val header = top
        val primary = UiDialogs.getPrimaryColor(this)

        // ── بطاقة الترحيب ─────────────────────────────────────
        val hero = LinearLayout(this)
        hero.orientation = LinearLayout.VERTICAL
        hero.setPadding(ViewFactory2.dp(18, this), ViewFactory2.dp(16, this), ViewFactory2.dp(18, this), ViewFactory2.dp(16, this))
        // The gradient runs from top-left to bottom-right, from the primary color to the same
        // color at alpha 208 of 255 (about 82% opaque).
        val heroBg = GradientDrawable(
            GradientDrawable.Orientation.TL_BR,
            intArrayOf(primary, ViewFactory2.withAlpha(primary, 208))
        )
        heroBg.cornerRadius = ViewFactory2.dp(24, this).toFloat()
        hero.background = heroBg

        val headRow = LinearLayout(hero.context)
        headRow.orientation = LinearLayout.HORIZONTAL
        headRow.gravity = Gravity.CENTER_VERTICAL

        val badge = FrameLayout(headRow.context)
        val badgeBg = ViewHelper.shape(1)
        badgeBg.setColor(badge.context.getColor(R.color.gold))
        badge.background = badgeBg
        val shield = ImageView(badge.context)
        shield.setImageResource(R.drawable.ic_fx_shield)
        shield.imageTintList = ColorStateList.valueOf(shield.context.getColor(R.color.indigo_deep))
        badge.addView(shield, FrameLayout.LayoutParams(ViewFactory2.dp(22, this), ViewFactory2.dp(22, this), Gravity.CENTER))
        val badgeParams = LinearLayout.LayoutParams(ViewFactory2.dp(44, this), ViewFactory2.dp(44, this))
        badgeParams.marginEnd = ViewFactory2.dp(12, this)
        headRow.addView(badge, badgeParams)

        val texts = LinearLayout(headRow.context)
        texts.orientation = LinearLayout.VERTICAL
        val greeting = TextView(texts.context)
        ViewHelper.styleText(greeting, "مرحباً بك، الدعم التقني 🛠", 18f, 1, -1)
        texts.addView(greeting)

        // اسم الجلسة + وقت انتهائها
        val sessionLine = TextView(texts.context)
        val prefs = getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        var sessionName = getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .getString("SUP_SESSION_NAME", "") ?: ""
        // A missing or blank stored name falls back to the "this device" label.
        if (sessionName.isBlank()) sessionName = "هذا الجهاز"
        val expires = prefs.getString("SUP_SESSION_EXPIRES", "") ?: ""
        // With an expiry stored, the tail is " · حتى " plus the time as formatted by
        // formatMessageTime. With an empty expiry, the tail reads "until ended" instead.
        val tail = if (!expires.isBlank()) " · حتى ${ViewFactory2.formatMessageTime(expires)}" else " · حتى الإنهاء"
        sessionLine.text = "وافق الموقع · $sessionName$tail"
        sessionLine.textSize = 12.5f
        // -1 is opaque white (0xFFFFFFFF), so this gives white at alpha 204, about 80% opacity.
        sessionLine.setTextColor(ViewFactory2.withAlpha(-1, 204))
        texts.addView(sessionLine)
        ViewHelper.addWeighted(0, -2, 1f, headRow, texts)
        hero.addView(headRow)

        val simChip = TextView(this)
        simChip.text = "المحاكاة: ادخل بأيّ صفة  ⌄"
        simChip.textSize = 13f
        simChip.setTypeface(simChip.typeface, Typeface.BOLD)
        simChip.setTextColor(getColor(R.color.indigo_deep))
        simChip.setPadding(ViewFactory2.dp(14, this), ViewFactory2.dp(7, this), ViewFactory2.dp(14, this), ViewFactory2.dp(7, this))
        val chipColor = getColor(R.color.gold)
        simChip.background = UiDialogs.createRoundedBackground(ViewFactory2.dp(16, this).toFloat(), chipColor, 0, 0)
        simChip.setOnClickListener(ViewClickAction(13, this))
        // The chip stays as wide as its text instead of filling the card.
        val chipParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        chipParams.topMargin = ViewFactory2.dp(12, this)
        hero.addView(simChip, chipParams)
        header.addView(hero, ViewFactory2.createBottomMarginParams(14, this))

        // ── شبكة الإجراءات ─────────────────────────────────────
        val grid = top
        val gold = getColor(R.color.gold)
        val tiles = ArrayList<View>()
        // The inbox tile differs from the others: it has color 0, a SupportHomeAction built with 1
        // instead of an ActivityActionTask, and 24 instead of 8 as its last argument.
        tiles.add(ViewFactory2.buildActionTile(this, R.drawable.ic_nav_messages, "الصندوق", 0,
            SupportHomeAction(this, 1), 24))
        // Each of these six tiles gets an ActivityActionTask built with 18 and the class of its
        // target activity.
        tiles.addAll(listOf(
            ViewFactory2.buildActionTile(this, R.drawable.ic_live_people, "المجموعات", getColor(R.color.p_royal),
                ActivityActionTask(this, 18, SupportGroupsActivity::class.java), 8),
            ViewFactory2.buildActionTile(this, R.drawable.ic_call_history, "المكالمات", getColor(R.color.success_green),
                ActivityActionTask(this, 18, SupportCallsActivity::class.java), 8),
            ViewFactory2.buildActionTile(this, R.drawable.ic_act_person, "الحسابات", getColor(R.color.p_crimson),
                ActivityActionTask(this, 18, SupportAccountsActivity::class.java), 8),
            ViewFactory2.buildActionTile(this, R.drawable.ic_fx_shield, "التنبيهات", getColor(R.color.gold),
                ActivityActionTask(this, 18, SupportAlertsActivity::class.java), 8),
            // جهات الاتصال الشخصية
            ViewFactory2.buildActionTile(this, R.drawable.ic_chat_new, "جهاتي", getColor(R.color.p_emerald),
                ActivityActionTask(this, 18, PersonalContactsActivity::class.java), 8),
            // حسابات الأهل
            ViewFactory2.buildActionTile(this, R.drawable.ic_account, "حسابات الأهل", getColor(R.color.success_green),
                ActivityActionTask(this, 18, SupportFamilyActivity::class.java), 8)
        ))
        // This is the eighth and last tile; like the inbox tile it uses a SupportHomeAction, built
        // with 2.
        tiles.add(ViewFactory2.buildActionTile(this, R.drawable.ic_act2_device, "جلساتي", gold,
            SupportHomeAction(this, 2), 8))

        // أربع بطاقات في كل صف
        val rows = LinearLayout(this)
        rows.orientation = LinearLayout.VERTICAL
        // The eight tiles chunk into two full rows of four. With nine tiles, a third row would
        // hold one tile plus three spacers.
        for (row in tiles.chunked(4)) {
            val rowLayout = LinearLayout(this)
            rowLayout.orientation = LinearLayout.HORIZONTAL
            row.forEachIndexed { i, v ->
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                // The 8dp gap goes only between tiles, never before the first one in a row.
                if (i > 0) params.marginStart = ViewFactory2.dp(8, this)
                rowLayout.addView(v, params)
            }
            // أكمل الصف الناقص بعناصر فارغة ليبقى عرض البطاقة ثابتاً
            repeat(4 - row.size) {
                val spacer = View(this)
                // Each spacer is 1px tall with weight 1. It takes one tile's share of the width
                // without adding height, and its start margin matches the gaps between real tiles.
                val params = LinearLayout.LayoutParams(0, 1, 1f)
                params.marginStart = ViewFactory2.dp(8, this)
                rowLayout.addView(spacer, params)
            }
            // Each row spans the whole width.
            val rowParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rowParams.bottomMargin = ViewFactory2.dp(8, this)
            rows.addView(rowLayout, rowParams)
        }
        grid.addView(rows)
    }
}
