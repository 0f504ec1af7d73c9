package unnamed

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.AnnouncementDetailActivity
import com.welvilin.resalaty.AnnouncementsFragment
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MaterialsActivity
import com.welvilin.resalaty.PersonalChatActivity
import com.welvilin.resalaty.ProgressStatementActivity
import com.welvilin.resalaty.ResourceIds
import com.welvilin.resalaty.SubjectsActivity
import com.welvilin.resalaty.SupportCallsActivity
import com.welvilin.resalaty.SupportGroupMonitorActivity
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.SupportPendingActivity
import com.welvilin.resalaty.TeacherReportActivity
import com.welvilin.resalaty.TeacherReportCallback2
import com.welvilin.resalaty.TodoActivity
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.ViewFactory2
import kotlin.math.max

/**
 * One callback type for many screens: kind picks the action, and target and o must have the types
 * that branch casts to, or the cast throws ClassCastException.
 */
class ActionHandler2(
    val kind: Int,
    val target: Any
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val unit = Unit

        // Most branches return Unit. Kind 8 returns what refreshRows gives, kind 9 a Boolean and
        // the default branch a String.
        when (kind) {
            0 -> {
                PersonalChatActivity.finishPoll(target as PersonalChatActivity, o as Boolean)
                return unit
            }

            1 -> {
                val context = target as ProgressStatementActivity
                val f = (o as PsRow).getId()
                val intent = Intent(context, ProgressStatementActivity::class.java)
                intent.putExtra("ITEM_ID", f)
                // Opens the same screen again for the chosen row, with the cumulative flag off.
                intent.putExtra("CUMULATIVE", false)
                context.startActivity(intent)
                return unit
            }

            2 -> {
                val context = target as SubjectsActivity
                val kd = o as SubjectData
                val intent = Intent(context, MaterialsActivity::class.java)
                val integer = kd.getSubjectId()
                // A null subject id is sent as 0, so the int extra is always present.
                intent.putExtra("SUBJECT_ID", integer ?: 0)
                intent.putExtra("SUBJECT_NAME", kd.getSubjectName())
                context.startActivity(intent)
                return unit
            }

            3 -> {
                val activity = target as SupportCallsActivity
                val kf = o as CallPage
                // Clears the list first so that each new page replaces the rows instead of adding
                // to them.
                activity.getList().removeAllViews()
                // A null live or recent list is treated as empty.
                val live = kf.getLive() ?: emptyList()
                var recent = emptyList<CallEntry>()
                val valueRecent = kf.getRecent()
                if (valueRecent != null) {
                    recent = valueRecent
                }
                val c2: List<CallEntry> = recent

                activity.getList()
                    .addView(
                        ViewFactory2.buildSectionHeader(activity, "RESALATY · LIVE", "جارية الآن · " + live.size)
                    )

                // Only the live section gets a placeholder row; an empty recent list shows just
                // its header.
                if (live.isEmpty()) {
                    SupportListActivity.addListItem(
                        activity,
                        ViewFactory2.buildListRow(
                            activity,
                            null,
                            "لا مكالمات جارية",
                            null
                        )
                    )
                }

                for (liveCall in live) {
                    // Only "ringing" gets gold and the ringing label. Any other live status counts
                    // as ongoing and shows its duration.
                    val c3 = liveCall.getStatus() == "ringing"
                    val i1 = if (c3) {
                        activity.getColor(ResourceIds.ColorRes.gold)
                    } else {
                        activity.getColor(ResourceIds.ColorRes.success_green)
                    }
                    val s = if (c3) {
                        "ترنّ"
                    } else {
                        "جارية · " + SupportCallsActivity.formatDuration(liveCall.getDuration())
                    }
                    // Each live row gets its own hang-up button bound to that call.
                    val callEndListener = CallEndListener(activity, liveCall)
                    val layout = ViewFactory2.buildIconButton(
                        activity,
                        ResourceIds.DrawableRes.ic_call_hangup,
                        activity.getColor(ResourceIds.ColorRes.error_red),
                        "إنهاء",
                        callEndListener
                    )
                    SupportListActivity.addListItem(
                        activity,
                        ViewFactory2.buildListRow(
                            activity,
                            ViewFactory2.buildIconCircle(
                                activity,
                                ResourceIds.DrawableRes.ic_call_phone,
                                i1,
                                40
                            ),
                            SupportCallsActivity.formatCallLine(liveCall),
                            s,
                            layout
                        )
                    )
                }

                activity.getList()
                    .addView(
                        ViewFactory2.buildSectionHeader(activity, "RESALATY · CALLS", "السابقة")
                    )

                for (recentCall in c2) {
                    // These four statuses count as unsuccessful: missed icon, red colour, and a
                    // status word in place of the duration.
                    val z = listOf("missed", "cancelled", "rejected", "busy")
                        .contains(recentCall.getStatus())
                    val i1 = if (z) {
                        ResourceIds.DrawableRes.ic_call_missed
                    } else {
                        ResourceIds.DrawableRes.ic_call_in
                    }
                    val color = if (z) {
                        activity.getColor(ResourceIds.ColorRes.error_red)
                    } else {
                        activity.getColor(ResourceIds.ColorRes.success_green)
                    }

                    val s1 = when (recentCall.getStatus()) {
                        "missed" -> "فائتة"
                        "cancelled" -> "لم يُردّ"
                        "rejected" -> "مرفوضة"
                        "busy" -> "مشغول"
                        else -> SupportCallsActivity.formatDuration(recentCall.getDuration())
                    }

                    // Only direction 1 gets the chip; other rows have no trailing view.
                    val tag = if (recentCall.getDirection() == 1) {
                        ViewFactory2.buildPill(UiDialogs.getPrimaryColor(activity), activity, "تسجيل")
                    } else {
                        null
                    }

                    SupportListActivity.addListItem(
                        activity,
                        ViewFactory2.buildListRow(
                            activity,
                            ViewFactory2.buildIconCircle(activity, i1, color, 40),
                            SupportCallsActivity.formatCallLine(recentCall),
                            HashUtils.concatThreeStrings(
                                ViewFactory2.formatMessageTime(recentCall.getTime() ?: ""),
                                " · ",
                                s1
                            ),
                            tag
                        )
                    )
                }

                // Runs only after both sections have been rebuilt. guess: the first commit's
                // reload(null) is the screen's setEmptyText(null); reload() would load again forever.
                activity.setEmptyText(null)
                return unit
            }

            4 -> {
                (target as SupportGroupMonitorActivity).renderMessages(o as SupGroupMessagesResponse)
                return unit
            }

            5 -> {
                SupportPendingActivity.postDecision(
                    target as SupportPendingActivity,
                    o as String
                )
                return unit
            }

            6 -> {
                val r1 = target as AnnouncementsFragment
                val yd1 = o as AnnouncementItem

                // requireContext and requireActivity throw if the fragment is not attached.
                val intent = Intent(r1.requireContext(), AnnouncementDetailActivity::class.java)
                intent.putExtra("title", yd1.getTitle())
                val s = yd1.getTag()
                // Tag and date fall back to defaults so they are never null. The other extras may
                // be null.
                intent.putExtra("tag", s ?: "إعلان")
                val s1 = yd1.getCreatedAt()
                intent.putExtra("date", s1 ?: "")
                intent.putExtra("image", yd1.getImage())
                intent.putExtra("content", yd1.getContent())
                intent.putExtra("article_url", yd1.getArticleUrl())
                intent.putExtra("video", yd1.getVideo())
                r1.startActivity(intent)
                // Set right after startActivity so the slide animation applies to this launch.
                r1.requireActivity().overridePendingTransition(
                    ResourceIds.AnimRes.slide_in,
                    ResourceIds.AnimRes.slide_out
                )
                return unit
            }

            7 -> {
                val activity = target as TeacherReportActivity
                val kd = o as SubjectData
                val number = kd.getSubjectId()
                // With no subject id, no dialog is shown and no request is sent.
                if (number != null) {
                    val intValue = number.toInt()
                    val s = kd.getSubjectName()
                    val s1 = s ?: "المادة"
                    val sy1 = BottomSheetDialog(activity)
                    DialogStyler.applyStyle(sy1)
                    val view = activity.layoutInflater.inflate(
                        ResourceIds.LayoutRes.dialog_students_report,
                        null
                    )
                    sy1.setContentView(view)
                    val view1 = view.findViewById<TextView>(ResourceIds.IdRes.tvDialogTitle)
                    val view2 = view.findViewById<RecyclerView>(ResourceIds.IdRes.rvStudentsList)
                    view1.text = "تقرير أداء الطلاب: ".plus(s1)
                    view2.layoutManager = LinearLayoutManager(activity)

                    // The callback gets the dialog and the list, so it can fill them after the
                    // dialog is already showing.
                    ApiClient.getApiService()
                        .getStudentsProgress(subjectId = intValue)
                        .enqueue(TeacherReportCallback2(activity, sy1, view2))

                    sy1.show()
                }
                return unit
            }

            8 -> {
                return TodoActivity.refreshRows(
                    target as TodoActivity,
                    o as RecyclerView
                )
            }

            9 -> {
                val set = target as Set<*>
                val fs = o as Task
                // The key is type and refId joined by "|", so type "quiz" with refId 7 becomes
                // "quiz|7". A task counts only if it is active, not done, and its key is not in
                // the set.
                val b = fs.isActive() && !fs.isDone() && !set.contains(fs.getType() + "|" + fs.getRefId())
                return b
            }

            else -> {
                val list = target as List<*>
                val intValue = o as Int

                // Splits the list into 40 buckets and o is the bucket index. For size 100 and
                // bucket 3, the range is indices 7..9. For size 10 and bucket 0, the end would be
                // -1 and is raised to 0. Shorter lists therefore reuse elements across buckets.
                val startIndex = list.size * intValue / 40
                // An empty list or an index of 40 or more leaves end below start. The loop then
                // runs zero times and the result is "0".
                val endIndex = (list.size - 1).let { maxIndex ->
                    ((list.size * (intValue + 1)) / 40 - 1)
                        .coerceAtLeast(startIndex)
                        .coerceAtMost(maxIndex)
                }

                // Starting at 0 means negative values never lower the result. Every element must
                // be a Number.
                var maxValue = 0f
                for (index in startIndex..endIndex) {
                    maxValue = max(maxValue, (list[index] as Number).toFloat())
                }

                // The result is clamped to 0..1 and scaled to 0..99 with truncation, so 0.5 gives
                // "49".
                return (maxValue.coerceIn(0.0f, 1.0f) * 99.0f)
                    .toInt()
                    .toString()
            }
        }
    }
}
