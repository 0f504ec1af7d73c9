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
 * One callable shared by many call sites, where kind picks the branch. Each branch casts target
 * and p1 to its own types, so a mismatched pair throws ClassCastException. Any kind above 28, or a
 * negative one, falls to the last branch.
 */
class ActionDispatcher2(val kind: Int, val target: Any?) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // A collection that contains itself prints this marker instead of recursing
                // forever. A null p1 prints "null".
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            1 -> {
                val v1 = target as ChatMessageData
                val v3 = p1 as Float
                // Seeking applies only when this message is the one loaded in the player, so a
                // seek bar on another message does not move current playback.
                if (AudioPlayer.isCurrentMessage(v1.getId())) {
                    AudioPlayer.seekTo(v3)
                }
                return Unit
            }
            2 -> {
                val v1 = target as MediaGroupOverlay
                MediaGroupOverlay.applyDragProgress(v1, p1 as Float)
                return Unit
            }
            3 -> {
                val v1 = target as AllAnnouncementsActivity
                val v2 = p1 as AnnouncementItem
                val v7 = Intent(v1, AnnouncementDetailActivity::class.java)
                v7.putExtra("title", v2.getTitle())
                // A missing tag becomes "إعلان" and a missing date becomes an empty string, so the
                // extras are never null.
                v7.putExtra("tag", v2.getTag() ?: "إعلان")
                v7.putExtra("date", v2.getCreatedAt() ?: "")
                v7.putExtra("image", v2.getImage())
                v7.putExtra("content", v2.getContent())
                v7.putExtra("article_url", v2.getArticleUrl())
                v7.putExtra("video", v2.getVideo())
                v1.startActivity(v7)
                v1.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            4 -> {
                val v1 = target as DialogKit.ToggleSwitch
                val v3 = p1 as Boolean
                v1.setOn(v3)
                return Unit
            }
            5 -> {
                val v1 = target as AttendanceLogActivity
                val v2 = p1 as Calendar
                v1.onDatePicked(v2)
                return Unit
            }
            6 -> {
                val v1 = target as TextView
                val v3 = p1 as Int
                // A positive count is appended after the icon, so 3 gives "💬 3". Zero or a
                // negative count shows the icon alone.
                val v5 = if (v3 > 0) "💬 " + v3 else "💬"
                v1.setText(v5)
                return Unit
            }
            7 -> {
                // Starts a drag of the given holder, as long as the callback enables dragging.
                (target as ItemTouchHelper).startDrag(p1 as RecyclerView.ViewHolder)
                return Unit
            }
            8 -> {
                val v1 = target as AutoExamsListActivity
                val v2 = p1 as AutoExam
                val v3 = v2.getExamDate()
                var v4 = 0
                // All four date and time fields must be non-blank. Otherwise the exam is reported
                // unavailable and AutoExamActivity is not opened.
                if (v3 == null || v3.isBlank() || v2.getExamTime().isNullOrBlank() || v2.getEndDate().isNullOrBlank() || v2.getEndTime().isNullOrBlank()) {
                    val v1_1 = Snackbar.makeText(v1, "هذا الاختبار غير متاح", Toast.LENGTH_LONG)
                    v1_1.show()
                    return Unit
                } else {
                    val v3_1 = Intent(v1, AutoExamActivity::class.java)
                    v3_1.putExtra("EXAM_ID", v2.getId())
                    v3_1.putExtra("EXAM_TITLE", v2.getTitle())
                    v3_1.putExtra("SUBJECT_NAME", v2.getSubjectName())
                    v3_1.putExtra("TEACHER_NAME", v2.getTeacherName())
                    v3_1.putExtra("EXAM_DATE", v2.getExamDate())
                    v3_1.putExtra("EXAM_TIME", v2.getExamTime())
                    v3_1.putExtra("EXAM_END_DATE", v2.getEndDate())
                    v3_1.putExtra("EXAM_END_TIME", v2.getEndTime())
                    val v2_1 = v2.getDuration()
                    // A missing duration is sent as 0.
                    if (v2_1 != null) {
                        v4 = v2_1
                    }
                    v3_1.putExtra("DURATION", v4)
                    v1.startActivity(v3_1)
                    return Unit
                }
            }
            9 -> {
                val v1 = target as CalendarActivity
                val v2 = p1 as String
                CalendarActivity.handleDate(v1, v2)
                return Unit
            }
            10 -> {
                val v1 = target as ChatListAdapter
                val v2 = p1 as String
                val v5 = ChatListAdapter.displayName(v1, v2)
                return v5
            }
            11 -> {
                val v1 = target as DailyReportActivity
                val v2 = p1 as AnnouncementItem
                val v4_3 = Intent(v1, AnnouncementDetailActivity::class.java)
                v4_3.putExtra("title", v2.getTitle())
                v4_3.putExtra("tag", v2.getTag() ?: "إعلان")
                v4_3.putExtra("date", v2.getCreatedAt() ?: "")
                v4_3.putExtra("image", v2.getImage())
                v4_3.putExtra("content", v2.getContent())
                v4_3.putExtra("article_url", v2.getArticleUrl())
                v4_3.putExtra("video", v2.getVideo())
                v1.startActivity(v4_3)
                v1.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            12 -> {
                val v1 = target as E2eChatActivity
                val v2 = p1 as String
                var v4 = true
                // Returns true, and schedules the chat refresh, only when the id matches this
                // thread or is empty. Any other id returns false and schedules nothing.
                if (v2 != v1.thread && v2.length != 0) {
                    v4 = false
                } else {
                    v1.runOnUiThread(ChatRunnable(v1, 1))
                }
                return v4
            }
            13 -> {
                val v1 = target as Ref.ObjectRef<Any?>
                val v3 = p1 as Int
                val v6 = v1.element as ByteArray
                val v6_1 = v3 * 5
                // Five bytes per group, shown as a zero-padded five-digit number
                val v6_2 = v6.copyOfRange(v6_1, v6_1 + 5)
                // Reads the five bytes as an unsigned big-endian number and keeps the last five
                // decimal digits. For example, p1 = 2 reads bytes 10 to 14, and a value of 1234567
                // becomes "34567". A negative p1, or one whose group runs past the end of the
                // array, throws.
                val v6_3 = BigInteger(1, v6_2).mod(BigInteger.valueOf(100000)).toString()
                // Padding keeps the width fixed, so 42 is shown as "00042".
                val v6_4 = v6_3.padStart(5, '0')
                return v6_4
            }
            14 -> {
                val v1 = target as EvaluationActivity
                val v2 = p1 as SubjectData
                val v3 = v2.getSubjectId()
                // An id of -1 reloads the list instead of opening one subject's evaluation.
                if (v3 != null && v3 == -1) {
                    v1.loadEvaluations()
                } else {
                    v1.showEvaluation(v2)
                }
                return Unit
            }
            15 -> {
                val v1 = target as ExamHistoryActivity
                val v2 = p1 as Calendar
                v1.onDatePicked(v2)
                return Unit
            }
            16 -> {
                val v1 = target as FullscreenCountdownActivity
                val v2 = p1 as String
                // The noise key is written to shared state and preferences and sent to the service
                // before the countdown starts, so all three agree when it begins.
                PomodoroState.setNoiseKey(v2)
                FocusPreferencesKt.setNoise(v1, v2)
                val v4_6 = Intent(v1, PomodoroService::class.java).setAction("com.welvilin.resalaty.pomodoro.SET_NOISE")
                val v2_2 = v4_6.putExtra("noiseKey", v2)
                v1.startService(v2_2)
                v1.updateNoise()
                return Unit
            }
            17 -> {
                val v1 = target as ItemOverlay
                val v2 = p1 as AnnouncementItem
                // requireContext() and requireActivity() throw if the overlay is not attached.
                val v3 = v1.requireContext()
                val v4_7 = Intent(v3, AnnouncementDetailActivity::class.java)
                v4_7.putExtra("title", v2.getTitle())
                v4_7.putExtra("tag", v2.getTag() ?: "إعلان")
                v4_7.putExtra("date", v2.getCreatedAt() ?: "")
                v4_7.putExtra("image", v2.getImage())
                v4_7.putExtra("content", v2.getContent())
                v4_7.putExtra("article_url", v2.getArticleUrl())
                v4_7.putExtra("video", v2.getVideo())
                v1.startActivity(v4_7)
                val v1_2 = v1.requireActivity()
                v1_2.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out)
                return Unit
            }
            18 -> {
                val v1 = target as CallOverlay
                val v2 = p1 as NotificationChannelSetup.Alert
                CallOverlay.showPill(v1, v2)
                return Unit
            }
            19 -> {
                val v1 = target as MainActivity
                val v2 = p1 as String
                // The snackbar shows before the request is queued. The reply is handled
                // asynchronously by RequestResultCallback.
                val v4_10 = Snackbar.makeText(v1, "جارٍ إرسال الطلب...", Toast.LENGTH_SHORT)
                v4_10.show()
                val v4_11 = ApiClient.getApiService()
                // First parameter keeps its default value
                val v2_3 = v4_11.forgotPassword(phone = v2)
                val v3_3 = RequestResultCallback(v1)
                @Suppress("UNCHECKED_CAST")
                v2_3.enqueue(v3_3 as retrofit2.Callback<ApiResponse>)
                return Unit
            }
            20 -> {
                val v1 = target as MaterialsActivity
                val v2 = p1 as SubjectData
                val v3_4 = v2.getSubjectId()
                val v4_12 = if (v3_4 != null) v3_4 else 0
                // A null or zero subject id opens nothing. A missing name falls back to "مادة".
                if (v4_12 != 0) {
                    val v5_3 = v2.getSubjectName() ?: "مادة"
                    val v6_5 = v2.getTeacherName()
                    val v7_1 = v2.getStatus()
                    v1.openSubject(v5_3, v4_12, v6_5, v7_1)
                }
                return Unit
            }
            21 -> {
                val v1 = target as MessageMarks.Mark
                val v2 = p1 as MessageMarks.Mark
                val v3_5 = v2.getId()
                val v4_13 = v1.getId()
                // Matches by id only, so two marks with the same id count as the same entry.
                return v3_5 == v4_13
            }
            22 -> {
                val v1 = target as NotificationsActivity
                val v2 = p1 as NotificationData
                NotificationsActivity.handleNotification(v1, v2)
                return Unit
            }
            23 -> {
                val v1 = target as OnlineLecturesActivity
                val v2 = p1 as SubjectData
                // The subject id falls back to getId(), then to 0.
                val v3 = v2.getSubjectId() ?: v2.getId()
                val v3_6 = v3 ?: 0
                val v4_14 = OnlineLecturesActivity.getEnrolledSubjectIds(v1)
                // Membership is checked before the zero-id check, so a 0 in the set shows the
                // suspension sheet rather than the read error.
                if (v4_14.contains(v3_6)) {
                    val v4_16 = v2.getSubjectName() ?: ""
                    val v5_5 = UiDialogs.createSheet(v1, true)
                    val v6_7 = v5_5.root
                    val v7_3 = UiDialogs.getPrimaryColor(v1)
                    val v8 = "محاضرات " + (if (v4_16.isBlank()) "هذه المادة" else v4_16) + " موقوفةٌ عنك مؤقّتاً"
                    val v9_1 = "أخرجك المدرّس من محاضرةٍ سابقة، والإدارة تراجع الأمر. تُفتح لك المحاضرات حين تفكّ الإدارة الإيقاف، ويصلك إشعار."
                    UiDialogs.addSheetHeader(v1, v6_7, ResourceIds.DrawableRes.ic_ui_info, v7_3, v8, v9_1, true)
                    val v4_17 = v5_5.root
                    val v5_6 = UiDialogs.getPrimaryColor(v1)
                    val v7_4 = ActionDispatcher(v5_5, 29, v1)
                    val v2_5 = "راسل شؤون الطلاب"
                    @Suppress("UNCHECKED_CAST")
                    val v10_2 = UiDialogs.createButton(v5_6, v7_4 as () -> Unit, v1, v2_5)
                    // Full width and wrapped height. The top margin is 16 dp in pixels, so a
                    // density of 2.0 gives 32 px.
                    val v11 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val v1_4 = v1.getResources().getDisplayMetrics().density
                    v11.topMargin = (16.0f * v1_4).toInt()
                    v4_17.addView(v10_2, v11)
                    v5_5.dialog.show()
                } else {
                    if (v3_6 == 0) {
                        Snackbar.makeText(v1, "خطأ: تعذر قراءة معرف المادة", Toast.LENGTH_SHORT).show()
                    } else {
                        val v4_18 = Intent(v1, LiveRoomActivity::class.java)
                        val v5_7 = "SUBJECT_ID"
                        v4_18.putExtra(v5_7, v3_6)
                        val v2_7 = v2.getSubjectName() ?: ""
                        v4_18.putExtra("SUBJECT_NAME", v2_7)
                        val v2_8 = OnlineLecturesActivity.getUserId(v1)
                        v4_18.putExtra("USER_ID", v2_8)
                        val v2_9 = OnlineLecturesActivity.getUserName(v1)
                        v4_18.putExtra("USER_NAME", v2_9)
                        val v2_10 = OnlineLecturesActivity.getUserRole(v1)
                        v4_18.putExtra("USER_ROLE", v2_10)
                        v1.startActivity(v4_18)
                    }
                }
                return Unit
            }
            24 -> {
                val v1 = target as OutboxStore.OutboxEntry
                val v2 = p1 as OutboxStore.OutboxEntry
                val v3_7 = v2.getOutboxId()
                val v4_19 = v1.getOutboxId()
                // Entries are matched by outbox id alone.
                return v3_7 == v4_19
            }
            25 -> {
                val v1 = target as ObjectReducer
                val v2 = p1 as Int
                val v5 = ObjectReducer.reduce(v1, v2)
                return v5
            }
            26 -> {
                val v1 = target as PdfHighlight
                val v2 = p1 as PdfHighlight
                val v3_8 = v2.getId()
                val v4_20 = v1.getId()
                // Highlights are matched by id. The shape, text-annotation and sticky branches
                // below use the same rule.
                return v3_8 == v4_20
            }
            27 -> {
                val v1 = target as PdfShape
                val v2 = p1 as PdfShape
                val v3_9 = v2.getId()
                val v4_21 = v1.getId()
                return v3_9 == v4_21
            }
            28 -> {
                val v1 = target as PdfTextAnnotation
                val v2 = p1 as PdfTextAnnotation
                val v3_10 = v2.getId()
                val v4_22 = v1.getId()
                return v3_10 == v4_22
            }
            else -> {
                val v1 = target as PdfSticky
                val v2 = p1 as PdfSticky
                val v3_11 = v2.getId()
                val v4_23 = v1.getId()
                return v3_11 == v4_23
            }
        }
    }
}
