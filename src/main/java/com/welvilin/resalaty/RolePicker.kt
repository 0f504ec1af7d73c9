/*
 * Drives a support account's switch into another role. The support home lists the roles, a
 * child-count stepper for parents and a two-chip mode row, and a choice either starts a simulation
 * through supSimBegin or opens a search dialog. selected (an index into roles), flag (virtual
 * mode) and childCount are Ref holders shared with StepClickListener and PosterCallback, and
 * renderRoleList rebuilds everything from them. SharedPreferences "AppSession" carries the
 * simulation across screens: beginSupSimulation stores SUP_HOME_NAME before its request,
 * showSimulationBar reads SUP_SIM, and endSupSimulation restores the support identity from these
 * keys.
 */
package com.welvilin.resalaty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiResponse
import unnamed.ChatCache
import unnamed.NavigateAction
import unnamed.PosterCallback
import unnamed.SessionRoles
import unnamed.StepClickListener
import unnamed.ViewHelper
import kotlin.Pair

object RolePicker {
    /**
     * The order matters. selected.element indexes this list, and index 1 ("parent") is what
     * renderRoleList checks to show the child stepper.
     */
    private val roles: MutableList<Pair<String, String>> = mutableListOf<Pair<String, String>>(
        Pair("student", "طالب"),
        Pair("parent", "وليّ أمر"),
        Pair("teacher", "مدرّس")
    )

    @JvmStatic
    fun beginSupSimulation(sessionId: Int, childCount: Int, activity: Activity, name: String, asParent: Boolean) {
        // The support account's own name, given back when the simulation ends (endSupSimulation).
        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        prefs.edit().putString("SUP_HOME_NAME", prefs.getString("USER_NAME", "")).apply()
        val dialog = UiDialogs.showProgress(activity, "يُحضَّر الحساب…")
        // targetId comes from the caller and is 0 on onRoleClicked's virtual-parent path. asParent
        // becomes virtual "1" or "0", and the progress dialog goes to LoginResponseCallback
        // together with the role name.
        ApiClient.getApiService().supSimBegin(simRole = name, targetId = sessionId, virtual = if (asParent) "1" else "0", kids = childCount).enqueue(LoginResponseCallback(dialog, activity, name, asParent))
    }

    @JvmStatic
    fun onRoleClicked(selected: Ref.IntRef, flag: Ref.BooleanRef, activity: SupportHomeActivity, childCount: Ref.IntRef) {
        // selected.element must be 0 to 2, otherwise get throws IndexOutOfBoundsException.
        val role = roles.get(selected.element).first as String
        // Only a parent in virtual mode (flag true) skips the search and simulates straight away,
        // with target 0 and the current child count. Every other case, including a real parent,
        // opens a search dialog whose prompt names the role and whose callback is NavigateAction's
        // invoke. Its fourth argument resolves to the same key as role for each of the three
        // entries.
        if (role == "parent" && flag.element) beginSupSimulation(0, childCount.element, activity, role, true)
        else UiDialogs.showInputDialog(activity, "ابحث عن " + (if (role == "teacher") "المدرّس" else (if (role == "parent") "وليّ الأمر (برقم هاتفه أو اسم ابنه)" else "الطالب")), null, "الاسم أو الرقم أو الهاتف", "بحث", null, 0, null, null, NavigateAction(22, activity, role, (if (role == "teacher") "teacher" else (if (role == "parent") "parent" else "student")))::invoke)
    }

