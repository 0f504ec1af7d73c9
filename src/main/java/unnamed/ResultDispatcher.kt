/*
 * Acts as one reusable callback object that several screens share. The integer kind chooses a
 * branch, and that branch gives owner, payload and arg the types it expects, then hands them to
 * the matching screen, dialog or network call. Each branch casts its values with `as`, so an
 * instance built with a kind that does not match its owner or payload fails with an exception as
 * soon as it is invoked. Apart from the bug-report overlay and screenshot file in kind 5, the
 * dispatcher keeps no state of its own and only forwards to the other screens' methods.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Shader
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.welvilin.resalaty.AccountSwitcher
import com.welvilin.resalaty.ApiClient
import com.example.studntapp.ChildInfo
import com.welvilin.resalaty.AppToast
import com.welvilin.resalaty.PersonalContactsActivity
import com.welvilin.resalaty.PersonalGroupActivity
import com.welvilin.resalaty.ResourceIds
import com.welvilin.resalaty.SelfTestShopActivity
import com.welvilin.resalaty.SettingsActivity
import com.welvilin.resalaty.StudyHoursActivity
import com.welvilin.resalaty.SupportAccountActivity
import com.welvilin.resalaty.SupportAlertsActivity
import com.welvilin.resalaty.SupportFamilyActivity
import com.welvilin.resalaty.SupportGroupMonitorActivity
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.ViewFactory2
import java.io.File
import java.io.FileOutputStream

/**
 * Passes a callback result on to the screen-specific handler selected by [kind].
 */
