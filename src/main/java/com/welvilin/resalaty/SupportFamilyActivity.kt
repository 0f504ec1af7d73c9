/*
 * Lists family accounts for support staff and shows newly issued login details in a dialog. reload
 * fetches the list through ReloadCallback, and onCreate adds a "new account" button above it
 * before the first load. showCredentialsDialog blocks screen capture, then stacks the label and
 * code views built by the companion helpers. It also builds a plain-text copy of the same details
 * for the share action. buildAccountCard makes one account row whose icon colour, pill and opacity
 * show whether the account is active.
 */
package com.welvilin.resalaty

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.ActivityActionTask
import unnamed.FamilyAccountBuilder
import unnamed.ResultHandler2
import unnamed.SupFamilyCredsResponse

class SupportFamilyActivity : SupportListActivity() {
    override fun getScreenTitle() = "حسابات الأهل"
    override fun reload() {
        swipe.isRefreshing = true
        // Each account's row opens its sheet: new password, new code, (de)activate (ResultHandler2 kind 0).
        ApiClient.build().supFamilyList().enqueue(ReloadCallback(this, null, ResultHandler2(this, 0)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        top.addView(
            UiDialogs.createButton(
                UiDialogs.getPrimaryColor(this), FamilyAccountBuilder(this, 0)::invoke, this, "حساب أهل جديد"
            ), ViewFactory2.createBottomMarginParams(8, this)
        )
        reload()
    }

    /** يُظهر رمز الدخول وكلمة المرور المؤقّتة وزر مشاركة، مع منع لقطات الشاشة. */
    fun showCredentialsDialog(creds: SupFamilyCredsResponse) {
        // The flag is set on the activity's own window, not a separate one, so the list behind the
        // dialog is also kept out of screenshots and recents thumbnails for as long as the flag
        // stays set.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val sid = creds.code

        val box = LinearLayout(this)
        box.orientation = LinearLayout.VERTICAL

        val note = TextView(box.context)
        note.text = "أعطها له بنفسك — تظهر الآن فقط، وكلمة المرور يغيّرها عند أوّل دخول"
        note.textSize = 13f
        note.setTextColor(note.context.getColor(ResourceIds.ColorRes.ink_muted))
        note.gravity = Gravity.CENTER
        box.addView(note)

        // A null or blank code hides both its label and its box, leaving only the password; the
        // share text below skips the code line under the same test.
        if (!sid.isNullOrBlank()) {
            box.addView(buildLabelView(this, "رمز الدخول (بدل رقم الجوال)"))
            // الرمز في مجموعات من أربعة أحرف ليسهل نقله.
            box.addView(buildCodeView(this, sid.chunked(4).joinToString(" ")))
        }

        box.addView(buildLabelView(this, "كلمة المرور المؤقّتة"))
        // A null password still shows its label, above an empty box.
        box.addView(buildCodeView(this, creds.password ?: ""))

        // The share text carries the code without the display spacing, for example "ABCDEFGHIJ"
        // rather than "ABCD EFGH IJ". A null name gives empty brackets.
        val text = StringBuilder("حسابك في «واحة» (")
        text.append(creds.name ?: "")
        text.append(")\n")
        if (!sid.isNullOrBlank()) {
            text.append("رمز الدخول: ")
            text.append(sid)
            text.append('\n')
        }
        text.append("كلمة المرور المؤقّتة: ")
        text.append(creds.password ?: "")
        text.append("\nتُغيَّر عند أوّل دخول.")
        val shareText = text.toString()

        UiDialogs.showCustomView(
            this,
            box,
            "مشاركة",
            "تمّ",
            "بيانات دخول «" + (creds.name ?: "") + "»",
            // "Done" allows screenshots again; "share" hands the text built above to a chooser.
            FamilyAccountBuilder(this, 1)::invoke,
            ActivityActionTask(this, 21, shareText)::invoke
        )
    }

    companion object {
        @JvmStatic
        fun buildLabelView(context: SupportFamilyActivity, label: String): TextView {
            val tv = TextView(context)
            tv.text = label
            tv.textSize = 12f
            tv.setTextColor(tv.context.getColor(ResourceIds.ColorRes.ink_muted))
            tv.setPadding(ViewFactory2.dp(4, context), ViewFactory2.dp(10, context), ViewFactory2.dp(4, context),
                ViewFactory2.dp(4, context))
            return tv
        }

        @JvmStatic
        fun buildCodeView(context: SupportFamilyActivity, text: String): TextView {
            val tv = TextView(context)
            tv.text = text
            tv.textSize = 26f
            tv.setTypeface(tv.typeface, Typeface.BOLD)
            tv.gravity = Gravity.CENTER
            tv.letterSpacing = 0.1f
            tv.layoutDirection = View.LAYOUT_DIRECTION_LTR
            tv.setTextColor(tv.context.getColor(ResourceIds.ColorRes.ink))
            tv.setPadding(
                0,
                ViewFactory2.dp(8, context),
                0,
                ViewFactory2.dp(8, context)
            )
            tv.background = UiDialogs.createRoundedBackgroundNoStroke(
                tv.context.getColor(ResourceIds.ColorRes.surface_alt), ViewFactory2.dp(14, context).toFloat()
            )
            return tv
        }

        @JvmStatic
        fun buildAccountCard(
            activity: SupportFamilyActivity,
            icon: Int,
            headline: String,
            active: Boolean
        ): LinearLayout {
            val card = ViewFactory2.buildListRow(
                activity, ViewFactory2.buildIconCircle(activity, icon, activity.getColor(if (active) ResourceIds.ColorRes.success_green else ResourceIds.ColorRes.ink_faint), 36),
                headline, null, if (active) ViewFactory2.buildPill(activity.getColor(ResourceIds.ColorRes.success_green), activity, "مفعّلة") else null
            )
            card.alpha = if (active) 1f else 0.55f
            return card
        }
    }
}