    @JvmStatic
    fun renderRoleList(flag: Ref.BooleanRef, selected: Ref.IntRef, childCount: Ref.IntRef, layout: LinearLayout, activity: SupportHomeActivity) {
        layout.removeAllViews()
        // The list is rebuilt from scratch on every call, so the rows, stepper and chips reflect
        // the Ref holders as they are now.
        for (index in 0..<this.roles.size) {
            val entry: Pair<String, String> = this.roles.get(index)
            val title: String? = entry.second as String?
            val isSelected = index == selected.element
            val row = LinearLayout(activity)
            row.setOrientation(LinearLayout.HORIZONTAL)
            row.setGravity(Gravity.CENTER_VERTICAL)
            row.setMinimumHeight(ViewFactory2.dp(50, activity))
            row.setPadding(ViewFactory2.dp(14, activity), ViewFactory2.dp(8, activity), ViewFactory2.dp(14, activity), ViewFactory2.dp(8, activity))
            row.setBackground(if (isSelected) UiDialogs.createRoundedBackground(ViewFactory2.dp(14, activity).toFloat(), ViewFactory2.withAlpha(UiDialogs.getPrimaryColor(activity), 31), 0, 0) else UiDialogs.createRoundedBackground(ViewFactory2.dp(14, activity).toFloat(), activity.getColor(R.color.surface), activity.getColor(R.color.line), ViewFactory2.dp(1, activity)))
            val dot = View(activity)
            val dotBg = ViewHelper.createColoredShape(1, 0)
            dotBg.setStroke(ViewFactory2.dp(if (isSelected) 6 else 2, activity), if (isSelected) UiDialogs.getPrimaryColor(activity) else activity.getColor(R.color.ink_faint))
            dot.setBackground(dotBg)
            val dotLp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewFactory2.dp(20, activity), ViewFactory2.dp(20, activity))
            dotLp.setMarginEnd(ViewFactory2.dp(12, activity))
            row.addView(dot, dotLp)
            val label = TextView(activity)
            label.setText(title as CharSequence?)
            label.setTextSize(15f)
            label.setTypeface(label.getTypeface(), Typeface.BOLD)
            label.setTextColor(activity.getColor(R.color.ink))
            row.addView(label)
            // Each row's listener receives its own index plus the same Ref holders, layout and
            // activity that this render used.
            row.setOnClickListener(
                StepClickListener(
                    selected, index, flag, layout, activity, childCount
                )
            )
            layout.addView(row, ViewFactory2.createBottomMarginParams(8, activity))
        }
        if (selected.element == 1) {
            val stepRow = LinearLayout(activity)
            stepRow.setOrientation(LinearLayout.HORIZONTAL)
            stepRow.setGravity(Gravity.CENTER_VERTICAL)
            stepRow.setPadding(ViewFactory2.dp(4, activity), ViewFactory2.dp(4, activity), ViewFactory2.dp(4, activity), ViewFactory2.dp(8, activity))
            val childCol = LinearLayout(activity)
            // Stacks the title above the hint.
            childCol.setOrientation(LinearLayout.VERTICAL)
            val childTitle = TextView(activity)
            childTitle.setText("عدد الأبناء")
            childTitle.setTextSize(14.5f)
            childTitle.setTypeface(childTitle.getTypeface(), Typeface.BOLD)
            childTitle.setTextColor(activity.getColor(R.color.ink))
            childCol.addView(childTitle)
            val childHint = TextView(activity)
            childHint.setText("من حسابات الاختبار — لا أبناء حقيقيين")
            childHint.setTextSize(12f)
            childHint.setTextColor(activity.getColor(R.color.ink_muted))
            childCol.addView(childHint)
            ViewHelper.addChildView(0, -2, 1f, stepRow, childCol)
            // The stepper row holds, in order, the title and hint column, a minus button (delta
            // -1), the count and a plus button (delta +1). The buttons are 36dp square and the
            // count is 40dp wide.
            stepRow.addView(this.makeStepButton(activity, childCount, flag, layout, selected, "−", -1), LinearLayout.LayoutParams(ViewFactory2.dp(36, activity), ViewFactory2.dp(36, activity)))
            val countTv = TextView(activity)
            countTv.setText(childCount.element.toString())
            countTv.setTextSize(17f)
            countTv.setGravity(Gravity.CENTER)
            countTv.setTypeface(countTv.getTypeface(), Typeface.BOLD)
            countTv.setTextColor(activity.getColor(R.color.ink))
            stepRow.addView(countTv, LinearLayout.LayoutParams(ViewFactory2.dp(40, activity), ViewGroup.LayoutParams.WRAP_CONTENT))
            stepRow.addView(this.makeStepButton(activity, childCount, flag, layout, selected, "+", 1), LinearLayout.LayoutParams(ViewFactory2.dp(36, activity), ViewFactory2.dp(36, activity)))
            layout.addView(stepRow)
        }
        val modeLabels = mutableListOf<String>("حسابٌ افتراضي", "حسابٌ حقيقي (قراءة)")
        // The chip index is 0 only when the parent row is selected and flag is true. Selected 1
        // with flag true gives 0, selected 1 with flag false gives 1, and selected 0 or 2 gives 1
        // whatever flag holds. The chip row is added on every render, below the stepper when the
        // stepper is shown.
        layout.addView(ViewFactory2.buildChipRow(activity, modeLabels, if (!flag.element || selected.element != 1) 1 else 0, PosterCallback(flag, selected, childCount, layout, activity)))
    }

    /**
     * The way back from a simulation: while SUP_SIM is set (LoginResponseCallback), every screen
     * shows its SUP_SIM_LABEL in a bar on top, and a tap on the bar ends it (endSupSimulation).
     */
    @JvmStatic
    fun showSimulationBar(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val shown = content.findViewWithTag<View>(SIM_BAR)
        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // The method can be called on every screen. With SUP_SIM off, any bar left from before is
        // removed. With it on, an existing bar is kept as is, so at most one bar exists and its
        // text is not refreshed.
        if (!prefs.getBoolean("SUP_SIM", false)) {
            if (shown != null) content.removeView(shown)
            return
        }
        if (shown != null) return
        val bar = TextView(activity)
        bar.tag = SIM_BAR
        bar.text = (prefs.getString("SUP_SIM_LABEL", "") ?: "") + "  ·  العودة إلى الدعم"
        bar.textSize = 13f
        bar.setTypeface(bar.typeface, Typeface.BOLD)
        bar.gravity = Gravity.CENTER
        bar.setTextColor(activity.getColor(R.color.indigo_deep))
        bar.setBackgroundColor(activity.getColor(R.color.gold))
        bar.setPadding(ViewFactory2.dp(12, activity), ViewFactory2.dp(8, activity), ViewFactory2.dp(12, activity), ViewFactory2.dp(8, activity))
        // The bar is added last to the content FrameLayout at Gravity.TOP with 8dp elevation, so
        // it draws over the top of the screen's content.
        bar.elevation = ViewFactory2.dp(8, activity).toFloat()
        bar.setOnClickListener { endSupSimulation(activity) }
        content.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    /**
     * Ends the simulation (sup_sim_end): the session is the support account's again, so the
     * identity LoginResponseCallback replaced is put back (SUP_HOME_ID, SUP_HOME_NAME) and the
     * support home opens on a fresh task.
     */
    @JvmStatic
    fun endSupSimulation(activity: Activity) {
        val dialog = UiDialogs.showProgress(activity, "يُعاد حساب الدعم…")
        ApiClient.getApiService().supSimEnd().enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // dismiss is wrapped because it can throw when the activity's window is already
                // gone.
                try { dialog.dismiss() } catch (ignored: Exception) {}
                val body = response.body()
                // A null body, as on an HTTP error, also fails this check. The toast uses the
                // server message when there is one, and the stored session stays as it was.
                if (body?.status() != "success") {
                    AppToast.show(activity, body?.message() ?: "تعذّر إنهاء المحاكاة", AppToast.Kind.ERROR)
                    return
                }
                val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                val home = SessionRoles.getSupportHomeId(activity)
                // USER_ID and SESSION_USER_ID both take the support home id, and USER_NAME takes
                // the name saved by beginSupSimulation. The child lists reset to empty JSON
                // arrays, and the simulation flag and label are cleared so that showSimulationBar
                // removes the bar on the next screen.
                prefs.edit()
                    .putString("USER_ROLE", SessionRoles.ROLE)
                    .putInt("USER_ID", home)
                    .putInt("SESSION_USER_ID", home)
                    .putString("USER_NAME", prefs.getString("SUP_HOME_NAME", ""))
                    .putString("PARENT_CHILDREN", "[]")
                    .putString("ALT_PARENT_CHILDREN", "[]")
                    .remove("TEACHER_ID")
                    .putBoolean("SUP_SIM", false)
                    .remove("SUP_SIM_LABEL")
                    .apply()
                // The chat cache is cleared before the home screen starts under the restored
                // identity.
                ChatCache.clearCache(activity.applicationContext)
                // NEW_TASK with CLEAR_TASK, plus finishAffinity, drops the activities opened
                // during the simulation, so back navigation cannot return to the simulated
                // account's screens.
                activity.startActivity(SessionRoles.createHomeIntent(activity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                activity.finishAffinity()
            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                try { dialog.dismiss() } catch (ignored: Exception) {}
                // On a network failure only a toast is shown. SUP_SIM stays set and the simulation
                // continues.
                AppToast.show(activity, "لا اتصال", AppToast.Kind.ERROR)
            }
        })
    }

    /**
     * Tag used to find an existing bar inside android.R.id.content across calls.
     */
    private const val SIM_BAR = "sup_sim_bar"

    /**
     * Builds one stepper button. Its StepClickListener receives childCount, the delta (-1 or +1
     * from renderRoleList) and the shared selection state.
     */
    fun makeStepButton(activity: SupportHomeActivity, childCount: Ref.IntRef, flag: Ref.BooleanRef, layout: LinearLayout, selected: Ref.IntRef, label: String, delta: Int): TextView {
        val tv = TextView(activity)
        tv.setText(label)
        tv.setTextSize(18f)
        tv.setGravity(Gravity.CENTER)
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD)
        tv.setTextColor(UiDialogs.getPrimaryColor(activity))
        tv.setBackground(UiDialogs.createRoundedBackground(ViewFactory2.dp(12, activity).toFloat(), ViewFactory2.withAlpha(UiDialogs.getPrimaryColor(activity), 31), 0, 0))
        tv.setOnClickListener(StepClickListener(childCount, delta, flag, layout, selected, activity))
        return tv
    }
}
