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

/**
 * Click listener shared by many screens; kind picks the branch, and each branch casts primary,
 * secondary and tertiary to the types it expects, so a mismatched kind and arguments throws
 * ClassCastException on click.
 */
public final class ActionClickListener9 implements View.OnClickListener {

    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Always kind 2: adapter, message and reaction count are handed to dispatchReact.
     */
    public ActionClickListener9(MessageAdapter messageAdapter, ChatMessageData chatMessageData, ReactionCount reactionCount) {
        this.kind = 2;
        this.primary = messageAdapter;
        this.secondary = chatMessageData;
        this.tertiary = reactionCount;
    }

    /**
     * The second argument goes into tertiary and the third into secondary, so callers must pass
     * them in that crossed order.
     */
    public ActionClickListener9(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.primary = obj;
        this.tertiary = obj2;
        this.secondary = obj3;
    }

    /**
     * The message always lands in secondary and the activity in tertiary, matching the casts in
     * kinds 0, 22 and 23.
     */
    public ActionClickListener9(ChatMessageData chatMessageData, Object obj, MessagesActivity messagesActivity, int kind) {
        this.kind = kind;
        this.secondary = chatMessageData;
        this.primary = obj;
        this.tertiary = messagesActivity;
    }

    @Override
    public final void onClick(View view) {
        // Start position for the default branch; stays 0 unless a non-negative position is found.
        int item = 0;
        Object primary = this.primary;
        Object secondary = this.secondary;
        Object tertiary = this.tertiary;
        switch (this.kind) {
            case 0: {
                DialogOwner owner_ = (DialogOwner) primary;
                MessagesActivity messagesActivity_ = (MessagesActivity) tertiary;
                ChatMessageData messageData_ = (ChatMessageData) secondary;
                int unset_ = MessagesActivity.UNSET;
                // Any exception from dismissing the previous dialog is ignored so the reaction
                // sheet still opens.
                try {
                    owner_.$dlg.dismiss();
                } catch (Exception exception) {
                }
                float df_ = messagesActivity_.getResources().getDisplayMetrics().density;
                BottomSheetDialog pkr_ = new BottomSheetDialog(messagesActivity_);
                DialogStyler.INSTANCE.getClass();
                DialogStyler.applyStyle(pkr_);
                LinearLayout outer_ = new LinearLayout(messagesActivity_);
                outer_.setOrientation(LinearLayout.VERTICAL);
                outer_.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                GradientDrawable pgd_ = new GradientDrawable();
                // Corner radii come as x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top corners round; at density 2.0 that is 52 px.
                float pr_ = 26.0f * df_;
                pgd_.setCornerRadii(new float[]{pr_, pr_, pr_, pr_, 0.0f, 0.0f, 0.0f, 0.0f});
                pgd_.setColor(messagesActivity_.getColor(ResourceIds.ColorRes.surface));
                outer_.setBackground(pgd_);
                int pad_ = (int) (10.0f * df_);
                outer_.setPadding(0, pad_, 0, 0);
                View grab_ = new View(messagesActivity_);
                GradientDrawable ggd_ = new GradientDrawable();
                ggd_.setCornerRadius(3.0f * df_);
                ggd_.setColor(messagesActivity_.getColor(ResourceIds.ColorRes.line));
                grab_.setBackground(ggd_);
                // Grab handle is 40 by 5 dp, e.g. 80 by 10 px at density 2.0.
                LinearLayout.LayoutParams glp_ = new LinearLayout.LayoutParams((int) (40.0f * df_), (int) (5.0f * df_));
                glp_.gravity = Gravity.CENTER_HORIZONTAL;
                glp_.bottomMargin = pad_;
                outer_.addView(grab_, glp_);
                TextView pt_ = new TextView(messagesActivity_);
                pt_.setText("\u062a\u0641\u0627\u0639\u0644");  // تفاعل
                pt_.setTextSize(17.0f);
                pt_.setTypeface(pt_.getTypeface(), Typeface.BOLD);
                pt_.setGravity(Gravity.CENTER);
                pt_.setTextColor(messagesActivity_.getColor(ResourceIds.ColorRes.ink));
                outer_.addView(pt_);
                NavigateAction anya_ = new NavigateAction(pkr_, messagesActivity_, messageData_, 12);
                EmojiPickerView epv_ = new EmojiPickerView(messagesActivity_, null, anya_);
                epv_.setBackground(null);
                epv_.setElevation(0f);
                // Picker takes half the screen height, e.g. 960 px on a 1920 px tall display.
                int eh_ = (int) (messagesActivity_.getResources().getDisplayMetrics().heightPixels * 0.5f);
                outer_.addView(epv_, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, eh_));
                epv_.setOnSearchMode(new HeightToggleAction(epv_, messagesActivity_, 0));
                pkr_.setContentView(outer_);
                Window bw_ = pkr_.getWindow();
                // getWindow() can return null; with ADJUST_RESIZE the keyboard resizes the sheet's
                // window.
                if (bw_ != null) bw_.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                pkr_.setOnShowListener(new SheetShowListener(18, pkr_));
                pkr_.show();
                return;
            }
            case 1: {
                Context c_ = (Context) primary;
                String fUrl_ = (String) tertiary;
                ChatMessageData messageData_ = (ChatMessageData) secondary;
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                Intent i2_ = new Intent(c_, MediaViewerActivity.class);
                i2_.putExtra("FILE_URL", fUrl_);
                String attItem = messageData_.getAttachmentType();
                // A message without an attachment type opens as a document.
                if (attItem == null) {
                    attItem = "document";
                }
                i2_.putExtra("FILE_TYPE", attItem);
                c_.startActivity(i2_);
                return;
            }
            case 2:
                MessageAdapter.dispatchReact((MessageAdapter) primary, (ChatMessageData) secondary, (ReactionCount) tertiary);
                return;
            case 3: {
                AnnouncementDetailActivity this$0_ = (AnnouncementDetailActivity) primary;
                String videoUrl_ = (String) tertiary;
                String titleNoValue_ = (String) secondary;
                this$0_.startActivity(new Intent(this$0_, VideoPlayerActivity.class).putExtra("FILE_URL", videoUrl_).putExtra("TITLE", titleNoValue_).putExtra("FILE_TYPE", "video"));
                return;
            }
            case 4: {
                Dialog dialog_m = (Dialog) primary;
                MediaPickerSheet matik_eksat_s = (MediaPickerSheet) tertiary;
                MediaPickerSheet.SendOptions so_ = (MediaPickerSheet.SendOptions) secondary;
                dialog_m.dismiss();
                matik_eksat_s.send(so_);
                return;
            }
            case 5: {
                AttendanceAdapter.AttendanceViewHolder vh = (AttendanceAdapter.AttendanceViewHolder) primary;
                String dateNoValue_ = (String) tertiary;
                AttendanceAdapter adapter = (AttendanceAdapter) secondary;
                AttendanceAdapter.Companion compan = AttendanceAdapter.Companion;
                // View holders are recycled, so loading is bound only while the holder still shows
                // the date the click was made for.
                if (Intrinsics.areEqual(vh.getBoundDate(), dateNoValue_)) {
                    adapter.bindLoading(vh, dateNoValue_);
                    return;
                }
                return;
            }
            case 6:
                AudioPlayerActivity.toggleBackgroundPlay((AudioPlayerActivity) primary, (ImageButton) tertiary, (TextView) secondary);
                return;
            case 7: {
                Function0 getTeachers = (Function0) primary;
                ValueConsumer function1 = (ValueConsumer) tertiary;
                String teacherId = (String) secondary;
                AnimationConfig config = AnimationConfig.INSTANCE;
                getTeachers.invoke();
                function1.accept(teacherId);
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
                BottomSheetDialog p_dlg = (BottomSheetDialog) primary;
                CalendarFragment this$0 = (CalendarFragment) tertiary;
                String date = (String) secondary;
                p_dlg.dismiss();
                this$0.openDate(date);
                return;
            }
            case 10:
                CallActivity.onSheetOption((BottomSheetDialog) primary, (CallActivity) tertiary, (String) secondary);
                return;
            case 11: {
                PopupWindow pw_ = (PopupWindow) primary;
                AvatarLoadCallback pa_ = (AvatarLoadCallback) tertiary;
                ChildInfo child_ = (ChildInfo) secondary;
                AccountSwitcher2 accountSwitcher2 = AccountSwitcher2.INSTANCE;
                pw_.dismiss();
                pa_.invoke(child_);
                return;
            }
            case 12: {
                PopupWindow popup = (PopupWindow) primary;
                EmojiPickerView epv = (EmojiPickerView) tertiary;
                TreeNode node = (TreeNode) secondary;
                int zeroIndex = EmojiPickerView.zeroIndex;
                popup.dismiss();
                epv.pickEmoji(node);
                epv.refreshAdapter();
                return;
            }
            case 13: {
                EditText focused_ = (EditText) primary;
                String emoji_ = (String) tertiary;
                PopupWindow pp_ = (PopupWindow) secondary;
                // A null range means no mention was found; then the text is untouched and the
                // popup stays open.
                IntProgression mention = TextNormalizer.findMention(focused_);
                if (mention != null) {
                    int start = mention.getFirst();
                    Editable ed_ = focused_.getText();
                    // The range is inclusive, hence last + 1; the emoji plus a trailing space
                    // replace it.
                    if (ed_ != null) ed_.replace(start, mention.getLast() + 1, emoji_ + " ");
                    // Cursor goes after the inserted text, e.g. start 4 and a 2-unit emoji give 7;
                    // length counts UTF-16 units.
                    int np = start + emoji_.length() + 1;
                    CharSequence t_ = focused_.getText();
                    int len = t_ != null ? t_.length() : 0;
                    // Clamped because the text may be shorter than the computed position, or
                    // absent.
                    focused_.setSelection(np > len ? len : np);
                    // Dismissed only when still showing, and any exception is ignored.
                    if (pp_.isShowing()) try { pp_.dismiss(); } catch (Exception exception) { }
                }
                return;
            }
            case 14: {
                ValueConsumer dialog_u_ = (ValueConsumer) primary;
                String string__ = (String) tertiary;
                BottomSheetDialog p_p_ = (BottomSheetDialog) secondary;
                DialogKit dialogKit = DialogKit.INSTANCE;
                dialog_u_.accept(string__);
                p_p_.dismiss();
                return;
            }
            case 15: {
                String r_ = (String) primary;
                LiveRoomActivity this$0_ = (LiveRoomActivity) tertiary;
                TextView textView = (TextView) secondary;
                SessionFocus focus = SessionFocus.INSTANCE;
                // Only the "teacher" role gets the confirm dialog; every other role gets a
                // snackbar.
                if (Intrinsics.areEqual(r_, "teacher")) {
                    UiDialogs.showConfirm(this$0_, "وضع التركيز", "إشعارات التطبيقات الأخرى مكتومة أثناء البثّ. إيقافه لهذه المحاضرة؟", "إيقاف",
                            null, 0, null, null, (Function0) new ActionDispatcher(this$0_, 14, textView));
                } else {
                    Snackbar.INSTANCE.getClass();
                    Snackbar.makeText(this$0_, "وضع التركيز مفعّل — أرقام أوليائك ومن يكرّر الاتصال يصلونك، والباقي بعد المحاضرة", 1).show();
                }
                return;
            }
            case 16: {
                final Function0 js_ = (Function0) primary;
                final Context ctx_ = (Context) tertiary;
                final String part_ = (String) secondary;
                final LinkPreviewTags calendarManager6 = LinkPreviewTags.INSTANCE;
                // The link is opened here only when the supplier returns false.
                if (!((Boolean) js_.invoke()).booleanValue()) {
                    calendarManager6.getClass();
                    // With no activity to handle the URI, startActivity throws and a toast is
                    // shown instead.
                    try { ctx_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(part_)).addCategory(Intent.CATEGORY_BROWSABLE)); }
                    catch (Exception exception) { Toast.makeText(ctx_, "لا يوجد تطبيقٌ يفتح هذا الرابط", Toast.LENGTH_SHORT).show(); }
                }
                return;
            }
            case 17:
                AudioNoteOverlay.markHelpful((AudioNoteOverlay) primary,
                        (AudioNote) tertiary, (TextView) secondary);
                return;
            case 18: {
                Ref.ObjectRef analyticsLogClickListener_ = (Ref.ObjectRef) primary;
                String text_ = (String) tertiary;
                Ref.ObjectRef audioNoteCardClickListener = (Ref.ObjectRef) secondary;
                AudioNoteOverlay.Companion audioNoteCardClickListener_ = AudioNoteOverlay.Companion;
                // The text is stored before the render callback runs, so render sees the new
                // value.
                analyticsLogClickListener_.element = text_;
                Object obj_ = audioNoteCardClickListener.element;
                if (obj_ != null) {
                    ((Function0) obj_).invoke();
                    return;
                } else {
                    // Reached when render was never assigned; throwUninitialized is expected to
                    // throw, and throw null ends the branch.
                    Intrinsics.throwUninitializedPropertyAccessException("render");
                    throw null;
                }
            }
            case 19: {
                LinearLayout linearLayout_ = (LinearLayout) primary;
                LockActivity activity_ = (LockActivity) tertiary;
                String p_link_title_ = (String) secondary;
                LockActivity.onKeyClick(linearLayout_, activity_, p_link_title_);
                return;
            }
            case 20: {
                Ref.BooleanRef format_mapper = (Ref.BooleanRef) primary;
                MediaEditorActivity this$0 = (MediaEditorActivity) tertiary;
                Dialog dlg = (Dialog) secondary;
                MediaEditorActivity.onDialogChoice(format_mapper, this$0, dlg);
                return;
            }
            case 21: {
                MediaGalleryActivity this$0_ = (MediaGalleryActivity) primary;
                MediaGalleryActivity.GalleryAdapter.PageHolder r_ = (MediaGalleryActivity.GalleryAdapter.PageHolder) tertiary;
                String fileUrl_ = (String) secondary;
                int un_ = MediaGalleryActivity.UNSET;
                this$0_.bindVideo(r_, fileUrl_);
                return;
            }
            case 22: {
                ChatMessageData message_ = (ChatMessageData) secondary;
                Dialog bs_ = (Dialog) primary;
                MessagesActivity activity_ = (MessagesActivity) tertiary;
                int n_a_v_ = MessagesActivity.UNSET;
                MessagesActivity.onMessageAction(bs_, activity_, message_.getId());
                return;
            }
            case 23: {
                ChatMessageData message_ = (ChatMessageData) secondary;
                MessageAdapter messageAdapter_ = (MessageAdapter) primary;
                MessagesActivity activity_ = (MessagesActivity) tertiary;
                // A null message skips handling, but the selection is cleared either way.
                if (message_ != null) {
                    int q_u_i_ = MessagesActivity.UNSET;
                    activity_.showMessageMenu(message_, null);
                } else {
                    int q_u_i2_ = MessagesActivity.UNSET;
                }
                messageAdapter_.clearSelection();
                return;
            }
            case 24: {
                final Activity activity2 = (Activity) primary;
                final Function0 updateShellSwitcher_ = (Function0) tertiary;
                final TeamStudent siblingCard_ = (TeamStudent) secondary;
                final ChipStyles preferredIdentities = ChipStyles.INSTANCE;
                VibratorHelper.INSTANCE.getClass();
                // Vibration and the supplier run before the account switch.
                VibratorHelper.vibrate(activity2);
                updateShellSwitcher_.invoke();
                AccountSwitcher2 switcher = AccountSwitcher2.INSTANCE;
                ChildInfo profile = new ChildInfo(siblingCard_.getName(), siblingCard_.getId(), siblingCard_.getImage(), 40, null, siblingCard_.getGender());
                switcher.getClass();
                AccountSwitcher2.switchToAccount(activity2, profile);
                return;
            }
            case 25: {
                Ref.ObjectRef sigImage_ = (Ref.ObjectRef) primary;
                Context ctx4_ = (Context) tertiary;
                TextView tv_ = (TextView) secondary;
                OfficeFiles fileProviders = OfficeFiles.INSTANCE;
                Calendar cur = (Calendar) sigImage_.element;
                Object obj2 = null;
                // The stored Calendar is cloned so changes made in the picker do not alter the
                // held value until the callback stores a result.
                Object cloned_ = cur != null ? cur.clone() : null;
                if (cloned_ instanceof Calendar) obj2 = cloned_;
                Calendar defMin = (Calendar) obj2;
                // With no stored deadline the default is three days from now at 20:00.
                if (defMin == null) {
                    defMin = Calendar.getInstance();
                    defMin.add(Calendar.DAY_OF_YEAR, 3);
                    defMin.set(Calendar.HOUR_OF_DAY, 20);
                    defMin.set(Calendar.MINUTE, 0);
                }
                // The current time is passed as the lower bound, so past deadlines cannot be
                // picked.
                CalendarPicker.INSTANCE.showDialog(ctx4_, "آخر موعد للإجابة", defMin, System.currentTimeMillis(), null, new ActionCallback(sigImage_, 26, tv_));
                return;
            }
            case 26: {
                UiDialogs.SheetHolder dlg = (UiDialogs.SheetHolder) primary;
                Activity ctx = (Activity) tertiary;
                RecipientEntry t = (RecipientEntry) secondary;
                final ReplyViews calendarManager3 = ReplyViews.INSTANCE;
                // The sheet is dismissed before the chat opens at the matched message.
                dlg.getDialog().dismiss();
                ctx.startActivity(new Intent(ctx, MessagesActivity.class)
                        .putExtra("OPEN_CHAT_ID", t.getChatId())
                        .putExtra("OPEN_CHAT_TYPE", "student")
                        .putExtra("OPEN_CHAT_NAME", t.getChatName())
                        .putExtra("OPEN_JUMP_MSG", t.getMessageId()));
                return;
            }
            case 27:
                PdfViewerActivity.deleteHighlight((PdfViewerActivity) primary, (Ref.ObjectRef) tertiary, (PdfHighlight) secondary);
                return;
            case 28:
                PdfViewerActivity.selectTool((PdfViewerActivity) primary, (String) tertiary, (ImageView) secondary);
                return;
            default: {
                Context context_ = (Context) primary;
                Iterable<?> files_ = (List<?>) tertiary;
                androidx.recyclerview.widget.RecyclerView.ViewHolder cycle_ = (androidx.recyclerview.widget.RecyclerView.ViewHolder) secondary;
                ShareSheet shareSheet = ShareSheet.INSTANCE;
                int position_ = cycle_.getBindingAdapterPosition();
                // A negative position falls back to the first page.
                if (position_ >= 0) {
                    item = position_;
                }
                shareSheet.getClass();
                // Capacity is the collection size, or 10 when the iterable is not a collection.
                int urlCapacity_ = CollectionsKt.collectionSizeOrDefault(files_, 10);
                ArrayList<String> urls_ = new ArrayList<>(urlCapacity_);
                for (File file : (Iterable<File>) files_) {
                    // The modification time goes into the query, so a rewritten file yields a
                    // different URL; File.lastModified() returns 0 for a missing file.
                    urls_.add("file://" + file.getAbsolutePath() + "?t=" + file.lastModified());
                }
                ArrayList<String> urlList_ = new ArrayList<>(urls_);
                Intent intent_ = new Intent(context_, MediaGalleryActivity.class);
                intent_.putStringArrayListExtra("URLS", urlList_);
                int typeCapacity_ = CollectionsKt.collectionSizeOrDefault(files_, 10);
                ArrayList<String> types_ = new ArrayList<>(typeCapacity_);
                // One "image" entry per file, keeping TYPES the same length and order as URLS.
                for (File file : (Iterable<File>) files_) {
                    types_.add("image");
                }
                intent_.putStringArrayListExtra("TYPES", new ArrayList<>(types_));
                intent_.putExtra("START", item);
                intent_.putExtra("SENDER", "بطاقة إنجازك");
                intent_.putExtra("RTL_PAGES", true);
                intent_.putExtra("HIDE_FAV_SHARE", true);
                context_.startActivity(intent_);
                return;
            }
        }
    }
}