class ResultDispatcher(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : Function1<Any?, Unit> {

    /**
     * The unchecked suppression covers the generic casts such as ArrayList<String>, List<Int> and
     * List<String>, whose element types are not checked at runtime and only fail later, when an
     * element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val p = owner as PersonalContactsActivity
                val resp = payload as PcContactsResponse
                val result = arg as PcThreadsResponse
                // A null thread list from the response is replaced by an empty list, so
                // renderContacts never receives null.
                p.renderContacts(resp, result.threads ?: emptyList<Any>())
            }
            1 -> {
                val p = owner as PersonalGroupActivity
                val gIds = payload as ArrayList<String>
                val index = arg as Int
                PersonalGroupActivity.onItemPicked(p, gIds, index)
            }
            2 -> {
                val p = owner as PersonalGroupActivity
                val type = payload as String
                val info = arg as GroupInfo
                PersonalGroupActivity.onInfoLoaded(p, type, info)
            }
            3 -> {
                val p = owner as PersonalGroupActivity
                val res = payload as GroupMember
                val index = arg as Int
                PersonalGroupActivity.onOptionPicked(p, res, index)
            }
            4 -> {
                val activity = owner as androidx.fragment.app.FragmentActivity
                val intent = payload as Intent
                val kid = arg as ChildInfo
                // The child id works as a sentinel. An id of -2 does nothing, -1 switches the
                // manager account with id 0, and any other id, for example 57, switches to account
                // 57. In both switching cases the original intent and activity go to
                // PostLoginAction along with the same id.
                when (kid.id) {
                    -2 -> Unit
                    -1 -> {
                        AccountSwitcher.switchWithToken(activity, "manager", 0,
                            { d -> PostLoginAction(0, intent, activity).invoke(d) })
                    }
                    else -> {
                        val accountId = kid.id
                        AccountSwitcher.switchWithToken(activity, "manager", accountId,
                            { d -> PostLoginAction(accountId, intent, activity).invoke(d) })
                    }
                }
            }
            5 -> {
                val activity = owner as Activity
                val cb = payload as FileCallback
                val shot = arg as Bitmap?
                // Cover the screen with a blurred copy while the bug report is prepared
                run {
                    val decor = activity.window.decorView as? ViewGroup
                    // The tag check means only one overlay is ever added to a given decor view,
                    // even if a second report starts while the first is still covering the screen.
                    // Nothing in this class removes the overlay.
                    if (decor != null && decor.findViewWithTag<View>("secure_report_blur_overlay") == null) {
                        val metrics = activity.resources.displayMetrics
                        val scale = metrics.density
                        val overlay = FrameLayout(activity).apply {
                            tag = "secure_report_blur_overlay"
                            setBackgroundColor(Color.BLACK)
                            // Making the overlay clickable lets it take touches, so taps do not
                            // reach the views underneath while the screen is covered.
                            isClickable = true
                            isFocusable = false
                        }
                        if (shot != null) {
                            val iv = ImageView(activity).apply {
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                // On Android 12 and later, the platform RenderEffect blurs the
                                // full-size screenshot. The radius is 24 dp converted to pixels,
                                // so at density 3 it becomes 72 px on each axis.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    setImageBitmap(shot)
                                    val tm = Shader.TileMode.CLAMP
                                    setRenderEffect(android.graphics.RenderEffect.createBlurEffect(24f * scale, 24f * scale, tm))
                                } else {
                                    // On older versions the blur is done by hand on a copy reduced
                                    // to one sixth of the size, with each side kept at least 1 px.
                                    // For example, 1080×2400 becomes 180×400, and a 5×5 shot
                                    // becomes 1×1. CENTER_CROP then stretches the small result
                                    // back across the screen.
                                    val scaled = shot.width / 6
                                    val tw = if (scaled < 1) 1 else scaled
                                    val scaledH = shot.height / 6
                                    val th = if (scaledH < 1) 1 else scaledH
                                    val small = Bitmap.createScaledBitmap(shot, tw, th, true)
                                    // The bitmap is copied to a mutable ARGB_8888 one because
                                    // setPixels requires a mutable bitmap, and the pixel array
                                    // assumes 32-bit ARGB values.
                                    val blurBitmap = small.copy(Bitmap.Config.ARGB_8888, true)
                                    val w = blurBitmap.width
                                    val h = blurBitmap.height
                                    val pixels = IntArray(w * h)
                                    blurBitmap.getPixels(pixels, 0, w, 0, 0, w, h)
                                    // Two passes over the same pixel array run in sequence,
                                    // differing only in the boolean flag, and their combined
                                    // result is written back in a single setPixels call.
                                    ScreenBlur.blurPass(pixels, w, h, true)
                                    ScreenBlur.blurPass(pixels, w, h, false)
                                    blurBitmap.setPixels(pixels, 0, w, 0, 0, w, h)
                                    setImageBitmap(blurBitmap)
                                }
                            }
                            overlay.addView(iv, FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT))
                        }
                        val label = TextView(activity).apply {
                            text = "المحتوى محمي أثناء إعداد تقرير الأخطاء"
                            setTextColor(Color.WHITE)
                            textSize = 13f
                            alpha = 0.85f
                        }
                        val labelParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        ).apply { topMargin = (56 * scale).toInt() }
                        overlay.addView(label, labelParams)
                        decor.addView(overlay, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT))
                    }
                }
                // The screenshot is written to the same cache file every time, overwriting the
                // previous one. PNG is lossless, so Android ignores the quality value of 90. Any
                // failure while writing produces null instead of a file, and the callback is still
                // called in every case, with null when there was no screenshot.
                val file = if (shot != null) {
                    try {
                        val f = File(activity.cacheDir, "bug_screenshot.png")
                        FileOutputStream(f).use { fos ->
                            shot.compress(Bitmap.CompressFormat.PNG, 90, fos)
                        }
                        f
                    } catch (_: Exception) { null }
                } else null
                cb.onFile(file)
            }
            6 -> {
                val activity = owner as SelfTestShopActivity
                val chest = payload as ChestBrief
                val btn = arg as MaterialButton
                SelfTestShopActivity.openChest(activity, chest, btn)
            }
            7 -> {
                val activity = owner as SelfTestShopActivity
                val code = payload as String
                val btn = arg as MaterialButton
                SelfTestShopActivity.buyItem(activity, code, btn)
            }
            8 -> {
                val sw = owner as SwitchMaterial
                val activity = payload as SettingsActivity
                val checked = arg as Boolean
                // The switch is set through UiDialogs.setCheckedQuietly before the activity is
                // told about the new state.
                UiDialogs.setCheckedQuietly(sw, checked)
                activity.onSwitchToggled(checked)
            }
            9 -> {
                val activity = owner as StudyHoursActivity
                val goals = payload as List<Int>
                val index = arg as Int
                // The index chosen in the picker selects a minute value from goals. An index
                // outside that list throws before anything is saved. apply updates the in-memory
                // preferences right away, so refreshUi sees the new goal_min even though the disk
                // write happens later.
                activity.prefs.edit()
                    .putInt("goal_min", goals[index])
                    .apply()
                activity.refreshUi()
            }
            10 -> {
                val loadingDialog = owner as LoadingDialog
                val btn = payload as TextView
                val agreed = arg as Boolean
                // Agreement closes the loading dialog. Otherwise the button that started the
                // action is enabled again and shown at full opacity, so the user can retry.
                if (agreed) {
                    loadingDialog.dismiss()
                } else {
                    btn.isEnabled = true
                    btn.alpha = 1.0f
                }
            }
            11 -> {
                val allStatuses = owner as List<String>
                val activity = payload as SupportAccountActivity
                val which = arg as Int
                // The last entry in the status list means the user wants to give a reason, so it
                // opens a text input, and the typed reason is passed to setActive instead of the
                // status string. For example, with four statuses, choosing index 3 opens the
                // input, while index 1 sends allStatuses[1] directly.
                if (which == allStatuses.size - 1) {
                    UiDialogs.showInputDialog(activity, "السبب",
                        confirmText = "إلغاء التنشيط",
                        onOk = { reason -> activity.setActive(reason, false) })
                } else {
                    activity.setActive(allStatuses[which], false)
                }
            }
            12 -> {
                val activity = owner as SupportAccountActivity
                val old = payload as SupAccountRow
                val data = arg as SupPrivacyResponse
                activity.onPrivacyLoaded(old, data)
            }
            13 -> {
                val activity = owner as SupportAlertsActivity
                val filterStatus = payload as String
                val response = arg as AlertsResponse
                // The list is cleared before rows are added, so reloading with another filter does
                // not leave rows from the previous response behind.
                activity.getList().removeAllViews()
                val items = response.alerts() ?: emptyList()
                // The summary line shows only when there are alerts, and the empty message shows
                // only when there are none. The extra wording in the empty message is added only
                // when the filter is "new".
                activity.setSummaryText(if (items.isEmpty()) null
                    else "التنبيه ليس اتّهاماً — أعدادٌ وأوقات، والحكم بعد فتح المحادثة")
                activity.setEmptyText(if (items.isEmpty())
                    "لا تنبيهات ${if (filterStatus == "new") "بانتظار المراجعة" else ""}" else null)
                for (a in items) {
                    val stKey = a.getStatus()
                    // Each known status key maps to a label and a color. Any other key, including
                    // null, falls back to the gold label used for new alerts.
                    val statusInfo = when (stKey) {
                        "reviewed" -> "رُوجع" to activity.getColor(ResourceIds.ColorRes.success_green)
                        "dismissed" -> "تُجوهل" to activity.getColor(ResourceIds.ColorRes.ink_faint)
                        else -> "جديد" to activity.getColor(ResourceIds.ColorRes.gold)
                    }
                    // Missing rule text or day becomes an empty string, so the meta line never
                    // shows "null". The message and call counts are inserted exactly as returned.
                    val pair = a.getRules() ?: ""
                    val meta = "${pair} · ${a.getMsgs()} رسالة · ${a.getCalls()} مكالمة · ${a.getDay() ?: ""}"
                    val avatar = ViewFactory2.buildIconCircle(activity,
                        ResourceIds.DrawableRes.ic_fx_shield,
                        activity.getColor(ResourceIds.ColorRes.gold), 40)
                    val title = "${a.getAdult() ?: ""} ⇄ ${a.getStudent() ?: ""}"
                    val row = ViewFactory2.buildListRow(activity, avatar, title, meta,
                        ViewFactory2.buildPill(statusInfo.second, activity, statusInfo.first),
                        onClick = {
                            // Tapping an alert opens the student's account or marks it (NavigateAction kind 20).
                            // guess: the sheet's four rows follow kind 20's menu indexes 0..3.
                            UiDialogs.showActionSheet(activity, title, listOf(
                                UiDialogs.MenuItem(0, "حساب الطالب"),
                                UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_fx_shield, "رُوجع"),
                                UiDialogs.MenuItem(0, "تجاهل", null, true),
                                UiDialogs.MenuItem(0, "إعادة إلى جديد")), meta,
                                NavigateAction(activity, a, filterStatus, 20)::invoke)
                        })
                    // Each row is added in the order the response lists the alerts.
                    SupportListActivity.addListItem(activity, row)
                }
            }
            14 -> {
                val activity = owner as SupportFamilyActivity
                val child = payload as FamilySessionState
                val type = arg as Int
                // Options 0 and 1 reset login credentials and end the child's current sessions, so
                // they go through a confirmation first. Any other option index flips the active
                // flag with no prompt.
                when (type) {
                    // These two options ask for confirmation first
                    0, 1 -> {
                        UiDialogs.showConfirm(activity, if (type == 0) "كلمة مؤقّتة جديدة؟" else "رمز دخولٍ جديد؟",
                            "تنتهي جلسات «${child.name}» الحالية.", "متابعة",
                            onYes = { MessageActionTask2(child, type, activity, 3).invoke() })
                    }
                    else -> {
                        // The flag sent is the opposite of the current state: an active child
                        // sends "0" and an inactive one sends "1". The response is handled by the
                        // shared load task of SupportListActivity.
                        val isChecked = if (child.isActive()) "0" else "1"
                        ApiClient.getApiService().supFamilyActive(id = child.id, active = isChecked)
                            .enqueue(SupportListActivity.createLoadTask(activity))
                    }
                }
            }
            15 -> {
                val btn = owner as TextView
                val activity = payload as SupportGroupMonitorActivity
                val data = arg as SupGroupMessagesResponse
                // The button that asked for older messages is passed along with the page of data
                // so the activity can update it.
                activity.renderOlderMessages(btn, data)
            }
            16 -> {
                val screen = owner as SupportListActivity
                val supplier = payload as Function0<Any?>?
                val response = arg as ApiResponse
                // Only the exact status "success" counts as success. When the server sends no
                // message, a generic success or failure text is shown instead.
                val stOk = response.status() == "success"
                val msg = response.message() ?: if (stOk) "تمّ" else "تعذّر التنفيذ"
                AppToast.show(
                    screen, msg,
                    if (stOk) AppToast.Kind.SUCCESS else AppToast.Kind.ERROR)
                // After success, the follow-up is the supplied function if one was given.
                // Otherwise SwitchCallable with kind 28 runs on the same screen. Nothing runs
                // after a failure.
                if (stOk) (supplier ?: SwitchCallable(28, screen)).invoke()
            }
            else -> {
                // Index 0 runs the dialog's main handler. Every other index, for example 1 or -1,
                // runs onMore.
                val handler = owner as DialogActionHandler
                val onMore = payload as LambdaTask
                val which = arg as Int
                if (which == 0) {
                    handler.invoke()
                } else {
                    onMore.invoke()
                }
            }
        }
    }
}
