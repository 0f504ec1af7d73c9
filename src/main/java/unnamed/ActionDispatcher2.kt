/*
 * Bundles many small callbacks into one Function1, choosing the behavior by the integer `kind`
 * fixed at construction. `target` is the object captured for that behavior, and `p1` is the
 * argument passed at call time. Each branch casts both to the types it expects, so a wrong pairing
 * of kind and target, or an argument of the wrong type, throws ClassCastException only when invoke
 * runs. Branches either open screens with Intent extras, forward to a method on the captured
 * activity, overlay or player, format a value, or compare ids. Most return Unit, while the
 * predicate, formatter and lookup branches return a Boolean, a String or the called method's
 * result.
 */
package unnamed

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.welvilin.resalaty.AllAnnouncementsActivity
import com.welvilin.resalaty.AnnouncementDetailActivity
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AttendanceLogActivity
import com.welvilin.resalaty.AudioPlayer
import com.welvilin.resalaty.AutoExamActivity
import com.welvilin.resalaty.AutoExamsListActivity
import com.welvilin.resalaty.CallOverlay
import com.welvilin.resalaty.CalendarActivity
import com.welvilin.resalaty.ChatListAdapter
import com.welvilin.resalaty.DailyReportActivity
import com.welvilin.resalaty.DialogKit
import com.welvilin.resalaty.E2eChatActivity
import com.welvilin.resalaty.EvaluationActivity
import com.welvilin.resalaty.ExamHistoryActivity
import com.welvilin.resalaty.FullscreenCountdownActivity
import com.welvilin.resalaty.ItemOverlay
import com.welvilin.resalaty.LiveRoomActivity
import com.welvilin.resalaty.MainActivity
import com.welvilin.resalaty.MaterialsActivity
import com.welvilin.resalaty.MediaGroupOverlay
import com.welvilin.resalaty.MessageMarks
import com.welvilin.resalaty.NotificationChannelSetup
import com.welvilin.resalaty.NotificationsActivity
import com.welvilin.resalaty.OnlineLecturesActivity
import com.welvilin.resalaty.OutboxStore
import com.welvilin.resalaty.PomodoroService
import com.welvilin.resalaty.RequestResultCallback
import com.welvilin.resalaty.ResourceIds
import com.welvilin.resalaty.Snackbar
import com.welvilin.resalaty.UiDialogs
import java.math.BigInteger
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * One instance serves one purpose for its whole life: `kind` picks the branch of invoke and
 * `target` is the object that branch works on, while the varying input arrives as the invoke
 * argument.
 */
