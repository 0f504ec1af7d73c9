/*
 * One click listener type serves many unrelated actions: the constructor stores a target and an
 * argument as plain Objects, and onClick uses caseId to pick a branch that casts both to the types
 * it expects before calling into the activities, adapters and sheets named there. Whoever builds
 * the listener must pair each caseId with objects of exactly those types, because a mismatch
 * surfaces only as a ClassCastException when the view is clicked. Each branch returns as soon as
 * its action is done, and any caseId outside 0 to 28 falls through to the default branch, which
 * clears an audio note bubble.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.CallHistoryActivity;
import com.welvilin.resalaty.E2eChatActivity;
import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.LessonAlarmActivity;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController.Participant;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.UiDialogs.SheetHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener5 implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; values 0 to 28 have their own cases and every other value
     * runs the default branch.
     */
    public final int caseId;
    /**
     * Usually the object that owns the action (an activity, adapter or sheet), but some cases put
     * the data item here and the owner in argument, so check the case before swapping the two.
     */
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, caseId, argument, which differs from the field order, so
     * callers must pass the id second.
     */
    public ActionClickListener5(Object target, int caseId, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.caseId) {
            case 0:

                Context context = (Context) target;
                // The argument must be a List whose items are ChatMessageData, or the cast inside
                // the loop throws.
                Iterable forEach = (List) argument;

                Object companion = com.welvilin.resalaty.MessageAdapter.Companion;
                MessagesActivity activity;

                // Any context other than a MessagesActivity leaves activity null, and this case
                // then does nothing.
                if (context instanceof MessagesActivity){
                    activity = (MessagesActivity) context;
                }
                else{
                    activity = null;
                }

                if (activity != null) {
                    ArrayList arrayList = new ArrayList();
                    for (Object item : forEach) {
                        ChatMessageData message = (ChatMessageData) item;

                        // Keeps only messages whose id is above zero; for example, ids [5, 0, -3]
                        // leave a list holding just the message with id 5.
                        if (message.getId() > 0) {
                             arrayList.add(item);
                        }
                    }
                    // If nothing survives the filter, openMessages is never called. Two or more
                    // messages are passed as the filtered list, while a single one is passed as a
                    // one-element listOf, so openMessages always gets a list.
                    if (!arrayList.isEmpty()) {
                        if (arrayList.size() > 1) {
                             activity.openMessages(arrayList, null);
                        } else {
                                 activity.openMessages(CollectionsKt.listOf((ChatMessageData) arrayList.get(0)), null);
                        }
                    }
                }
                return;


            case 1:
                com.welvilin.resalaty.MessageAdapter.notifyJumpToMessage((com.welvilin.resalaty.MessageAdapter) this.target, (Integer) this.argument);
                return;
            case 2:
                com.welvilin.resalaty.MessageAdapter.dispatchOpenAnnouncement((com.welvilin.resalaty.MessageAdapter) this.target, (Announcement) this.argument);
                return;
            case 3:
                ChatMessageData chatMessageData = (ChatMessageData) this.target;
                com.welvilin.resalaty.MediaGroupOverlay mediaGroupOverlay = (com.welvilin.resalaty.MediaGroupOverlay) this.argument;
                // The item opens only when getUploadState() returns null; any non-null state makes
                // the click do nothing.
                if (chatMessageData.getUploadState() == null) {
                     com.welvilin.resalaty.MediaGroupOverlay.getOnOpenItem(mediaGroupOverlay).invoke(chatMessageData);
                }
                return;
            case 4:
                com.welvilin.resalaty.AnnouncementAdapter.selectItem((AnnouncementItem) this.target, (com.welvilin.resalaty.AnnouncementAdapter) this.argument);
                return;
            case 5:
                ((Dialog) this.target).dismiss();
                ((MediaPickerSheet) this.argument).send(new MediaPickerSheet.SendOptions(7, false));
                return;


            case 6:
                MediaPickerSheet.dismissWith((MediaPickerSheet) this.target, (Function0) this.argument);
                return;


            case 7:
                // Note the argument order: the TextView from argument goes first and the sheet
                // from target second.
                com.welvilin.resalaty.MediaPickerSheet.showAlbumMenu((TextView) this.argument, (MediaPickerSheet) this.target);
                return;


            case 8:
                AudioPlayerActivity.cycleSpeed((AudioPlayerActivity) this.target, (TextView) this.argument);
                return;


            case 9:CallHistoryActivity.applyFilter((CallHistoryActivity) this.target, (String) this.argument);
                return;


            case 10:
                com.welvilin.resalaty.ChatListAdapter.fireAddToList((com.welvilin.resalaty.ChatListAdapter) this.target, (com.welvilin.resalaty.ListItem.AddToList) this.argument);
                return;




            case 11:
                com.welvilin.resalaty.ChatListAdapter.onFamilyRowClick((com.welvilin.resalaty.ChatListAdapter) this.target, (com.welvilin.resalaty.ListItem.Family) this.argument);
                return;


            case 12:
                com.welvilin.resalaty.ChatListAdapter.onChatRowClick((com.welvilin.resalaty.ChatListAdapter) this.target, (ChatEntity) this.argument);
                return;


            case 13:
                com.welvilin.resalaty.BaseActivity activity3 = (com.welvilin.resalaty.BaseActivity) this.target;
                LinearLayout linearLayout = (LinearLayout) this.argument;
                com.welvilin.resalaty.DiscoverCard discoverCard = com.welvilin.resalaty.DiscoverCard.INSTANCE;
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(activity3);
                com.welvilin.resalaty.DiscoverCard.INSTANCE.getClass();
                // Records the dismissal as discover_dismissed = true in the private AppMeta
                // preferences; apply() writes asynchronously, so the click does not wait on disk.
                activity3.getSharedPreferences("AppMeta", Context.MODE_PRIVATE).edit().putBoolean("discover_dismissed", true).apply();
                // Fades the card to alpha 0 over 200 ms, and only when that animation ends does it
                // run ViewActionRunnable with code 1 on the same layout.
                linearLayout.animate().alpha(0.0f).setDuration(200).withEndAction(new ViewActionRunnable(linearLayout, 1)).start();
                // Shows an Arabic hint that points the user to the settings and help screens,
                // passing null, false and 12 for the remaining Snackbar options.
                com.welvilin.resalaty.Snackbar.showWithDefaults(com.welvilin.resalaty.Snackbar.INSTANCE, activity3, "تجدها في الإعدادات ← المساعدة", null, false, 12);
                return;


            case 14:
                E2eChatActivity e2eChatActivity = (E2eChatActivity) this.target;
                com.welvilin.resalaty.MessageState.Entry voice = (com.welvilin.resalaty.MessageState.Entry) this.argument;
                Object chatCompanion = com.welvilin.resalaty.E2eChatActivity.Companion;
                e2eChatActivity.playVoice(voice);
                return;


            case 15:com.welvilin.resalaty.MessageEditor.submit((com.welvilin.resalaty.MessageEditor) this.target, (TextView) this.argument);
                return;


            case 16:
                int i = com.welvilin.resalaty.EmojiPickerView.zeroIndex;
                ((com.welvilin.resalaty.EmojiPickerView) this.target).pickEmoji((TreeNode) this.argument);
                return;
            case 17:
                com.welvilin.resalaty.EmojiPickerView.setSearchText((com.welvilin.resalaty.EmojiPickerView) this.target, (String) this.argument);
                return;


            case 18:
                // Builds an ActionDispatcher2 with code 8 bound to the exams list activity, then
                // invokes it at once with the clicked AutoExam.
                new ActionDispatcher2(8, (com.welvilin.resalaty.AutoExamsListActivity) this.target).invoke((AutoExam) this.argument);
                return;


            case 19:
                ((ExamHistoryActivity) this.target).onDatePicked((Calendar) this.argument);
                return;
            case 20:
                com.welvilin.resalaty.TipPopup tipPopup = com.welvilin.resalaty.TipPopup.INSTANCE;
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate((Context) this.target);
                // The popup is read from the Ref.ObjectRef at click time, not when the listener is
                // built, so it can be filled in afterwards; while element is still null the click
                // only vibrates.
                PopupWindow popupWindow = (PopupWindow) ((Ref.ObjectRef) this.argument).element;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;


            case 21:
                ((com.welvilin.resalaty.DialogKit.ButtonSpec) this.target).getOnClick().invoke();

                ((Function0) this.argument).invoke();
                return;


            case 22:
                com.welvilin.resalaty.AccountSwitchChipFactory chipFactory = com.welvilin.resalaty.AccountSwitchChipFactory.INSTANCE;
                VibratorHelper.INSTANCE.getClass();
                // The target activity is used for the vibration and the argument activity hosts
                // the account selector.
                VibratorHelper.vibrate((androidx.fragment.app.FragmentActivity) this.target);
                com.welvilin.resalaty.AccountSwitcher2.INSTANCE.getClass();
                com.welvilin.resalaty.AccountSwitcher2.showAccountSelector((androidx.fragment.app.FragmentActivity) this.argument);
                return;


            case 23:
                LessonAlarmActivity lessonAlarmActivity = (LessonAlarmActivity) this.target;
                LessonInfo lessonInfo = (LessonInfo) this.argument;
                int stability = LessonAlarmActivity.STABILITY;

                String groupName = lessonInfo.getGroupName();

                String group;
                // A missing group name becomes an empty string, so subject "Math" with a null
                // group is sent as "Math - []", and with group "A" as "Math - [A]".
                if (groupName == null) {
                    group = "";
                } else {
                    group = groupName;
                }

                lessonAlarmActivity.startActivity(new Intent(lessonAlarmActivity, (Class<?>) MaterialsActivity.class).putExtra("SUBJECT_ID", lessonInfo.getSubjectId()).putExtra("SUBJECT_NAME", lessonInfo.getSubjectName() + " - [" + group + ']'));
                // The alarm screen closes only after the materials screen has been started from
                // it.
                lessonAlarmActivity.finish();
                return;


            case 24:
                SheetHolder sheetHolder = (SheetHolder) this.target;
                com.welvilin.resalaty.NotificationChannelSetup.Alert alert = (com.welvilin.resalaty.NotificationChannelSetup.Alert) this.argument;
                // The sheet is dismissed before the alert's PendingIntent is sent. A null intent
                // is skipped, and any exception from send() is swallowed, so the user only sees
                // the sheet close.
                sheetHolder.getDialog().dismiss();
                try {
                    PendingIntent open = alert.getOpen();
                    if (open != null) {
                        open.send();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 25:
                SheetHolder sheetHolder2 = (SheetHolder) this.target;
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) this.argument;
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                // The sheet is dismissed before the live room activity finishes.
                sheetHolder2.getDialog().dismiss();
                liveRoomActivity.finish();
                return;
            case 26:
                ValueConsumer consumer = (ValueConsumer) this.target;
                Participant participant = (Participant) this.argument;
                int initialCount2 = LiveRoomActivity.INITIAL_COUNT;
                // A null consumer makes the click a no-op; otherwise the participant from argument
                // is passed to it.
                if (consumer != null) {
                    consumer.invoke(participant);
                    return;
                }
                return;
            case 27:
                LiveRoomActivity liveRoomActivity2 = (LiveRoomActivity) this.target;
                Participant participant2 = (Participant) this.argument;
                int initialCount3 = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity2.showParticipantMenu(participant2);
                return;
            case 28:
                Function0 valueSupplier = (Function0) this.target;
                LiveRoomActivity liveRoomActivity3 = (LiveRoomActivity) this.argument;
                int initialCount4 = LiveRoomActivity.INITIAL_COUNT;

                // The supplier's return value is ignored; it runs only for its effect, and then
                // the activity schedules hiding its bars.
                valueSupplier.invoke();
                liveRoomActivity3.scheduleHideBars();
                return;
            default:
                ((com.welvilin.resalaty.AudioNoteOverlay) this.target).clearBubble((LinearLayout) this.argument);
                return;
        }
    }
}
