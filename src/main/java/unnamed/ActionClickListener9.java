/*
 * A single click listener serves many unrelated buttons. The int kind chosen at construction
 * selects a branch in onClick. The three Object fields carry that branch's collaborators, and they
 * are cast back to their real types only when the click arrives. Many branches close a dialog or
 * popup, then either start an activity with string extras or pass the work to a method of the
 * owning screen or adapter. The largest branch builds an emoji-reaction bottom sheet in code, and
 * the default branch turns a list of files into a gallery launch.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import com.example.studntapp.ChildInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.AccountSwitcher2;
import com.welvilin.resalaty.AnimationConfig;
import com.welvilin.resalaty.AnnouncementDetailActivity;
import com.welvilin.resalaty.DialogOwner;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.AttendanceAdapter;
import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.CallActivity;
import com.welvilin.resalaty.ChipStyles;
import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.EmojiPickerView;
import com.welvilin.resalaty.LinkPreviewTags;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LockActivity;
import com.welvilin.resalaty.MediaEditorActivity;
import com.welvilin.resalaty.MediaGalleryActivity;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.OfficeFiles;
import com.welvilin.resalaty.PdfViewerActivity;
import com.welvilin.resalaty.ReplyViews;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SessionFocus;
import com.welvilin.resalaty.ShareSheet;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiDialogs;
import com.welvilin.resalaty.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener9 implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick. Values 0 to 28 have their own case, and any other
     * value falls to the default gallery branch.
     */
    public final int kind;
    /**
     * primary, secondary and tertiary are untyped slots. Each branch casts them to the types it
     * expects, so a listener built with a kind that does not match its arguments fails with a
     * ClassCastException on click, not at construction.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Fixes kind to 2, the reaction branch that forwards adapter, message and reaction count to
     * MessageAdapter.dispatchReact.
     */
    public ActionClickListener9(MessageAdapter messageAdapter, ChatMessageData chatMessageData, ReactionCount reactionCount) {
        this.kind = 2;
        this.primary = messageAdapter;
        this.secondary = chatMessageData;
        this.tertiary = reactionCount;
    }

    /**
     * The parameter order (primary, tertiary, secondary) differs from the field order, so callers
     * must pass the tertiary object second.
     */
    public ActionClickListener9(Object primary, Object tertiary, Object secondary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Puts the message in secondary and the MessagesActivity in tertiary, which is the layout that
     * cases 0, 22 and 23 cast back.
     */
    public ActionClickListener9(ChatMessageData chatMessageData, Object primary, MessagesActivity messagesActivity, int kind) {
        this.kind = kind;
        this.secondary = chatMessageData;
        this.primary = primary;
        this.tertiary = messagesActivity;
    }

    @Override
    public final void onClick(View view) {
        // Used only by the default branch as the gallery start index. It stays 0 unless the holder
        // reports a valid position.
        int startPage = 0;
        switch (this.kind) {
            case 0: {
                DialogOwner owner = (DialogOwner) primary;
                MessagesActivity activity = (MessagesActivity) tertiary;
                ChatMessageData message = (ChatMessageData) secondary;
                int unset = MessagesActivity.UNSET;
                // Closing the owner's current dialog can throw, for example if it is no longer
                // attached, so the exception is swallowed and the new sheet still opens.
                try {
                    owner.$dlg.dismiss();
                } catch (Exception exception) {
                }
                float density = activity.getResources().getDisplayMetrics().density;
                BottomSheetDialog sheet = new BottomSheetDialog(activity);
                DialogStyler.INSTANCE.getClass();
                DialogStyler.applyStyle(sheet);
                LinearLayout outer = new LinearLayout(activity);
                outer.setOrientation(LinearLayout.VERTICAL);
                outer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                GradientDrawable background = new GradientDrawable();
                // The radii array holds x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners are rounded. At density 2 this gives 52 px
                // on top and pad is 20 px.
                float radius = 26.0f * density;
                background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                background.setColor(activity.getColor(ResourceIds.ColorRes.surface));
                outer.setBackground(background);
                int pad = (int) (10.0f * density);
                outer.setPadding(0, pad, 0, 0);
                View grabber = new View(activity);
                GradientDrawable grabberBackground = new GradientDrawable();
                grabberBackground.setCornerRadius(3.0f * density);
                grabberBackground.setColor(activity.getColor(ResourceIds.ColorRes.line));
                grabber.setBackground(grabberBackground);
                // Draws a 40 by 5 dp grab bar centred above the title, with the same 10 dp gap
                // below it as the sheet's top padding.
                LinearLayout.LayoutParams grabberParams = new LinearLayout.LayoutParams((int) (40.0f * density), (int) (5.0f * density));
                grabberParams.gravity = Gravity.CENTER_HORIZONTAL;
                grabberParams.bottomMargin = pad;
                outer.addView(grabber, grabberParams);
                TextView title = new TextView(activity);
                title.setText("\u062a\u0641\u0627\u0639\u0644");  // تفاعل
                title.setTextSize(17.0f);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setGravity(Gravity.CENTER);
                title.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
                outer.addView(title);
                // Receives the chosen emoji together with the sheet and the message, so picking an
                // emoji can react to this message and close the sheet.
                NavigateAction onPick = new NavigateAction(sheet, activity, message, 12);
                EmojiPickerView emojiPicker = new EmojiPickerView(activity, null, onPick);
                emojiPicker.setBackground(null);
                emojiPicker.setElevation(0f);
                // The picker height is half the screen height in pixels. On a 2000 px tall display
                // it is 1000 px.
                int pickerHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.5f);
                outer.addView(emojiPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pickerHeight));
                emojiPicker.setOnSearchMode(new HeightToggleAction(emojiPicker, activity, 0));
                sheet.setContentView(outer);
                Window window = sheet.getWindow();
                // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the picker's
                // search field stays visible in search mode.
                if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                sheet.setOnShowListener(new SheetShowListener(18, sheet));
                sheet.show();
                return;
            }
            case 1: {
                Context context = (Context) primary;
                String fileUrl = (String) tertiary;
                ChatMessageData message = (ChatMessageData) secondary;
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                Intent intent = new Intent(context, MediaViewerActivity.class);
                intent.putExtra("FILE_URL", fileUrl);
                String attachmentType = message.getAttachmentType();
                // A message without an attachment type is opened in the viewer as "document".
                if (attachmentType == null) {
                    attachmentType = "document";
                }
                intent.putExtra("FILE_TYPE", attachmentType);
                context.startActivity(intent);
                return;
            }
            case 2:
                MessageAdapter.dispatchReact((MessageAdapter) primary, (ChatMessageData) secondary, (ReactionCount) tertiary);
                return;
            case 3: {
                AnnouncementDetailActivity activity = (AnnouncementDetailActivity) primary;
                String videoUrl = (String) tertiary;
                String title = (String) secondary;
                activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("FILE_URL", videoUrl).putExtra("TITLE", title).putExtra("FILE_TYPE", "video"));
                return;
            }
            case 4: {
                Dialog dialog = (Dialog) primary;
                MediaPickerSheet sheet = (MediaPickerSheet) tertiary;
                MediaPickerSheet.SendOptions options = (MediaPickerSheet.SendOptions) secondary;
                dialog.dismiss();
                sheet.send(options);
                return;
            }
            case 5: {
                AttendanceAdapter.AttendanceViewHolder vh = (AttendanceAdapter.AttendanceViewHolder) primary;
                String date = (String) tertiary;
                AttendanceAdapter adapter = (AttendanceAdapter) secondary;
                AttendanceAdapter.Companion companion = AttendanceAdapter.Companion;
                // View holders are recycled. If this holder is now bound to a different date than
                // the one captured when the listener was made, the click is ignored and that other
                // date is not reloaded.
                if (Intrinsics.areEqual(vh.getBoundDate(), date)) {
                    adapter.bindLoading(vh, date);
                    return;
                }
                return;
            }
            case 6:
                AudioPlayerActivity.toggleBackgroundPlay((AudioPlayerActivity) primary, (ImageButton) tertiary, (TextView) secondary);
                return;
            case 7: {
                Function0 getTeachers = (Function0) primary;
                ValueConsumer consumer = (ValueConsumer) tertiary;
                String teacherId = (String) secondary;
                AnimationConfig config = AnimationConfig.INSTANCE;
                // The Function0 is always invoked before the string is passed on, and its return
                // value is discarded.
                getTeachers.invoke();
                consumer.accept(teacherId);
                return;
            }
            case 8: {
                Function0 getTeachers = (Function0) primary;
                Activity activity = (Activity) tertiary;
                String teacherId = (String) secondary;
                AnimationConfig config = AnimationConfig.INSTANCE;
                getTeachers.invoke();
                activity.startActivity(new Intent(activity, TodoActivity.class).putExtra("ADD_DUE", teacherId));
                return;
            }
            case 9: {
                BottomSheetDialog dialog = (BottomSheetDialog) primary;
                CalendarFragment fragment = (CalendarFragment) tertiary;
                String date = (String) secondary;
                dialog.dismiss();
                fragment.openDate(date);
                return;
            }
            case 10:
                CallActivity.onSheetOption((BottomSheetDialog) primary, (CallActivity) tertiary, (String) secondary);
                return;
            case 11: {
                PopupWindow popup = (PopupWindow) primary;
                AvatarLoadCallback onPick = (AvatarLoadCallback) tertiary;
                ChildInfo child = (ChildInfo) secondary;
                AccountSwitcher2 accountSwitcher2 = AccountSwitcher2.INSTANCE;
                // The popup is closed before the callback runs, so the callback can open new UI
                // without the popup still on top.
                popup.dismiss();
                onPick.invoke(child);
                return;
            }
            case 12: {
                PopupWindow popup = (PopupWindow) primary;
                EmojiPickerView epv = (EmojiPickerView) tertiary;
                TreeNode node = (TreeNode) secondary;
                int zeroIndex = EmojiPickerView.zeroIndex;
                popup.dismiss();
                // The adapter is refreshed after the pick so the list reflects the emoji just
                // chosen.
                epv.pickEmoji(node);
                epv.refreshAdapter();
                return;
            }
            case 13: {
                EditText field = (EditText) primary;
                String emoji = (String) tertiary;
                PopupWindow popup = (PopupWindow) secondary;
                // Returns the index range of the mention being typed, or null if there is none, in
                // which case the click changes nothing.
                IntProgression mention = TextNormalizer.findMention(field);
                if (mention != null) {
                    int start = mention.getFirst();
                    Editable editable = field.getText();
                    // The progression's last index is inclusive, so last + 1 is the exclusive end.
                    // For range 3..5 and a two-char emoji, chars 3 to 5 are replaced by the emoji
                    // plus a space.
                    if (editable != null) editable.replace(start, mention.getLast() + 1, emoji + " ");
                    int cursor = start + emoji.length() + 1;
                    CharSequence text = field.getText();
                    int len = text != null ? text.length() : 0;
                    // In that example the cursor goes to 3 + 2 + 1 = 6, just past the added space.
                    // It is clamped to the text length in case the replace did not happen because
                    // getText returned null.
                    field.setSelection(cursor > len ? len : cursor);
                    if (popup.isShowing()) try { popup.dismiss(); } catch (Exception exception) { }
                }
                return;
            }
            case 14: {
                ValueConsumer consumer = (ValueConsumer) primary;
                String value = (String) tertiary;
                BottomSheetDialog dialog = (BottomSheetDialog) secondary;
                DialogKit dialogKit = DialogKit.INSTANCE;
                // The value is delivered before the sheet is dismissed.
                consumer.accept(value);
                dialog.dismiss();
                return;
            }
            case 15: {
                String role = (String) primary;
                LiveRoomActivity activity = (LiveRoomActivity) tertiary;
                TextView textView = (TextView) secondary;
                SessionFocus focus = SessionFocus.INSTANCE;
                // Only the "teacher" role gets a confirm dialog whose accept action is
                // ActionDispatcher kind 14 with the text view. Every other role only sees a long
                // snackbar.
                if (Intrinsics.areEqual(role, "teacher")) {
                    UiDialogs.showConfirm(activity, "وضع التركيز", "إشعارات التطبيقات الأخرى مكتومة أثناء البثّ. إيقافه لهذه المحاضرة؟", "إيقاف",
                            null, 0, null, null, (Function0) new ActionDispatcher(activity, 14, textView));
                } else {
                    Snackbar.INSTANCE.getClass();
                    Snackbar.makeText(activity, "وضع التركيز مفعّل — أرقام أوليائك ومن يكرّر الاتصال يصلونك، والباقي بعد المحاضرة", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 16: {
                final Function0 handled = (Function0) primary;
                final Context context = (Context) tertiary;
                final String url = (String) secondary;
                final LinkPreviewTags linkPreviewTags = LinkPreviewTags.INSTANCE;
                // The Function0 reports whether the link was already handled. The browser intent
                // is sent only when it returns false.
                if (!((Boolean) handled.invoke()).booleanValue()) {
                    linkPreviewTags.getClass();
                    // CATEGORY_BROWSABLE limits matches to activities that accept browsable links.
                    // If none exists, startActivity throws and a short toast is shown.
                    try { context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)); }
                    catch (Exception exception) { Toast.makeText(context, "لا يوجد تطبيقٌ يفتح هذا الرابط", Toast.LENGTH_SHORT).show(); }
                }
                return;
            }
            case 17:
                AudioNoteOverlay.markHelpful((AudioNoteOverlay) primary,
                        (AudioNote) tertiary, (TextView) secondary);
                return;
            case 18: {
                Ref.ObjectRef textRef = (Ref.ObjectRef) primary;
                String text = (String) tertiary;
                Ref.ObjectRef renderRef = (Ref.ObjectRef) secondary;
                AudioNoteOverlay.Companion companion = AudioNoteOverlay.Companion;
                // The new text is stored in the shared ref before the render function runs, so
                // render reads the updated value.
                textRef.element = text;
                Object render = renderRef.element;
                if (render != null) {
                    ((Function0) render).invoke();
                    return;
                } else {
                    // The render ref must have been set before any click. If it is still null,
                    // this throws Kotlin's uninitialized-property exception naming "render".
                    Intrinsics.throwUninitializedPropertyAccessException("render");
                    throw null;
                }
            }
            case 19: {
                LinearLayout keyView = (LinearLayout) primary;
                LockActivity activity = (LockActivity) tertiary;
                String key = (String) secondary;
                LockActivity.onKeyClick(keyView, activity, key);
                return;
            }
            case 20: {
                Ref.BooleanRef chosen = (Ref.BooleanRef) primary;
                MediaEditorActivity activity = (MediaEditorActivity) tertiary;
                Dialog dialog = (Dialog) secondary;
                MediaEditorActivity.onDialogChoice(chosen, activity, dialog);
                return;
            }
            case 21: {
                MediaGalleryActivity activity = (MediaGalleryActivity) primary;
                MediaGalleryActivity.GalleryAdapter.PageHolder holder = (MediaGalleryActivity.GalleryAdapter.PageHolder) tertiary;
                String fileUrl = (String) secondary;
                int unset = MediaGalleryActivity.UNSET;
                activity.bindVideo(holder, fileUrl);
                return;
            }
            case 22: {
                ChatMessageData message = (ChatMessageData) secondary;
                Dialog dialog = (Dialog) primary;
                MessagesActivity activity = (MessagesActivity) tertiary;
                int unset = MessagesActivity.UNSET;
                // Only the message id is passed on, together with the dialog and the activity.
                MessagesActivity.onMessageAction(dialog, activity, message.getId());
                return;
            }
            case 23: {
                ChatMessageData message = (ChatMessageData) secondary;
                MessageAdapter adapter = (MessageAdapter) primary;
                MessagesActivity activity = (MessagesActivity) tertiary;
                // A null message skips the menu, but the selection is still cleared in both cases.
                if (message != null) {
                    int unset = MessagesActivity.UNSET;
                    activity.showMessageMenu(message, null);
                } else {
                    int unsetWhenNull = MessagesActivity.UNSET;
                }
                adapter.clearSelection();
                return;
            }
            case 24: {
                final Activity activity = (Activity) primary;
                final Function0 onSwitch = (Function0) tertiary;
                final TeamStudent student = (TeamStudent) secondary;
                final ChipStyles chipStyles = ChipStyles.INSTANCE;
                VibratorHelper.INSTANCE.getClass();
                // The device vibrates and onSwitch runs before the account switch starts.
                VibratorHelper.vibrate(activity);
                onSwitch.invoke();
                AccountSwitcher2 switcher = AccountSwitcher2.INSTANCE;
                // Builds the target profile from the student's name, id, image and gender for
                // AccountSwitcher2.switchToAccount.
                ChildInfo profile = new ChildInfo(student.getName(), student.getId(), student.getImage(), 40, null, student.getGender());
                switcher.getClass();
                AccountSwitcher2.switchToAccount(activity, profile);
                return;
            }
            case 25: {
                Ref.ObjectRef deadlineRef = (Ref.ObjectRef) primary;
                Context context = (Context) tertiary;
                TextView label = (TextView) secondary;
                OfficeFiles officeFiles = OfficeFiles.INSTANCE;
                Calendar current = (Calendar) deadlineRef.element;
                Object copy = null;
                // The picker gets a clone, so the Calendar held in deadlineRef is not changed
                // until the result callback writes a new value.
                Object cloned = current != null ? current.clone() : null;
                if (cloned instanceof Calendar) copy = cloned;
                Calendar initial = (Calendar) copy;
                // If there is no deadline yet, it defaults to three days from now at 20:00. A
                // click at 10:15 on the 5th starts the picker at 20:00 on the 8th.
                if (initial == null) {
                    initial = Calendar.getInstance();
                    initial.add(Calendar.DAY_OF_YEAR, 3);
                    initial.set(Calendar.HOUR_OF_DAY, 20);
                    initial.set(Calendar.MINUTE, 0);
                }
                // ActionCallback kind 26 receives the picked time and gets the same deadlineRef
                // and label, so it can store the result and update the label.
                CalendarPicker.INSTANCE.showDialog(context, "آخر موعد للإجابة", initial, System.currentTimeMillis(), null, new ActionCallback(deadlineRef, 26, label));
                return;
            }
            case 26: {
                UiDialogs.SheetHolder sheet = (UiDialogs.SheetHolder) primary;
                Activity activity = (Activity) tertiary;
                RecipientEntry recipient = (RecipientEntry) secondary;
                final ReplyViews replyViews = ReplyViews.INSTANCE;
                // The sheet is closed before MessagesActivity starts. The extras name the chat,
                // mark its type as "student", and give the message id to jump to.
                sheet.getDialog().dismiss();
                activity.startActivity(new Intent(activity, MessagesActivity.class)
                        .putExtra("OPEN_CHAT_ID", recipient.getChatId())
                        .putExtra("OPEN_CHAT_TYPE", "student")
                        .putExtra("OPEN_CHAT_NAME", recipient.getChatName())
                        .putExtra("OPEN_JUMP_MSG", recipient.getMessageId()));
                return;
            }
            case 27:
                PdfViewerActivity.deleteHighlight((PdfViewerActivity) primary, (Ref.ObjectRef) tertiary, (PdfHighlight) secondary);
                return;
            case 28:
                PdfViewerActivity.selectTool((PdfViewerActivity) primary, (String) tertiary, (ImageView) secondary);
                return;
            default: {
                Context context = (Context) primary;
                Iterable<?> files = (List<?>) tertiary;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) secondary;
                ShareSheet shareSheet = ShareSheet.INSTANCE;
                // getBindingAdapterPosition returns -1 when the holder is not bound. In that case
                // the gallery opens at page 0 instead of the holder's position.
                int position = holder.getBindingAdapterPosition();
                if (position >= 0) {
                    startPage = position;
                }
                shareSheet.getClass();
                // Presizes to the list size when files is a Collection, or to 10 otherwise.
                int urlCapacity = CollectionsKt.collectionSizeOrDefault(files, 10);
                ArrayList<String> urls = new ArrayList<>(urlCapacity);
                for (File file : (Iterable<File>) files) {
                    urls.add("file://" + file.getAbsolutePath() + "?t=" + file.lastModified());
                }
                ArrayList<String> urlList = new ArrayList<>(urls);
                Intent intent = new Intent(context, MediaGalleryActivity.class);
                intent.putStringArrayListExtra("URLS", urlList);
                int typeCapacity = CollectionsKt.collectionSizeOrDefault(files, 10);
                ArrayList<String> types = new ArrayList<>(typeCapacity);
                // Adds one "image" entry per file, so TYPES and URLS always have the same length
                // and stay aligned by index.
                for (File file : (Iterable<File>) files) {
                    types.add("image");
                }
                intent.putStringArrayListExtra("TYPES", new ArrayList<>(types));
                intent.putExtra("START", startPage);
                intent.putExtra("SENDER", "بطاقة إنجازك");
                intent.putExtra("RTL_PAGES", true);
                intent.putExtra("HIDE_FAV_SHARE", true);
                context.startActivity(intent);
                return;
            }
        }
    }
}
