/*
 * Switches the signed-in session between linked parent, teacher and manager accounts, using data
 * cached in the "AppSession" preferences. showAccountSwitcher uses the manager flag and the cached
 * alternate children to decide whether to switch directly or to show a picker. Each switch ends in
 * switchWithToken, which reads the phone and device id, fetches the current FCM token and passes
 * them, with the chosen role and target id, to a listener that runs the supplied action.
 * refreshAltChildren keeps the "ALT_PARENT_CHILDREN" list current for teachers, getAltChildren
 * reads it back, and loadChatsForRole fetches chat lists for the linked accounts.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import unnamed.ChatListCallback
import com.example.studntapp.ChildInfo
import unnamed.ChildListTypeToken
import unnamed.ChildrenCallback
import unnamed.NavigateAction
import unnamed.PostLoginAction
import unnamed.SessionCallback
import unnamed.SwitchRoleData
import unnamed.SwitchTokenListener
import unnamed.TeamSession

object AccountSwitcher {

    // جلب توكن FCM الحالي، ثم يُكمل المستمع التبديل إلى الحساب المطلوب ويستدعي الأكشن المُمرَّر.
    fun switchWithToken(act: androidx.fragment.app.FragmentActivity, role: String, targetId: Int, action: (SwitchRoleData) -> Any?) {
        val sp = act.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val phone = sp.getString("USER_PHONE", "") ?: ""
        val deviceId = sp.getString("DEVICE_ID", "") ?: ""
        Snackbar.makeText(act, "جارٍ التبديل…", Toast.LENGTH_SHORT).show()
        // The switch completes asynchronously: the listener receives the token task result
        // together with the values read above, and nothing here waits for it.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            SwitchTokenListener(act, phone, deviceId, role, targetId, action)
        )
    }

    // هل الحساب (ولي أمر) مرتبط بحساب معلّم أو بأبناء آخرين؟
    fun hasLinkedAccounts(ctx: Context): Boolean {
        val sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val role = sp.getString("USER_ROLE", "")
        // A parent with TEACHER_ID 0 and an empty or unreadable children list gets false.
        return role == "parent" && (sp.getInt("TEACHER_ID", 0) > 0 || getAltChildren(ctx).isNotEmpty())
    }

    // جلب قائمة المحادثات لكل حساب مرتبط.
    fun loadChatsForRole(onDone: (String) -> Unit, ctx: Context) {
        val sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val role = sp.getString("USER_ROLE", "") ?: ""
        // A teacher fires one chat-list request per cached child, as parent. A parent with a
        // TEACHER_ID above 0 fires a single request, as teacher. Any other case calls nothing, not
        // even onDone.
        if (role == "teacher" && getAltChildren(ctx).isNotEmpty()) {
            val children = getAltChildren(ctx)
            // remaining counts down on each completion so that onDone fires once, after the last
            // reply. For example, three children give three callbacks, and the third calls onDone
            // with "changed" if any reply reported "changed", otherwise with "ok".
            var remaining = children.size
            var changed = 0
            children.forEach { ch ->
                fetchChatList(ctx, ch.id, "parent") {
                    if (it == "changed") changed = 1
                    if (--remaining == 0) onDone(if (changed == 1) "changed" else "ok")
                }
            }
        } else if (role == "parent" && sp.getInt("TEACHER_ID", 0) > 0) {
            fetchChatList(ctx, sp.getInt("TEACHER_ID", 0), "teacher", onDone)
        }
    }

    private fun fetchChatList(
        ctx: Context, id: Int, role: String, cb: (String) -> Unit,
    ) {
        ApiClient.apiService.getChatList(userId = id, role = role).enqueue(
            ChatListCallback(role, cb)
        )
    }

    // أبناء الحساب البديل — لبناء قائمة التبديل.
    @JvmStatic
    fun getAltChildren(ctx: Context): List<ChildInfo> {
        return try {
            // A missing key falls back to "[]", and a null parse result or any parse exception
            // yields an empty list, so callers can test isEmpty without further guards.
            Gson().fromJson<List<ChildInfo>>(
                ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                    .getString("ALT_PARENT_CHILDREN", "[]"),
                ChildListTypeToken().type
            ) ?: emptyList()
        } catch (e: Exception) { emptyList() }
    }

    // تحديث كاش الأبناء للمعلّم ولي الأمر — بدل شبكة عند كل لمسة. نُعيد الجلب فقط إذا مرّت 15 دقيقة.
    fun refreshAltChildren(ctx: Context, onDone: () -> Unit) {
        val sp = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        if (sp.getString("USER_ROLE", "") != "teacher") return
        // With the default timestamp of 0, the age equals the whole current time, so the first
        // call always passes the freshness check.
        val age = System.currentTimeMillis() - sp.getLong("ALT_PARENT_CHILDREN_AT", 0L)
        // 15 * 60 * 1000 = 900000 ms. For example, a list saved 10 minutes ago (600000 ms) returns
        // here with no request and without calling onDone.
        if (age < 15 * 60 * 1000L) return   // طازج → لا شبكة
        val phone = sp.getString("USER_PHONE", "") ?: ""
        // A blank phone also returns without calling onDone.
        if (phone.isBlank()) return
        ApiClient.apiService.getChildren(parentPhone = phone).enqueue(
            ChildrenCallback(sp, onDone)
        )
    }

    // إعادة تشغيل التطبيق في شاشة أخرى (لإعادة تحميل الجلسة الجديدة نظيفة)،
    // ثم إطلاق شاشة إضافية (مثل الشات) فوقها.
    @JvmStatic
    fun restartActivity(act: androidx.fragment.app.FragmentActivity, target: Class<*>, extra: Intent?) {
        // NEW_TASK together with CLEAR_TASK starts target as the root of a fresh task and discards
        // the existing back stack.
        act.startActivity(Intent(act, target).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        ))
        // Started after target, so the extra screen opens on top of it.
        extra?.let { act.startActivity(it) }
        act.finish()
    }

    // نافذة تبديل الحساب:
    //  • المدير → تبديل مباشر، أو قائمة بالأبناء وحساب الإشراف وحساب المدرّس
    //  • غيره → الابن المطلوب مباشرةً، أو قائمة بالأبناء مع حساب الإشراف
    @JvmStatic
    fun showAccountSwitcher(
        teacherId: Int, extra: Intent?,
        activity: androidx.fragment.app.FragmentActivity,
    ) {
        if (!TeamSession.isTeamManager(activity)) {
            val kids = getAltChildren(activity)
            if (kids.isEmpty()) return
            // Prefers the child whose id equals teacherId; failing that, takes the only child when
            // there is exactly one. For example, children with ids 5 and 7 and a teacherId of 0
            // leave this null and open the picker.
            val onSelfChild = kids.firstOrNull { it.id == teacherId } ?: if (kids.size == 1) kids[0] else null
            if (onSelfChild == null) {
                val items = kids + listOf(ChildInfo("حساب الإشراف", AccountSwitcher2.SUPERVISOR_ID, subtitle = "ملخّص الأبناء معاً"))
                AccountSwitcher2.showAccountPicker(activity, items, 0,
                    "حساب وليّ الأمر", "الأبناء معاً، أو ابنٌ بعينه") { picked: Any? ->
                    val id = (picked as ChildInfo).id
                    // Choosing the supervisor entry still switches to the first child's id; the
                    // flag passed to SessionCallback records that the supervisor entry was picked.
                    val childId = if (id == AccountSwitcher2.SUPERVISOR_ID) kids[0].id else id
                    switchWithToken(activity, "parent", childId,
                        SessionCallback(activity, id == AccountSwitcher2.SUPERVISOR_ID, extra)::invoke)
                }
            } else {
                switchWithToken(activity, "parent", onSelfChild.id,
                    SessionCallback(activity, false, extra)::invoke)
            }
        } else {
            // A known teacherId or a pending extra intent skips the picker and switches as manager
            // straight away.
            if (teacherId > 0 || extra != null) {
                switchWithToken(activity, "manager", teacherId,
                    PostLoginAction(teacherId, extra, activity)::invoke)
            } else {
                val kids = getAltChildren(activity)
                val principalPhoto = TeamSession.getTeamManagerPhoto(activity)?.takeIf { it.isNotBlank() }
                val principalSub = TeamSession.getTeamManagerLabel(activity)
                val items = kids + listOf(
                    ChildInfo("حساب الإشراف", -1, principalPhoto, subtitle = principalSub),
                    ChildInfo("حساب المدرّس", -2, activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                        .getString("USER_IMAGE", "")?.takeIf { it.isNotBlank() }, subtitle = "حصصك وطلابك في المعهد"),
                )
                AccountSwitcher2.showAccountPicker(activity, items, -2,
                    "التبديل بين الحسابات", "اختر الحساب الذي تريد فتحه") { picked: Any? ->
                    val id = (picked as ChildInfo).id
                    // -1 switches as manager with target 0, -2 goes through switchToTeacher, and
                    // any other id is opened as a child account under the parent role.
                    when (id) {
                        -1 -> switchWithToken(activity, "manager", 0,
                            { d -> PostLoginAction(0, extra as Intent?, activity).invoke(d) })
                        -2 -> switchToTeacher(activity, extra)
                        else -> switchWithToken(activity, "parent", id,
                            SessionCallback(activity, false, extra)::invoke)
                    }
                }
            }
        }
    }

    // التبديل إلى حساب المدرّس (TEACHER_ID) بنفس الجوال.
    @JvmStatic
    fun switchToTeacher(act: androidx.fragment.app.FragmentActivity, extra: Intent?) {
        val sp = act.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // TEACHER_ID defaults to 0 when it is not stored.
        switchWithToken(act, "teacher", sp.getInt("TEACHER_ID", 0),
            NavigateAction(sp, act, extra, 16)::invoke)
    }
}
