/*
 * Dispatches one of eleven callbacks through a single Function1, with kind picking the branch.
 * target is the screen, fragment or collection captured when the handler was made, and o is the
 * value the caller passes in. Both are cast to the types the branch expects, so a kind paired with
 * the wrong target or argument throws ClassCastException. Most branches start an activity or
 * redraw a screen and return Unit. Kind 8 returns whatever refreshRows returns, kind 9 returns a
 * Boolean filter result, and any other kind returns a level string.
 */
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

class ActionHandler2(
    val kind: Int,
    val target: Any
) : Function1<Any?, Any?> {

    /**
     * The argument o means something different for each kind: a Boolean poll result, a row, a
     * subject, a call page, a response, a decision string, an announcement, a view, a task, or a
     * bucket index.
     */
    override fun invoke(o: Any?): Any? {
        val unit = Unit

        when (kind) {
            0 -> {
                PersonalChatActivity.finishPoll(target as PersonalChatActivity, o as Boolean)
                return unit
            }

            1 -> {
                val context = target as ProgressStatementActivity
                val itemId = (o as PsRow).getId()
                val intent = Intent(context, ProgressStatementActivity::class.java)
                intent.putExtra("ITEM_ID", itemId)
                // ITEM_ID carries the tapped row's id, and the child screen is told with
                // CUMULATIVE false that it is not the cumulative view.
                intent.putExtra("CUMULATIVE", false)
                context.startActivity(intent)
                return unit
            }

            2 -> {
                val context = target as SubjectsActivity
                val subject = o as SubjectData
                val intent = Intent(context, MaterialsActivity::class.java)
                val subjectId = subject.getSubjectId()
                // A subject without an id still opens materials, with SUBJECT_ID sent as 0 instead
                // of null.
                intent.putExtra("SUBJECT_ID", subjectId ?: 0)
                intent.putExtra("SUBJECT_NAME", subject.getSubjectName())
                context.startActivity(intent)
                return unit
            }

            3 -> {
                val activity = target as SupportCallsActivity
                val page = o as CallPage
                // The list is cleared first so that each new page replaces the previous rows
                // instead of being appended after them.
                activity.getList().removeAllViews()
                // Null live or recent lists from the page are treated as empty, so both section
                // headers are still drawn.
                val live = page.getLive() ?: emptyList()
                var recent = emptyList<CallEntry>()
                val valueRecent = page.getRecent()
                if (valueRecent != null) {
                    recent = valueRecent
                }

                activity.getList()
                    .addView(
                        ViewFactory2.buildSectionHeader(activity, "RESALATY · LIVE", "جارية الآن · " + live.size)
                    )

                // With no live calls, a single placeholder row fills the live section, and the
                // loop below adds nothing.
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
                    // Only the exact status "ringing" gets gold and the ringing label. Every other
                    // live status counts as in progress and shows its formatted duration in green.
                    val ringing = liveCall.getStatus() == "ringing"
                    val color = if (ringing) {
                        activity.getColor(ResourceIds.ColorRes.gold)
                    } else {
                        activity.getColor(ResourceIds.ColorRes.success_green)
                    }
                    val statusText = if (ringing) {
                        "ترنّ"
                    } else {
                        "جارية · " + SupportCallsActivity.formatDuration(liveCall.getDuration())
                    }
                    // Each live row gets its own hang-up button, whose listener is bound to that
                    // call.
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
                                color,
                                40
                            ),
                            SupportCallsActivity.formatCallLine(liveCall),
                            statusText,
                            layout
                        )
                    )
                }

                activity.getList()
                    .addView(
                        ViewFactory2.buildSectionHeader(activity, "RESALATY · CALLS", "السابقة")
                    )

                for (recentCall in recent) {
                    // These four statuses show the missed icon in red with a status word. Any
                    // other status, null included, shows the incoming icon in green with the call
                    // duration.
                    val unsuccessful = listOf("missed", "cancelled", "rejected", "busy")
                        .contains(recentCall.getStatus())
                    val icon = if (unsuccessful) {
                        ResourceIds.DrawableRes.ic_call_missed
                    } else {
                        ResourceIds.DrawableRes.ic_call_in
                    }
                    val color = if (unsuccessful) {
                        activity.getColor(ResourceIds.ColorRes.error_red)
                    } else {
                        activity.getColor(ResourceIds.ColorRes.success_green)
                    }

                    val statusText = when (recentCall.getStatus()) {
                        "missed" -> "فائتة"
                        "cancelled" -> "لم يُردّ"
                        "rejected" -> "مرفوضة"
                        "busy" -> "مشغول"
                        else -> SupportCallsActivity.formatDuration(recentCall.getDuration())
                    }

                    // Only calls with direction 1 get the extra pill; every other row passes a
                    // null trailing view.
                    val tag = if (recentCall.getDirection() == 1) {
                        ViewFactory2.buildPill(UiDialogs.getPrimaryColor(activity), activity, "تسجيل")
                    } else {
                        null
                    }

                    // The subtitle joins the formatted time, a dot separator and the status text.
                    // A missing time is passed to the formatter as an empty string.
                    SupportListActivity.addListItem(
                        activity,
                        ViewFactory2.buildListRow(
                            activity,
                            ViewFactory2.buildIconCircle(activity, icon, color, 40),
                            SupportCallsActivity.formatCallLine(recentCall),
                            HashUtils.concatThreeStrings(
                                ViewFactory2.formatMessageTime(recentCall.getTime() ?: ""),
                                " · ",
                                statusText
                            ),
                            tag
                        )
                    )
                }

                // Runs only after both sections have been rebuilt. guess: the handler's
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
                val fragment = target as AnnouncementsFragment
                val item = o as AnnouncementItem

                val intent = Intent(fragment.requireContext(), AnnouncementDetailActivity::class.java)
                intent.putExtra("title", item.getTitle())
                // A missing tag falls back to a default label and a missing date to an empty
                // string. Image, content, link and video are passed as they are, nulls included.
                intent.putExtra("tag", item.getTag() ?: "إعلان")
                intent.putExtra("date", item.getCreatedAt() ?: "")
                intent.putExtra("image", item.getImage())
                intent.putExtra("content", item.getContent())
                intent.putExtra("article_url", item.getArticleUrl())
                intent.putExtra("video", item.getVideo())
                fragment.startActivity(intent)
                // The slide animation is set immediately after startActivity so that it applies to
                // this transition.
                fragment.requireActivity().overridePendingTransition(
                    ResourceIds.AnimRes.slide_in,
                    ResourceIds.AnimRes.slide_out
                )
                return unit
            }

            7 -> {
                val activity = target as TeacherReportActivity
                val subject = o as SubjectData
                val subjectId = subject.getSubjectId()
                // Without a subject id nothing opens, and the branch just returns Unit.
                if (subjectId != null) {
                    val id = subjectId.toInt()
                    val subjectName = subject.getSubjectName() ?: "المادة"
                    val dialog = BottomSheetDialog(activity)
                    DialogStyler.applyStyle(dialog)
                    val view = activity.layoutInflater.inflate(
                        ResourceIds.LayoutRes.dialog_students_report,
                        null
                    )
                    dialog.setContentView(view)
                    val titleView = view.findViewById<TextView>(ResourceIds.IdRes.tvDialogTitle)
                    val studentsList = view.findViewById<RecyclerView>(ResourceIds.IdRes.rvStudentsList)
                    titleView.text = "تقرير أداء الطلاب: ".plus(subjectName)
                    // The list gets its layout manager here, and the dialog and list are then
                    // handed to the callback that handles the progress response.
                    studentsList.layoutManager = LinearLayoutManager(activity)

                    ApiClient.getApiService()
                        .getStudentsProgress(subjectId = id)
                        .enqueue(TeacherReportCallback2(activity, dialog, studentsList))

                    // The sheet is shown at once, while the request is still in flight.
                    dialog.show()
                }
                return unit
            }

            8 -> {
                // Unlike the other screen branches, this one returns refreshRows's result rather
                // than Unit.
                return TodoActivity.refreshRows(
                    target as TodoActivity,
                    o as RecyclerView
                )
            }

            9 -> {
                val set = target as Set<*>
                val task = o as Task
                // A task passes only if it is active, not done, and the key made of its type and
                // ref id joined by a pipe is absent from the set. For type exam and ref id 12, the
                // key is "exam|12".
                return task.isActive() && !task.isDone() && !set.contains(task.getType() + "|" + task.getRefId())
            }

            else -> {
                // Here target is read as a list of numbers split into 40 buckets, and o as the
                // bucket index.
                val list = target as List<*>
                val bucket = o as Int

                // For 100 values and bucket 3, startIndex is 300/40 = 7 and endIndex is 400/40 - 1
                // = 9, so indices 7 to 9 are scanned. With fewer than 40 values, neighbouring
                // buckets can cover the same index, because endIndex is raised to at least
                // startIndex.
                val startIndex = list.size * bucket / 40
                // endIndex is capped at the last index. For an empty list it becomes -1, so the
                // range is empty and the result is "0"; a bucket past the end also gives "0".
                val endIndex = (list.size - 1).let { maxIndex ->
                    ((list.size * (bucket + 1)) / 40 - 1)
                        .coerceAtLeast(startIndex)
                        .coerceAtMost(maxIndex)
                }

                // The maximum starts at 0, so negative values never lower it.
                var maxValue = 0f
                for (index in startIndex..endIndex) {
                    maxValue = max(maxValue, (list[index] as Number).toFloat())
                }

                // The peak is clamped to 0..1, scaled to 0..99 and truncated. For example, 0.5
                // gives 49.5, which becomes "49".
                return (maxValue.coerceIn(0.0f, 1.0f) * 99.0f)
                    .toInt()
                    .toString()
            }
        }
    }
}