class ActionDispatcher2(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    /**
     * Dispatches on kind. Only kind 0 accepts a null argument; every other branch casts p1 to a
     * non-null type and throws on null.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Formats one element of a collection for its string form. The identity check
                // stops a collection that contains itself from recursing forever. A null element
                // yields "null" through the nullable toString extension.
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            1 -> {
                val message = target as ChatMessageData
                val position = p1 as Float
                // The seek is applied only while this message is the one the player currently
                // holds; a drag on any other message's bar is ignored.
                if (AudioPlayer.isCurrentMessage(message.getId())) {
                    AudioPlayer.seekTo(position)
                }
                return Unit
            }
            2 -> {
                val overlay = target as MediaGroupOverlay
                // Forwards the raw drag progress float unchanged; any clamping or scaling is up to
                // applyDragProgress.
                MediaGroupOverlay.applyDragProgress(overlay, p1 as Float)
                return Unit
            }
            3 -> {
                val activity = target as AllAnnouncementsActivity
                val item = p1 as AnnouncementItem
                // Null tag and date fall back to a fixed label and an empty string. The other
                // extras are passed through even when null. Kinds 11 and 17 build the same extras
                // with the same keys, so the detail screen reads them the same way from all three
                // callers.
                val intent = Intent(activity, AnnouncementDetailActivity::class.java)
                intent.putExtra("title", item.getTitle())
                intent.putExtra("tag", item.getTag() ?: "إعلان")
                intent.putExtra("date", item.getCreatedAt() ?: "")
                intent.putExtra("image", item.getImage())
                intent.putExtra("content", item.getContent())
                intent.putExtra("article_url", item.getArticleUrl())
                intent.putExtra("video", item.getVideo())
                activity.startActivity(intent)
                // The transition override comes right after startActivity, so it applies to the
                // launch just made.
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            4 -> {
                val toggle = target as DialogKit.ToggleSwitch
                val on = p1 as Boolean
                toggle.setOn(on)
                return Unit
            }
            5 -> {
                val activity = target as AttendanceLogActivity
                val date = p1 as Calendar
                activity.onDatePicked(date)
                return Unit
            }
            6 -> {
                val label = target as TextView
                val count = p1 as Int
                // Example: a count of 3 gives the icon, a space and "3". A count of 0 or below
                // gives the icon alone.
                val text = if (count > 0) "💬 " + count else "💬"
                label.setText(text)
                return Unit
            }
            7 -> {
                // Starts a drag of the given holder, as long as the callback enables dragging.
                (target as ItemTouchHelper).startDrag(p1 as RecyclerView.ViewHolder)
                return Unit
            }
            8 -> {
                val activity = target as AutoExamsListActivity
                val exam = p1 as AutoExam
                val examDate = exam.getExamDate()
                // Stays 0 unless the exam carries a duration, so a missing duration reaches the
                // exam screen as 0 rather than as an absent extra.
                var duration = 0
                // If any one of the four schedule fields is null or blank, the exam cannot be
                // opened: a long snackbar is shown and no screen starts.
                if (examDate == null || examDate.isBlank() || exam.getExamTime().isNullOrBlank() || exam.getEndDate().isNullOrBlank() || exam.getEndTime().isNullOrBlank()) {
                    Snackbar.makeText(activity, "هذا الاختبار غير متاح", Toast.LENGTH_LONG).show()
                    return Unit
                } else {
                    val intent = Intent(activity, AutoExamActivity::class.java)
                    intent.putExtra("EXAM_ID", exam.getId())
                    intent.putExtra("EXAM_TITLE", exam.getTitle())
                    intent.putExtra("SUBJECT_NAME", exam.getSubjectName())
                    intent.putExtra("TEACHER_NAME", exam.getTeacherName())
                    intent.putExtra("EXAM_DATE", exam.getExamDate())
                    intent.putExtra("EXAM_TIME", exam.getExamTime())
                    intent.putExtra("EXAM_END_DATE", exam.getEndDate())
                    intent.putExtra("EXAM_END_TIME", exam.getEndTime())
                    val examDuration = exam.getDuration()
                    if (examDuration != null) {
                        duration = examDuration
                    }
                    intent.putExtra("DURATION", duration)
                    activity.startActivity(intent)
                    return Unit
                }
            }
            9 -> {
                val activity = target as CalendarActivity
                val date = p1 as String
                // Passes the picked date string on without parsing it here.
                CalendarActivity.handleDate(activity, date)
                return Unit
            }
            10 -> {
                val adapter = target as ChatListAdapter
                val name = p1 as String
                // Returns whatever displayName returns for this adapter and raw name, so the
                // caller receives the resolved label.
                return ChatListAdapter.displayName(adapter, name)
            }
            11 -> {
                val activity = target as DailyReportActivity
                val item = p1 as AnnouncementItem
                val intent = Intent(activity, AnnouncementDetailActivity::class.java)
                intent.putExtra("title", item.getTitle())
                intent.putExtra("tag", item.getTag() ?: "إعلان")
                intent.putExtra("date", item.getCreatedAt() ?: "")
                intent.putExtra("image", item.getImage())
                intent.putExtra("content", item.getContent())
                intent.putExtra("article_url", item.getArticleUrl())
                intent.putExtra("video", item.getVideo())
                activity.startActivity(intent)
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            12 -> {
                val activity = target as E2eChatActivity
                val threadId = p1 as String
                var matches = true
                // An empty thread id matches any thread, like an id equal to the activity's own
                // thread. In both cases the UI-thread runnable is posted and true is returned. Any
                // other id returns false and nothing is posted.
                if (threadId != activity.thread && threadId.length != 0) {
                    matches = false
                } else {
                    activity.runOnUiThread(ChatRunnable(activity, 1))
                }
                return matches
            }
            13 -> {
                val bytesRef = target as Ref.ObjectRef<Any?>
                val group = p1 as Int
                val bytes = bytesRef.element as ByteArray
                // Group n covers bytes 5n to 5n+4. For example, group 2 reads bytes 10 to 14.
                // copyOfRange throws if the array holds fewer than start+5 bytes.
                val start = group * 5
                // Five bytes per group, shown as a zero-padded five-digit number
                val groupBytes = bytes.copyOfRange(start, start + 5)
                // The sign value 1 reads the five bytes as an unsigned number, and mod 100000
                // keeps its last five decimal digits. Example: bytes 00 00 00 00 2A give 42, which
                // pads to "00042". The array is read from the Ref at call time, so a later
                // assignment to the Ref is seen.
                val digits = BigInteger(1, groupBytes).mod(BigInteger.valueOf(100000)).toString()
                return digits.padStart(5, '0')
            }
            14 -> {
                val activity = target as EvaluationActivity
                val subject = p1 as SubjectData
                val subjectId = subject.getSubjectId()
                // A subject id of -1 reloads the whole evaluation list. A null or any other id
                // shows that one subject's evaluation.
                if (subjectId != null && subjectId == -1) {
                    activity.loadEvaluations()
                } else {
                    activity.showEvaluation(subject)
                }
                return Unit
            }
            15 -> {
                val activity = target as ExamHistoryActivity
                val date = p1 as Calendar
                activity.onDatePicked(date)
                return Unit
            }
            16 -> {
                val activity = target as FullscreenCountdownActivity
                val noiseKey = p1 as String
                // The key is written to the shared state and saved as a preference first. Then the
                // service is told through its action with a noiseKey extra, and only after that is
                // the screen's noise display refreshed.
                PomodoroState.setNoiseKey(noiseKey)
                FocusPreferencesKt.setNoise(activity, noiseKey)
                val intent = Intent(activity, PomodoroService::class.java).setAction("com.welvilin.resalaty.pomodoro.SET_NOISE")
                activity.startService(intent.putExtra("noiseKey", noiseKey))
                activity.updateNoise()
                return Unit
            }
            17 -> {
                val overlay = target as ItemOverlay
                val item = p1 as AnnouncementItem
                // requireContext and requireActivity throw if the overlay is not attached when the
                // item is tapped.
                val context = overlay.requireContext()
                val intent = Intent(context, AnnouncementDetailActivity::class.java)
                intent.putExtra("title", item.getTitle())
                intent.putExtra("tag", item.getTag() ?: "إعلان")
                intent.putExtra("date", item.getCreatedAt() ?: "")
                intent.putExtra("image", item.getImage())
                intent.putExtra("content", item.getContent())
                intent.putExtra("article_url", item.getArticleUrl())
                intent.putExtra("video", item.getVideo())
                overlay.startActivity(intent)
                val activity = overlay.requireActivity()
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            18 -> {
                val overlay = target as CallOverlay
                val alert = p1 as NotificationChannelSetup.Alert
                CallOverlay.showPill(overlay, alert)
                return Unit
            }
            19 -> {
                val activity = target as MainActivity
                val phone = p1 as String
                // The short snackbar shows at once. The request runs asynchronously through
                // Retrofit's enqueue, and its outcome is handled by the callback bound to this
                // activity.
                Snackbar.makeText(activity, "جارٍ إرسال الطلب...", Toast.LENGTH_SHORT).show()
                val api = ApiClient.getApiService()
                // First parameter keeps its default value
                val call = api.forgotPassword(phone = phone)
                val callback = RequestResultCallback(activity)
                @Suppress("UNCHECKED_CAST")
                call.enqueue(callback as retrofit2.Callback<ApiResponse>)
                return Unit
            }
            20 -> {
                val activity = target as MaterialsActivity
                val subject = p1 as SubjectData
                val subjectIdOrNull = subject.getSubjectId()
                // A null id becomes 0, and 0 opens nothing, without any message. A null name falls
                // back to a fixed label, while the teacher name and status pass through as they
                // are.
                val subjectId = if (subjectIdOrNull != null) subjectIdOrNull else 0
                if (subjectId != 0) {
                    val subjectName = subject.getSubjectName() ?: "مادة"
                    val teacherName = subject.getTeacherName()
                    val status = subject.getStatus()
                    activity.openSubject(subjectName, subjectId, teacherName, status)
                }
                return Unit
            }
            21 -> {
                val mark = target as MessageMarks.Mark
                val other = p1 as MessageMarks.Mark
                val otherId = other.getId()
                val markId = mark.getId()
                // Returns true when both marks carry equal ids, so an instance can act as a
                // match-by-id predicate over a list of marks.
                return otherId == markId
            }
            22 -> {
                val activity = target as NotificationsActivity
                val notification = p1 as NotificationData
                NotificationsActivity.handleNotification(activity, notification)
                return Unit
            }
            23 -> {
                val activity = target as OnlineLecturesActivity
                val subject = p1 as SubjectData
                // Prefers subjectId, then falls back to id, then to 0. The ban check runs before
                // the zero check, so a banned set containing 0 still shows the sheet.
                val subjectIdOrNull = subject.getSubjectId() ?: subject.getId()
                val subjectId = subjectIdOrNull ?: 0
                val bannedIds = OnlineLecturesActivity.getBannedSubjectIds(activity)
                if (bannedIds.contains(subjectId)) {
                    val subjectName = subject.getSubjectName() ?: ""
                    val sheet = UiDialogs.createSheet(activity, true)
                    val sheetRoot = sheet.root
                    val headerColor = UiDialogs.getPrimaryColor(activity)
                    val title = "محاضرات " + (if (subjectName.isBlank()) "هذه المادة" else subjectName) + " موقوفةٌ عنك مؤقّتاً"
                    val message = "أخرجك المدرّس من محاضرةٍ سابقة، والإدارة تراجع الأمر. تُفتح لك المحاضرات حين تفكّ الإدارة الإيقاف، ويصلك إشعار."
                    UiDialogs.addSheetHeader(activity, sheetRoot, ResourceIds.DrawableRes.ic_ui_info, headerColor, title, message, true)
                    val root = sheet.root
                    val buttonColor = UiDialogs.getPrimaryColor(activity)
                    // The button's click handler is another dispatcher that holds this sheet and
                    // activity, selected by code 29.
                    val onClick = ActionDispatcher(sheet, 29, activity)
                    val buttonText = "راسل شؤون الطلاب"
                    @Suppress("UNCHECKED_CAST")
                    val button = UiDialogs.createButton(buttonColor, onClick as () -> Unit, activity, buttonText)
                    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val density = activity.getResources().getDisplayMetrics().density
                    // Converts a 16 dp top margin into pixels. For example, a density of 2.0 gives
                    // 32 px. Multiplying before toInt keeps the result from truncating to 0 on
                    // fractional densities.
                    params.topMargin = (16.0f * density).toInt()
                    root.addView(button, params)
                    // The dialog is shown only after the header and button are in place, so it
                    // never appears half-built.
                    sheet.dialog.show()
                } else {
                    // When the subject is not banned but no usable id was found, an error snackbar
                    // is shown instead of opening the live room.
                    if (subjectId == 0) {
                        Snackbar.makeText(activity, "خطأ: تعذر قراءة معرف المادة", Toast.LENGTH_SHORT).show()
                    } else {
                        val intent = Intent(activity, LiveRoomActivity::class.java)
                        intent.putExtra("SUBJECT_ID", subjectId)
                        intent.putExtra("SUBJECT_NAME", subject.getSubjectName() ?: "")
                        // User id, name and role are read from the activity at tap time and sent
                        // along with the subject so the live room has them.
                        intent.putExtra("USER_ID", OnlineLecturesActivity.getUserId(activity))
                        intent.putExtra("USER_NAME", OnlineLecturesActivity.getUserName(activity))
                        intent.putExtra("USER_ROLE", OnlineLecturesActivity.getUserRole(activity))
                        activity.startActivity(intent)
                    }
                }
                return Unit
            }
            24 -> {
                val entry = target as OutboxStore.OutboxEntry
                val other = p1 as OutboxStore.OutboxEntry
                val otherId = other.getOutboxId()
                val entryId = entry.getOutboxId()
                // Entries match on outbox id alone, whatever their other fields hold.
                return otherId == entryId
            }
            25 -> {
                val reducer = target as ObjectReducer
                val page = p1 as Int
                // Hands the page number to the captured reducer and returns its result unchanged.
                return ObjectReducer.reduce(reducer, page)
            }
            26 -> {
                val highlight = target as PdfHighlight
                val other = p1 as PdfHighlight
                val otherId = other.getId()
                val highlightId = highlight.getId()
                // Highlights match when their ids are equal. Kinds 27 and 28 follow the same rule
                // for shapes and text annotations.
                return otherId == highlightId
            }
            27 -> {
                val shape = target as PdfShape
                val other = p1 as PdfShape
                val otherId = other.getId()
                val shapeId = shape.getId()
                return otherId == shapeId
            }
            28 -> {
                val annotation = target as PdfTextAnnotation
                val other = p1 as PdfTextAnnotation
                val otherId = other.getId()
                val annotationId = annotation.getId()
                return otherId == annotationId
            }
            else -> {
                // Every kind not listed above, including 29, lands here and is treated as a
                // sticky-note id comparison.
                val sticky = target as PdfSticky
                val other = p1 as PdfSticky
                val otherId = other.getId()
                val stickyId = sticky.getId()
                // Returns true only when the argument's id equals the captured sticky's id.
                return otherId == stickyId
            }
        }
    }
}
