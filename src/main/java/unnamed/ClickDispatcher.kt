/*
 * Routes a View click to one of many screen actions, chosen by the integer kind fixed at
 * construction. Each branch casts the two stored objects to the types it needs. It then forwards
 * to a helper on a screen or adapter, starts an activity with extras, enqueues a network request
 * with a callback, or builds a dialog or sheet in code. No state is kept between clicks; every
 * click reads the same first and second again. Whoever creates the listener must pair each kind
 * with objects of the matching types, because a wrong pair fails with a ClassCastException only
 * when the view is clicked.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.Glide
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AudioNoteOverlay
import com.welvilin.resalaty.ConversationReplyLoadCallback
import com.welvilin.resalaty.EvaluationsLoadCallback2
import com.welvilin.resalaty.MainActivity
import com.welvilin.resalaty.MediaEditorActivity
import com.welvilin.resalaty.MediaGalleryActivity
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NotificationsActivity
import com.welvilin.resalaty.NotificationListAdapter
import com.welvilin.resalaty.OfficeShowActivity
import com.welvilin.resalaty.OwnerLogoView
import com.welvilin.resalaty.ParentEvaluationsActivity
import com.welvilin.resalaty.PdfViewerActivity
import com.welvilin.resalaty.ProgressStatementActivity
import com.welvilin.resalaty.R
import com.welvilin.resalaty.ReportFragment
import com.welvilin.resalaty.SelfTestActivity
import com.welvilin.resalaty.SelfTestSectionsActivity
import com.welvilin.resalaty.SelfTestSessionActivity
import com.welvilin.resalaty.StatementPdfActivity
import com.welvilin.resalaty.SubjectAdapter
import com.welvilin.resalaty.SubjectListAdapter
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.ZoomableImageView
import java.text.SimpleDateFormat
import java.util.Locale

// Shared click listener; [kind] selects which action runs with [first] and [second].
class ClickDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?
) : View.OnClickListener {

    /**
     * Kinds 0 to 28 are matched explicitly, and any other value, negative ones included, falls to
     * the last branch. Only kind 0 uses the clicked view, and it requires it to be non-null.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val overlay = first as AudioNoteOverlay
                val on = second as AudioNoteOverlay.Topic
                AudioNoteOverlay.onReactTap(overlay, on, v!!)
            }
            1 -> {
                val unlock = first as FrameLayout
                val ticker = second as Function0<*>
                // The haptic pulse is requested before the callback runs, so the feedback fires
                // even if the callback throws.
                unlock.performHapticFeedback(3)
                ticker.invoke()
            }
            2 -> {
                val logo = first as OwnerLogoView
                val home = second as MainActivity
                // The owner logo runs its own tap effect and receives a MainActivityAction
                // wrapping the activity, instead of the activity acting directly here.
                logo.playTap(MainActivityAction(home, 1))
            }
            3 -> SubjectAdapter.openMaterial(first as MaterialData, second as SubjectAdapter)
            4 -> {
                val editor = first as MediaEditorActivity
                val key = second as String
                MediaEditorActivity.setAdjKey(editor, key)
            }
            5 -> {
                val m = first as VideoTextureView
                val play = second as ImageView
                // This toggles on the current playback state: pausing shows the play overlay, and
                // starting hides it, so the icon is visible only while the video is stopped.
                if (m.isVideoPlaying()) {
                    m.pausePlayback()
                    play.visibility = View.VISIBLE
                } else {
                    m.startPlayback()
                    play.visibility = View.GONE
                }
            }
            6 -> {
                val act = first as MediaGalleryActivity
                val tile = second as ImageView
                MediaGalleryActivity.toggleFavorite(act, tile)
            }
            7 -> {
                val view = first as BottomSheetDialog
                val m = second as MessagesActivity
                MessagesActivity.onSheetClick(view, m)
            }
            8 -> {
                // Lists the scheduled messages in an action sheet
                val act = first as MessagesActivity
                val all = second as List<ScheduledMessage>
                // The Latin-numeral extension keeps digits in the subtitle as 0–9 while weekday
                // and month names follow the Arabic locale.
                val dayFmt = SimpleDateFormat("EEEE d MMMM · h:mm a", Locale.forLanguageTag("ar-SY-u-nu-latn"))
                // Parsing uses a fixed English locale, so the stored timestamp parses the same way
                // whatever the device locale is.
                val isoFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                val titles = all.map { p ->
                    val body = p.text().orEmpty()
                    // Titles are cut to the first 80 characters: a 200-character message shows its
                    // first 80, and a blank or missing text falls back to a fixed label.
                    val t = body.take(80)
                    if (t.isBlank()) "رسالة" else t
                }
                val subs = all.map { p ->
                    val prefix = if (p.isSilent()) "بلا صوت · " else ""
                    val iso = p.sendAt()
                    // A null send time gives an empty day part, so the subtitle is then only the
                    // silent prefix, or nothing at all.
                    val day = if (iso == null) "" else try {
                        dayFmt.format(isoFmt.parse(iso)!!)
                    } catch (e: Exception) {
                        // an unparseable date is shown as stored
                        iso
                    }
                    // Silent messages get their prefix before the formatted day, and the same
                    // isSilent check picks the bell-off icon below.
                    prefix + day
                }
                // titles, subs and all share one index, so item i always describes all[i].
                val items = titles.mapIndexed { i, s ->
                    UiDialogs.MenuItem(
                        if (all[i].isSilent()) R.drawable.ic_bell_off else R.drawable.ic_set_bell,
                        s,
                        subs[i],
                        false
                    )
                }
                // The sheet passes back the chosen item, and ActionCallback resolves it against
                // the same list object that built the rows.
                val h1 = ActionCallback(all, 20, act)
                val ui = UiDialogs
                ui.showActionSheet(act, "الرسائل المجدولة", items, null) { h1.invoke(it) }
            }
            9 -> {
                val popup = first as PopupWindow
                val callback = second as Runnable
                // The popup is dismissed before the callback runs. Kind 10 does the reverse, with
                // first and second also swapped.
                popup.dismiss()
                callback.run()
            }
            10 -> {
                val callback = first as Runnable
                val popup = second as PopupWindow
                // Here the callback runs while the popup is still showing, and the popup is
                // dismissed afterwards.
                callback.run()
                popup.dismiss()
            }
            11 -> {
                val view = first as NotificationsActivity
                val jsonStr = second as String
                NotificationsActivity.openNotification(view, jsonStr)
            }
            12 -> {
                val adapter = first as NotificationListAdapter
                val notification = second as NotificationListAdapter.NotificationRow
                NotificationListAdapter.onRowClick(adapter, notification)
            }
            13 -> {
                val item = first as HomeworkAnswer
                val ctx = second as Context
                val groupId = item.groupId()
                // Only a positive group id opens the chat. Zero or a negative id makes the click
                // do nothing.
                if (groupId > 0) {
                    ctx.startActivity(
                        Intent(ctx, MessagesActivity::class.java)
                            .putExtra("OPEN_CHAT_ID", groupId)
                            .putExtra("OPEN_CHAT_TYPE", "group")
                            .putExtra("OPEN_CHAT_NAME", item.groupName() ?: "المجموعة")
                            .putExtra("OPEN_JUMP_MSG", item.messageId())
                    )
                }
            }
            14 -> {
                val ctx = first as Context
                val item = second as HomeworkItem
                (ctx as? Activity)?.let { st ->
                    val hwId = item.homeworkId()
                    // A missing session value reads as 0, and the request is still sent with that
                    // user id.
                    val uid = st.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
                    // A context that is not an Activity skips the whole request. Otherwise the
                    // callback gets the activity and both ids to handle the reply.
                    ApiClient.getApiService().officeHwDetail(userId = uid, hwId = hwId)
                        .enqueue(ConversationReplyLoadCallback(st, uid, hwId))
                }
            }
            15 -> {
                val viewModel = first as OfficeShowActivity
                val label = second as TextView
                OfficeShowActivity.toggleDirection(viewModel, label)
            }
            16 -> {
                val logo = first as Function0<*>
                val act = second as OfficeShowActivity
                logo.invoke()
                act.showBar()
            }
            17 -> {
                val clickv = first as ParentEvaluationsActivity
                val filterHolder = second as SubjectData
                // The sheet is built fully in code: a drag handle, a title, a scrolling list that
                // first holds a loading label, and then the progress request.
                val dialog = BottomSheetDialog(clickv)
                DialogStyler.applyStyle(dialog)
                val root = LinearLayout(clickv)
                root.orientation = LinearLayout.VERTICAL
                root.layoutDirection = View.LAYOUT_DIRECTION_RTL

                val sheetBg = GradientDrawable().apply {
                    setColor(clickv.getColor(R.color.canvas))
                    // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners. Only the two top corners are rounded by 24 dp.
                    cornerRadii = floatArrayOf(
                        clickv.dpToPx(24).toFloat(), clickv.dpToPx(24).toFloat(),
                        clickv.dpToPx(24).toFloat(), clickv.dpToPx(24).toFloat(),
                        0f, 0f, 0f, 0f
                    )
                }
                root.background = sheetBg
                root.setPadding(clickv.dpToPx(16), clickv.dpToPx(10), clickv.dpToPx(16), clickv.dpToPx(14))

                val handle = View(clickv)
                val handleLp = LinearLayout.LayoutParams(clickv.dpToPx(44), clickv.dpToPx(5))
                handleLp.gravity = Gravity.CENTER_HORIZONTAL
                handleLp.bottomMargin = clickv.dpToPx(12)
                handle.layoutParams = handleLp
                val handleBg = GradientDrawable().apply {
                    setColor(clickv.getColor(R.color.line))
                    cornerRadius = clickv.dpToPx(3).toFloat()
                }
                handle.background = handleBg
                root.addView(handle)

                val title = TextView(clickv)
                title.text = filterHolder.subjectName ?: "المادة"
                title.setTextColor(clickv.getColor(R.color.ink))
                title.textSize = 17f
                title.setTypeface(null, Typeface.BOLD)
                title.gravity = Gravity.RIGHT
                title.setPadding(clickv.dpToPx(4), 0, clickv.dpToPx(4), clickv.dpToPx(4))
                root.addView(title)

                val listHost = LinearLayout(clickv)
                listHost.orientation = LinearLayout.VERTICAL
                val scroll = ScrollView(clickv)
                // The list height is fixed at 60% of the screen height. On a 2000-pixel-tall
                // display, 2000 × 0.60 gives 1200 px, however many rows load.
                scroll.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (scroll.resources.displayMetrics.heightPixels * 0.60f).toInt()
                )
                scroll.overScrollMode = View.OVER_SCROLL_NEVER
                scroll.addView(listHost)
                root.addView(scroll)

                val loading = TextView(clickv)
                loading.text = "جارٍ التحميل…"
                loading.setTextColor(clickv.getColor(R.color.ink_muted))
                loading.gravity = Gravity.CENTER
                loading.setPadding(0, clickv.dpToPx(24), 0, clickv.dpToPx(24))
                listHost.addView(loading)

                val subjectId = filterHolder.subjectId
                // When the subject has no id, no request is made and the sheet is never shown, so
                // the click has no visible effect.
                if (subjectId != null) {
                    ApiClient.getApiService().getStudentsProgress(subjectId = subjectId)
                        .enqueue(EvaluationsLoadCallback2(clickv, listHost))
                    // The request is enqueued before the sheet is shown, and its callback receives
                    // listHost to fill in. After showing, the sheet container's own background is
                    // cleared so the rounded root background shows at the corners.
                    dialog.setContentView(root)
                    dialog.show()
                    (dialog.findViewById<View>(R.id.design_bottom_sheet))?.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            18 -> {
                val editor = first as PdfViewerActivity
                val forced = second as ShapeType
                PdfViewerActivity.selectShapeType(editor, forced)
            }
            19 -> {
                val comment = first as PdfSticky
                val activity = second as PdfViewerActivity
                PdfViewerActivity.onStickyClicked(comment, activity)
            }
            20 -> {
                val act = first as PdfViewerActivity
                val comment = second as PdfBookmark
                val menu = UiDialogs.MenuItem(R.drawable.ic_msg_trash, "حذف العلامة", null, true)
                val h4 = PdfViewerCallback2(act, comment, 0)
                val ui = UiDialogs
                ui.showActionSheet(act, comment.label, listOf(menu), null) { h4.invoke(it) }
            }
            21 -> {
                val tools = first as PdfViewerActivity
                val tool = second as DrawTool
                PdfViewerActivity.selectDrawTool(tools, tool)
            }
            22 -> {
                val act = first as ProgressStatementActivity
                val statement = second as PsStatement
                statement.pdfUrl?.let { url ->
                    val id = statement.itemId
                    // The week falls back to 0 when period is null, so the title still ends in a
                    // number. The whole block runs only when pdfUrl is non-null.
                    val wk = statement.period?.d() ?: 0
                    val weekTitle = "بيان وضع · الأسبوع " + wk
                    val docNo = statement.docNo ?: ""
                    act.startActivity(
                        Intent(act, StatementPdfActivity::class.java)
                            .putExtra("URL", url)
                            .putExtra("TITLE", weekTitle)
                            .putExtra("DOC_NO", docNo)
                            .putExtra("ITEM", id)
                    )
                }
            }
            23 -> {
                val statementHost = first as ProgressStatementActivity
                val branch = second as PsSubject
                statementHost.showBranchDialog(branch)
            }
            24 -> {
                // Full-screen zoomable image with a close button
                val context = first as Activity
                val url = second as String
                // A plain Dialog with a fullscreen no-title theme gives the image the whole screen
                // without an activity.
                val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                val image = ZoomableImageView(context, null)
                // Loading through the application context ties the Glide request to the
                // application rather than to this activity.
                Glide.with(context.applicationContext).load(url).into(image)
                val frame = FrameLayout(context)
                frame.setBackgroundColor(Color.WHITE)
                frame.addView(
                    image,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                val close = TextView(context)
                close.text = "✕"
                close.textSize = 20f
                close.setTextColor(Color.BLACK)
                close.gravity = Gravity.CENTER
                // The close control only dismisses the dialog, and back presses also close it
                // through default Dialog handling.
                close.setOnClickListener { dialog.dismiss() }
                // The close target is 48 dp converted by density: at density 2.0 it is 96 × 96 px,
                // pinned to the top and end corner above the image.
                frame.addView(
                    close,
                    FrameLayout.LayoutParams(
                        (context.resources.displayMetrics.density * 48f).toInt(),
                        (48f * context.resources.displayMetrics.density).toInt(),
                        Gravity.TOP or Gravity.END
                    )
                )
                dialog.setContentView(frame)
                dialog.show()
            }
            25 -> {
                val fragment = first as ReportFragment
                val toggleView = second as TextView
                ReportFragment.toggleCompletedSection(fragment, toggleView)
            }
            26 -> {
                val fragment = first as ReportFragment
                val ctx = second as Context
                fragment.shareAchievement(ctx)
            }
            27 -> SubjectListAdapter.dispatchItemClick(first as SubjectListAdapter, second as SubjectData)
            28 -> {
                val self = first as SelfTestActivity
                val u = second as StIsland
                val heading = u.unitTitle
                // A null or blank unit title falls back to the item's title.
                val title2 = if (heading.isNullOrBlank()) u.title else heading
                val text = u.unitContent
                // Unit content that is null or blank is replaced by a fixed placeholder message,
                // so the dialog body is never empty.
                val body2 = if (text != null && !text.isBlank()) text else "لم يُكتب مضمون لهذه الوحدة بعد."
                UiDialogs.showMessage(self, title2, body2, R.drawable.ic_st_book, null)
            }
            else -> {
                // This branch also receives every kind outside 0–28, so those kinds must carry a
                // SelfTestSectionsActivity and a StationRecord.
                val activity = first as SelfTestSectionsActivity
                val entry = second as StationRecord
                activity.startActivity(
                    Intent(activity, SelfTestSessionActivity::class.java)
                        .putExtra("station_id", entry.stationId)
                        .putExtra("station_title", entry.title)
                )
            }
        }
    }
}
