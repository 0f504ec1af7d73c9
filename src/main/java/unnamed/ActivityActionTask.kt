/*
 * Wraps a target, a case number and a payload into a no-argument function, so one class can serve
 * as many different screen callbacks. invoke casts target and payload to the types the chosen case
 * expects and then runs that action. The actions open screens through intents, show share choosers
 * and action sheets, animate views, or guard an action with a shared BooleanRef flag. Most cases
 * return Unit, but cases 5, 11, 19 and 21 return their own value, so a caller that reads the
 * result depends on the case number. A wrong target or payload type only fails, with
 * ClassCastException, when invoke runs.
 */
package unnamed

import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.UiDialogs
import kotlin.jvm.internal.Ref

/**
 * target and payload have no fixed type; each case decides what they must be, and some cases use
 * target as the screen while others use payload.
 */
class ActivityActionTask(val target: Any?, val caseIndex: Int, val payload: Any?) : Function0<Any?> {

    // Shortcut for case 1 (recording preview)
    constructor(payload: VoiceRecorder, target: com.welvilin.resalaty.PdfViewerActivity) :
        this(
            target,
            1,
            payload
        )

    /**
     * Each branch casts first, so the casts double as checks that this instance was built with the
     * argument order its case expects.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                com.welvilin.resalaty.PdfViewerActivity.openSearchBar(
                    target as com.welvilin.resalaty.PdfViewerActivity,
                    payload as android.widget.LinearLayout
                )
            }

            1 -> {
                target as com.welvilin.resalaty.PdfViewerActivity
                // target is cast on the line before so it is smart-cast here, and it is passed
                // second, after the recorder.
                com.welvilin.resalaty.PdfViewerActivity.showRecordingPreview(
                    payload as VoiceRecorder,
                    target
                )
            }

            2 -> {
                target as Ref.BooleanRef
                payload as VoiceRecorder
                // Playback is stopped and the temp file cleared only while the shared flag is
                // still false; once another path has set it, nothing is done.
                if (!target.element) {
                    payload.stopPlayback()
                    payload.clearTempFile()
                }
            }

            3 -> {
                target as com.welvilin.resalaty.PersonalContactsActivity
                payload as ChatItem
                // The chat screen receives thread, name and group id from the tapped item as three
                // separate extras.
                target.startActivity(
                    android.content.Intent(
                        target,
                        com.welvilin.resalaty.PersonalChatActivity::class.java
                    )
                        .putExtra("thread", payload.getThread())
                        .putExtra("name", payload.getName())
                        .putExtra("group_id", payload.getGroupId())
                )
            }

            4 -> {
                target as com.welvilin.resalaty.PersonalContactsActivity
                payload as CountdownTicker
                com.welvilin.resalaty.PersonalContactsActivity.handleCountdownTick(
                    target,
                    payload
                )
            }

            5 -> {
                target as com.welvilin.resalaty.PersonalContactsActivity
                payload as String
                // Shows a share chooser with the code in a fixed sentence; the chooser title is
                // the second argument to createChooser.
                target.startActivity(
                    android.content.Intent.createChooser(
                        android.content.Intent(android.content.Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(
                                android.content.Intent.EXTRA_TEXT,
                                "رمز التعارف في «رسالتي»: " + payload + " (صالح لعشر دقائق ولمرّةٍ واحدة)"
                            ),
                        "مشاركة الرمز"
                    )
                )
                // Returns false instead of falling through to Unit, so a caller that reads the
                // result as a Boolean gets false here.
                return false
            }

            6 -> {
                target as com.welvilin.resalaty.PersonalContactsActivity
                payload as PcContactsResponse
                // Renders the contacts response with an empty second list.
                target.renderContacts(payload, emptyList<Any>())
            }

            7 -> {
                (target as com.welvilin.resalaty.PersonalGroupActivity).showGroup(payload as PcGroupResponse)
            }

            8 -> {
                (target as com.welvilin.resalaty.PersonalGroupActivity).addMember(payload as MutableList<GroupMember>)
            }

            9 -> {
                // Retry: the statements load again unless the screen is closing.
                com.welvilin.resalaty.ProgressStatementActivity.reloadIfAlive(
                    target as com.welvilin.resalaty.ProgressStatementActivity
                )
            }

            10 -> {
                target as PsContact
                payload as com.welvilin.resalaty.ProgressStatementActivity
                val url: String? = target.getUrl()
                // A contact without a URL is ignored silently rather than opening an empty link.
                if (url != null) {
                    payload.openUrl(url)
                }
            }

            11 -> {
                target as RegexPattern
                val sequence = payload as CharSequence
                // Matches from index 0 against the whole sequence and returns that result instead
                // of Unit.
                return ActionBarHelper.matchAt(
                    target.pattern.matcher(sequence),
                    0,
                    sequence
                )
            }

            12 -> {
                target as android.content.Context
                payload as PsLatest
                // CUMULATIVE is always true for this entry, along with the item id.
                target.startActivity(
                    android.content.Intent(
                        target,
                        com.welvilin.resalaty.ProgressStatementActivity::class.java
                    )
                        .putExtra("ITEM_ID", payload.getItemId())
                        .putExtra("CUMULATIVE", true)
                )
            }

            13 -> {
                target as com.welvilin.resalaty.SettingsActivity
                payload as MutableList<android.view.View>
                // Converts 14 dp to pixels; for example a density of 2.0 gives a start offset of
                // 28 px.
                val dp = target.resources.displayMetrics.density * 14f
                var index = 0
                // index counts sections in list order, so the stagger follows the order of the
                // list.
                for (section in payload) {
                    val it = section
                    val idx = index
                    index = index + 1
                    // Cancelling first stops a running animation from overwriting the alpha and
                    // offset reset on the next lines.
                    section.animate().cancel()
                    it.alpha = 0f
                    it.translationY = dp
                    // Each section waits 1500 ms plus 160 ms per position, then fades and slides
                    // in over 480 ms; the third section (idx 2) starts at 1820 ms and ends at 2300
                    // ms.
                    it.animate().alpha(1f).translationY(0f)
                        .setStartDelay(1500 + idx * 160L)
                        .setDuration(480)
                        .setInterpolator(android.view.animation.DecelerateInterpolator())
                        .start()
                }
            }

            14 -> {
                target as com.welvilin.resalaty.SettingsActivity
                payload as String
                // startActivity throws when no app handles ACTION_VIEW for the URI; the catch
                // turns that into a short toast instead of a crash.
                try {
                    target.startActivity(
                        android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(payload)
                        )
                    )
                } catch (e: Exception) {
                    com.welvilin.resalaty.AppToast.makeText(
                        target,
                        "لا يوجد تطبيق لفتح هذا الرابط",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            15 -> {
                target as Ref.BooleanRef
                payload as (Boolean) -> Any?
                if (!target.element) {
                    // The callback is called with false only while the shared flag is still unset.
                    payload.invoke(false)
                }
            }

            16 -> {
                target as com.welvilin.resalaty.SettingsActivity
                payload as android.widget.TextView
                // Resets the card state, then restyles the row and confirms with a toast, in that
                // order.
                com.welvilin.resalaty.DiscoverCard.reset(target)
                com.welvilin.resalaty.SettingsActivity.styleRow(payload, target)
                com.welvilin.resalaty.AppToast.show(
                    target,
                    "عادت «اكتشف رسالتي» إلى الرئيسية"
                )
            }

            17 -> {
                target as com.welvilin.resalaty.SupportAccountsActivity
                payload as SupAccountRow
                // The account screen gets the row's type and id as extras.
                target.startActivity(
                    android.content.Intent(
                        target,
                        com.welvilin.resalaty.SupportAccountActivity::class.java
                    )
                        .putExtra("type", payload.getType())
                        .putExtra("id", payload.getId())
                )
            }

            18 -> {
                target as com.welvilin.resalaty.SupportHomeActivity
                payload as Class<*>
                target.startActivity(android.content.Intent(target, payload))
                // The slide animations must be set right after startActivity to apply to this
                // transition.
                target.overridePendingTransition(
                    com.welvilin.resalaty.ResourceIds.AnimRes.slide_in,
                    com.welvilin.resalaty.ResourceIds.AnimRes.slide_out
                )
            }

            19 -> {
                target as android.widget.EditText
                payload as com.welvilin.resalaty.SupportFamilyActivity
                // Surrounding spaces are removed first, so a name of only spaces counts as empty.
                val trim = target.text.toString().trim().toString()
                // An empty name shows a field error and returns false without any network call.
                if (trim.length == 0) {
                    target.error = "الاسم مطلوب"
                    return false
                }
                val call = com.welvilin.resalaty.ApiClient.getApiService().supFamilyCreate(
                    name = trim
                )
                val supplier = ResultHandler2(payload, 1)

                // The request is queued asynchronously, so true is returned before any response
                // arrives.
                call.enqueue(
                    com.welvilin.resalaty.ReloadCallback(
                        payload,
                        null,
                        supplier
                    )
                )
                return true
            }

            20 -> {
                target as com.welvilin.resalaty.SupportFamilyActivity
                payload as FamilySessionState
                val builder = target
                val str = payload.getName()
                val builder2 = target

                // Builds three menu entries; the third one's icon, label and last flag all follow
                // payload.isActive(), which is read three times.
                val list = listOf(
                    UiDialogs.MenuItem(
                        com.welvilin.resalaty.ResourceIds.DrawableRes.ic_profile_lock,
                        "كلمة مرورٍ مؤقّتة جديدة",
                        "تظهر مرّةً واحدة، وتنتهي جلساته",
                        false
                    ),
                    UiDialogs.MenuItem(
                        com.welvilin.resalaty.ResourceIds.DrawableRes.ic_set_keypad,
                        "رمز دخولٍ جديد",
                        "يبطل الرمز القديم",
                        false
                    ),
                    UiDialogs.MenuItem(
                        if (payload.isActive()) {
                            com.welvilin.resalaty.ResourceIds.DrawableRes.ic_call_blocked
                        } else {
                            com.welvilin.resalaty.ResourceIds.DrawableRes.ic_act2_check
                        },
                        if (payload.isActive()) "إيقاف الحساب" else "تنشيط الحساب",
                        null as String?,
                        payload.isActive()
                    )
                )
                val callback =
                    ResultDispatcher(builder2, 14, payload)
                // The sheet uses the item name as its title, and the callback receives the screen
                // and the state.
                UiDialogs.showActionSheet(builder, str, list, null, callback)
            }

            21 -> {
                target as com.welvilin.resalaty.SupportFamilyActivity
                payload as String
                target.startActivity(
                    android.content.Intent.createChooser(
                        android.content.Intent(android.content.Intent.ACTION_SEND)
                            .setType("text/plain")
                            .putExtra(android.content.Intent.EXTRA_TEXT, payload),
                        "مشاركة بيانات الدخول"
                    )
                )
                // Like case 5, returns false rather than Unit after opening the chooser.
                return false
            }

            22 -> {
                target as com.welvilin.resalaty.SupportGroupsActivity
                payload as SupGroupsResponse.Group
                // The group monitor receives the group id and title as extras.
                target.startActivity(
                    android.content.Intent(
                        target,
                        com.welvilin.resalaty.SupportGroupMonitorActivity::class.java
                    )
                        .putExtra("group_id", payload.getId())
                        .putExtra("group_name", payload.getTitle())
                )
            }

            23 -> {
                target as Ref.BooleanRef
                payload as Function0<Any?>
                // Setting the flag before invoking makes this run once: a second invoke, or a
                // re-entrant one from inside payload, sees true and does nothing.
                if (!target.element) {
                    target.element = true
                    payload.invoke()
                }
            }

            24 -> {
                target as BottomSheetDialog
                payload as TaskSupplier
                val bottomSheetId =
                    com.welvilin.resalaty.R.id.design_bottom_sheet
                // The lookup can yield null or a view that is not a ViewGroup; both leave
                // container null and skip the update.
                val nullableViewGroup = target.findViewById<android.view.View>(bottomSheetId)
                var container: android.view.ViewGroup? = null
                if (nullableViewGroup is android.view.ViewGroup) container = nullableViewGroup
                val view: android.widget.TextView?
                if (container != null) {
                    // The pattern is anchored at the start, so only a text view whose text begins
                    // with one of the two labels followed by " · " is matched.
                    view = com.welvilin.resalaty.GroupDialogs.findTextView(
                        container,
                        Regex("^(أنشئ المجموعة|حفظ التعديل) · ")
                    )
                } else {
                    view = null
                }
                if (view != null) {
                    // The text is replaced by whatever the supplier returns now, which may be
                    // null.
                    view.text = payload.invoke() as CharSequence?
                }
            }

            25 -> {
                target as com.welvilin.resalaty.TeacherExamEditorActivity
                payload as Double
                // A positive difference asks for more; zero or negative takes the else branch and
                // negates it, so -2.5 is formatted as 2.5.
                target.showToast(
                    if (payload > 0.0) {
                        "أضف أسئلةً أو زِد علاماتها بـ" + com.welvilin.resalaty.TeacherExamEditorActivity.formatScore(
                            payload
                        )
                    } else {
                        "أنقص علامة سؤال بـ" + com.welvilin.resalaty.TeacherExamEditorActivity.formatScore(
                            -payload
                        ) + " أو عدّل الكلية من «البيانات»"
                    }
                )
            }

            26 -> {
                target as com.welvilin.resalaty.TeacherExamEditorActivity
                payload as Exam
                // Opens the settings for the exam passed as payload.
                target.openExamSettings(payload)
            }

            27 -> {
                // The confirmation receives the action as a function to run later.
                com.welvilin.resalaty.TeacherExamEditorActivity.confirmEditPublished(
                    target as com.welvilin.resalaty.TeacherExamEditorActivity,
                    payload as Function0<Any?>
                )
            }

            28 -> {
                // Here the subject is target and the screen is payload, reversed from most cases.
                com.welvilin.resalaty.TeacherLiveLogActivity.onSubjectSelected(
                    target as SubjectItem,
                    payload as com.welvilin.resalaty.TeacherLiveLogActivity
                )
            }

            else -> {
                // Any case number not listed above, including negative ones, applies this filter.
                com.welvilin.resalaty.ScheduleFragment.applyFilter(
                    target as com.welvilin.resalaty.ScheduleFragment,
                    payload as String
                )
            }
        }
        // Cases without their own return reach this line and yield Unit.
        return kotlin.Unit
    }
}
