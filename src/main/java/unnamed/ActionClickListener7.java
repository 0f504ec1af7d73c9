/*
 * Dispatches a button click to one of many screen actions, chosen by an integer kind. The actions
 * include toggling message reactions, confirming a live-room participant selection, restyling chip
 * or toggle groups, confirming cache deletion, sending a file with a caption, cycling through
 * pinned or marked messages, overriding a media track and sharing a card. Four untyped slots carry
 * each action's arguments, and each branch casts them to the types it expects. The constructors
 * with a fixed kind place their arguments in the exact slots that branch reads. The listener's
 * fields are final, so any shared mutable state lives in the Kotlin Ref holders or collections
 * passed in. Branches write to those holders so the caller's closures see the new values. A kind
 * paired with slot contents of other types fails with a ClassCastException only when the click
 * happens, not at construction.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import com.welvilin.resalaty.BaseActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.DialogOwner;
import com.welvilin.resalaty.ClassScheduleUi;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.MainActivity;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.NoteOverlay;
import com.welvilin.resalaty.ProfileReminder;
import com.welvilin.resalaty.SelfTestSectionsActivity;
import com.welvilin.resalaty.SelfTestSessionActivity;
import com.welvilin.resalaty.ShareSheet;
import com.welvilin.resalaty.MediaCache;
import com.welvilin.resalaty.StorageUsageViews;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeacherLiveLogActivity;
import com.welvilin.resalaty.Theme;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiDialogs;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by several screens: {@code kind} selects the action and the
 * four captured values are its arguments.
 */
public final class ActionClickListener7 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 through 21 have explicit cases, and any other value,
     * including a negative one, runs the default topic selection.
     */
    public final int kind;
    /**
     * Argument slots whose meaning depends entirely on kind. For example, kind 0 reads an
     * activity, a message, an emoji string and a dialog owner, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Generic constructor that stores the slots exactly as given, so the caller must match the
     * layout that the chosen kind's branch casts.
     */
    public ActionClickListener7(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 13. The source string goes into third and the gate into fourth, which matches the
     * order case 13 reads them back in.
     */
    public ActionClickListener7(BottomSheetDialog dialog, Activity activity, ProfileGate gate, String source) {
        this.kind = 13;
        this.first = dialog;
        this.second = activity;
        this.fourth = gate;
        this.third = source;
    }

    @Override
    public final void onClick(View view) {
        // The caption stays null unless case 6 finds non-null text. The index defaults to 0, which
        // case 8 uses when the stored position is out of range.
        String caption = null;
        int index = 0;
        Object fourth = this.fourth;
        Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.kind) {
            case 0: {
                MessagesActivity messagesActivity = (MessagesActivity) first;
                ChatMessageData chatMessageData = (ChatMessageData) second;
                String emoji = (String) third;
                DialogOwner dialogOwner = (DialogOwner) fourth;
                int flags = MessagesActivity.FLAGS;
                // The reaction is toggled before the dismissal. Any exception thrown while
                // dismissing is caught and ignored, so the toggle stands either way.
                messagesActivity.toggleReaction(chatMessageData, emoji);
                try {
                    dialogOwner.$dlg.dismiss();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 1: {
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) first;
                Function1 onSelected = (Function1) second;
                Ref.ObjectRef selectionHolder = (Ref.ObjectRef) third;
                Ref.ObjectRef renderHolder = (Ref.ObjectRef) fourth;
                // Walks the participants in the room's own order and keeps those whose identity is
                // in the selected set. Example: participants A, B, C with the set {C, A} give the
                // list [A, C].
                ArrayList participants = LiveRoomActivity.getParticipants(liveRoomActivity);
                ArrayList selected = new ArrayList();
                Iterator it = participants.iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        LiveRoomController.Participant participant = (LiveRoomController.Participant) next;
                        AbstractCollection selectedIds = (LinkedHashSet) selectionHolder.element;
                        // A null selection set ends the click with no effect. That happens after
                        // an earlier confirm has cleared the holder.
                        if (selectedIds == null) {
                            return;
                        }
                        if (selectedIds.contains(participant.getIdentity())) {
                            selected.add(next);
                        }
                    } else if (selected.isEmpty()) {
                        liveRoomActivity.showBanner(1800L,
                                "\u062d\u062f\u0651\u062f \u0637\u0627\u0644\u0628\u0627\u064b \u0623\u0648\u0651\u0644\u0627\u064b",
                                Theme.Accent.gold);
                        return;
                    } else {
                        // The selection callback runs first, then the holder is cleared, then the
                        // UI is re-rendered. An unset render holder raises Kotlin's
                        // uninitialized-property exception instead of silently skipping the
                        // refresh.
                        onSelected.invoke(selected);
                        selectionHolder.element = null;
                        Object render = renderHolder.element;
                        if (render != null) {
                            ((Function0) render).invoke();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("render");
                            throw null;
                        }
                    }
                }
            }
            case 2: {
                Ref.ObjectRef styleHolder = (Ref.ObjectRef) first;
                String style = (String) third;
                ArrayList styleViews = (ArrayList) second;
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) fourth;
                int initialCount = LiveRoomActivity.INITIAL_COUNT;
                // The chosen style is written into the shared holder before restyling, because
                // updateStyleSelection reads the current choice from that holder.
                styleHolder.element = style;
                LiveRoomActivity.updateStyleSelection(styleViews, styleHolder, liveRoomActivity);
                return;
            }
            case 3:
                // Delegates entirely to MainActivity with the two views and the input method
                // manager.
                MainActivity.clearPhoneInput((MainActivity) first, (View) second, (View) third, (InputMethodManager) fourth);
                return;
            case 4: {
                Ref.BooleanRef booleanHolder = (Ref.BooleanRef) first;
                UiDialogs.SheetHolder sheetHolder = (UiDialogs.SheetHolder) second;
                Function2 actionCallback = (Function2) third;
                Ref.ObjectRef dayHolder = (Ref.ObjectRef) fourth;
                ClassScheduleUi classScheduleUi = ClassScheduleUi.INSTANCE;
                // The flag is set to true before the sheet is dismissed, so anything that reads it
                // during or after the dismissal sees it set. The callback then receives an empty
                // list and the current day value.
                booleanHolder.element = true;
                sheetHolder.getDialog().dismiss();
                actionCallback.invoke(CollectionsKt.emptyList(), dayHolder.element);
                return;
            }
            case 5: {
                MediaCache.CacheUsage cacheUsage = (MediaCache.CacheUsage) first;
                UiDialogs.SheetHolder sheetHolder = (UiDialogs.SheetHolder) second;
                final Activity activity = (Activity) third;
                SettingsAction settingsAction = (SettingsAction) fourth;
                StorageUsageViews storageUsageViews = StorageUsageViews.INSTANCE;
                // With a total of zero, nothing happens and the sheet stays open. Only a positive
                // total dismisses it and asks for confirmation.
                if (cacheUsage.getTotal() > 0L) {
                    sheetHolder.getDialog().dismiss();
                    UiDialogs uiDialogs = UiDialogs.INSTANCE;
                    StorageUsageViews sizeFormatter = StorageUsageViews.INSTANCE;
                    long total = cacheUsage.getTotal();
                    sizeFormatter.getClass();
                    // The title embeds formatBytes of the same total that passed the check. The
                    // last argument is a LambdaTask with tag 7 that captures the cache usage, the
                    // activity and the settings action.
                    UiDialogs.showConfirm(activity,
                            "\u0645\u0633\u062d " + StorageUsageViews.formatBytes(total)
                                    + " \u0645\u0646 \u0627\u0644\u0647\u0627\u062a\u0641\u061f",
                            "\u062a\u064f\u062d\u0630\u0641 \u0627\u0644\u0645\u0642\u0627\u0637\u0639 \u0648\u0627\u0644\u0643\u062a\u0628 \u0648\u0627\u0644\u0635\u0648\u0631 \u0627\u0644\u0645\u062d\u0641\u0648\u0638\u0629. \u0644\u0627 \u064a\u0636\u064a\u0639 \u0634\u064a\u0621\u064c \u0645\u0646 \u062d\u0633\u0627\u0628\u0643 \u2014 \u062a\u064f\u0646\u0632\u064e\u0651\u0644 \u0645\u0646 \u062c\u062f\u064a\u062f \u062d\u064a\u0646 \u062a\u0641\u062a\u062d\u0647\u0627.",
                            "\u0645\u0633\u062d", "\u0625\u0644\u063a\u0627\u0621", 0, null, null,
                            (Function0) new LambdaTask(cacheUsage, activity, settingsAction, 7));
                }
                return;
            }
            case 6: {
                AppCompatDialog dialog = (BottomSheetDialog) second;
                MessagesActivity messagesActivity = (MessagesActivity) first;
                EditText editText = (EditText) third;
                File file = (File) fourth;
                int flags = MessagesActivity.FLAGS;
                // The sheet is dismissed before the file is sent. The caption is the input text
                // with surrounding whitespace trimmed, so "  hi " becomes "hi".
                dialog.dismiss();
                Editable text = editText.getText();
                if (text != null) {
                    String rawText = text.toString();
                    if (rawText != null) {
                        caption = StringsKt.trim(rawText).toString();
                    }
                }
                // A missing caption is sent as an empty string, so sendFile never receives null
                // here.
                messagesActivity.sendFile(file, caption == null ? "" : caption);
                return;
            }
            case 7: {
                MessagesActivity messagesActivity = (MessagesActivity) first;
                ChatMessageData chatMessageData = (ChatMessageData) second;
                ReactionUser reactionUser = (ReactionUser) third;
                AppCompatDialog dialog = (BottomSheetDialog) fourth;
                int flags = MessagesActivity.FLAGS;
                // Uses the emoji stored on the tapped reaction entry. Unlike case 0, the dismissal
                // here is not wrapped in a try block.
                messagesActivity.toggleReaction(chatMessageData, reactionUser.getEmoji());
                dialog.dismiss();
                return;
            }
            case 8: {
                String filter = (String) third;
                MessagesActivity messagesActivity = (MessagesActivity) first;
                Function0 positionSupplier = (Function0) second;
                Function1 positionSetter = (Function1) fourth;
                int flags = MessagesActivity.FLAGS;
                List messages;
                // Only the exact string "pinned" selects pinned messages. Any other filter value
                // walks the marked messages.
                if (filter.equals("pinned")) {
                    messages = messagesActivity.getPinnedMessages();
                } else {
                    messages = messagesActivity.getMarkedMessages();
                }
                if (!messages.isEmpty()) {
                    // The supplier holds the next position to visit. A stored value at or beyond
                    // the list size is ignored, and the jump goes to index 0.
                    int stored = ((Number) positionSupplier.invoke()).intValue();
                    if (stored < messages.size()) {
                        index = stored;
                    }
                    messagesActivity.scrollToMessage(((ChatMessageData) messages.get(index)).getId());
                    // Stores the following position modulo the list size. Example: with 3 messages
                    // and an index of 2, the next stored position is 0, so repeated taps cycle
                    // through the list.
                    positionSetter.invoke(Integer.valueOf((index + 1) % messages.size()));
                    messagesActivity.updateJumpButtons();
                    return;
                }
                // With an empty list, the position, scroll and jump buttons are all left
                // untouched.
                return;
            }
            case 9: {
                AppCompatDialog sheet = (BottomSheetDialog) second;
                Integer choice = (Integer) third;
                Dialog dialog = (Dialog) fourth;
                MessagesActivity messagesActivity = (MessagesActivity) first;
                int flags = MessagesActivity.FLAGS;
                // The bottom sheet closes first, then the choice is applied to the parent dialog
                // through the activity.
                sheet.dismiss();
                MessagesActivity.applyDialogChoice(dialog, messagesActivity, choice);
                return;
            }
            case 10:
                // Delegates with the text view first, then the activity, message and text, which
                // matches the constructor that places the activity in first.
                MessagesActivity.onMessageTextAction((TextView) third, (MessagesActivity) first, (ChatMessageData) second, (CharSequence) fourth);
                return;
            case 11: {
                TrackSelectionAdapter trackSelectionAdapter = (TrackSelectionAdapter) first;
                PlayerControl playerControl = (PlayerControl) second;
                TrackGroup trackGroup = (TrackGroup) third;
                TrackOption trackInfo = (TrackOption) fourth;
                // The whole action is skipped unless the player reports command 29 as available.
                // Otherwise the click does nothing and the settings window stays open.
                if (playerControl.isCommandAvailable(29)) {
                    // Replaces the parameters with a copy that overrides this group to the single
                    // chosen track index and re-enables that track type if it was disabled.
                    playerControl.setTrackParameters(playerControl.getTrackParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(trackInfo.trackIndex))).setTrackTypeDisabled(trackInfo.groupInfo.getType(), false).build());
                    String label = trackInfo.label;
                    // Only track type 0 writes the chosen label into slot 1 of the owner's
                    // settings subtexts. Other types leave those labels unchanged.
                    switch (trackSelectionAdapter.trackType) {
                        case 0:
                            trackSelectionAdapter.owner.settingsAdapter.subTexts[1] = label;
                            break;
                    }
                    trackSelectionAdapter.owner.settingsWindow.dismiss();
                    return;
                }
                return;
            }
            case 12: {
                androidx.fragment.app.FragmentActivity host = (androidx.fragment.app.FragmentActivity) first;
                AppCompatDialog dialog = (BottomSheetDialog) second;
                List list = (List) third;
                Ref.IntRef intHolder = (Ref.IntRef) fourth;
                ShareSheet shareSheet = ShareSheet.INSTANCE;
                // Builds the share intent from the host, the list and the int holder, wraps it in
                // a system chooser with a titled prompt, and then closes the sheet.
                host.startActivity(Intent.createChooser(new Intent(ShareSheet.createShareIntent(host, list, intHolder)),
                        "\u0645\u0634\u0627\u0631\u0643\u0629 \u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u0637\u0627\u0644\u0628"));
                dialog.dismiss();
                return;
            }
            case 13:
                // Passes third and fourth in swapped order relative to the slot names, matching
                // how the kind 13 constructor stored the source and the gate.
                ProfileReminder.openSupportChat((BottomSheetDialog) first, (Activity) second, (ProfileGate) fourth, (String) third);
                return;
            case 14: {
                StationRecord stationRecord = (StationRecord) first;
                SelfTestSectionsActivity selfTestSectionsActivity = (SelfTestSectionsActivity) second;
                StIsland stIsland = (StIsland) third;
                SelfTestSectionsActivity.SectionAdapter.SectionViewHolder sectionViewHolder = (SelfTestSectionsActivity.SectionAdapter.SectionViewHolder) fourth;
                // Without a station record, a short toast is shown and nothing is opened. The
                // message depends on whether the island's progress has reached 100 percent.
                if (stationRecord == null) {
                    AppToast appToast = AppToast.INSTANCE;
                    String message;
                    if (stIsland.getProgressPct() >= 100) {
                        message = "\u0623\u062a\u0645\u0645\u062a \u0647\u0630\u0647 \u0627\u0644\u062c\u0632\u064a\u0631\u0629";
                    } else {
                        message = "\u0644\u0627 \u0645\u062d\u0637\u0629 \u0645\u0641\u062a\u0648\u062d\u0629 \u0647\u0646\u0627 \u0628\u0639\u062f";
                    }
                    appToast.getClass();
                    AppToast.makeText(selfTestSectionsActivity, message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // With a station, the click is forwarded by simulating a tap on the row's jump
                // view, so that view's own listener decides what opens.
                sectionViewHolder.getTvJump().performClick();
                return;
            }
            case 15:
                ((SelfTestSessionActivity) first).selectBlock((TextView) second, (FrameLayout) third, (Option) fourth);
                return;
            case 16: {
                TeacherExamEditorActivity teacherExamEditorActivity = (TeacherExamEditorActivity) first;
                Calendar calendar = (Calendar) second;
                Calendar minCalendar = (Calendar) third;
                TextView textView = (TextView) fourth;
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                // Opens the date picker starting at the given calendar, with the minimum date
                // taken from the second calendar's milliseconds. Callback mode 0 receives the
                // calendar and the text view to update.
                CalendarPicker.showDialog(teacherExamEditorActivity,
                        "\u064a\u0646\u062a\u0647\u064a \u0641\u064a", calendar, minCalendar.getTimeInMillis(),
                        new CalendarPickerCallback(calendar, textView, teacherExamEditorActivity, 0));
                return;
            }
            case 17: {
                LinkedHashSet selection = (LinkedHashSet) first;
                LinkedHashSet pendingSelection = (LinkedHashSet) second;
                AppCompatDialog dialog = (BottomSheetDialog) third;
                Function0 refreshCallback = (Function0) fourth;
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                // Copies the pending set into the existing selection rather than replacing it.
                // Holders of the same set object see the change, and the order follows the pending
                // set's insertion order.
                selection.clear();
                selection.addAll(pendingSelection);
                // The dialog is dismissed before the refresh callback runs, so the refresh happens
                // after the sheet has closed.
                dialog.dismiss();
                refreshCallback.invoke();
                return;
            }
            case 18: {
                Ref.ObjectRef toggleHolder = (Ref.ObjectRef) first;
                String toggle = (String) third;
                ArrayList toggleViews = (ArrayList) second;
                TeacherExamEditorActivity teacherExamEditorActivity = (TeacherExamEditorActivity) fourth;
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                // Stores the chosen toggle value before restyling, because updateToggleStyles
                // reads the current choice from the holder.
                toggleHolder.element = toggle;
                TeacherExamEditorActivity.updateToggleStyles(toggleViews, toggleHolder, teacherExamEditorActivity);
                return;
            }
            case 19: {
                TeacherExamEditorActivity teacherExamEditorActivity = (TeacherExamEditorActivity) first;
                Ref.ObjectRef imageHolder = (Ref.ObjectRef) second;
                // Passes the boolean holder, image holder and container in the order
                // showImageSourcePicker expects, with the activity last.
                TeacherExamEditorActivity.showImageSourcePicker((Ref.BooleanRef) third, imageHolder, (LinearLayout) fourth, teacherExamEditorActivity);
                return;
            }
            case 20: {
                TeacherLiveLogActivity teacherLiveLogActivity = (TeacherLiveLogActivity) first;
                LiveLectureRow liveLectureRow = (LiveLectureRow) second;
                LiveLectureStudent liveLectureStudent = (LiveLectureStudent) third;
                LambdaTask onDone = (LambdaTask) fourth;
                // Marks the student on this lecture using both IDs. The three middle arguments are
                // null, and onDone is handed over to run when applyLiveMark decides.
                TeacherLiveLogActivity.applyLiveMark(teacherLiveLogActivity, liveLectureRow.getId(), liveLectureStudent.getId(), null, null, null, onDone);
                return;
            }
            case 21: {
                Ref.ObjectRef subjectHolder = (Ref.ObjectRef) first;
                String subject = (String) third;
                ArrayList subjectViews = (ArrayList) second;
                TodoActivity todoActivity = (TodoActivity) fourth;
                int zero = TodoActivity.ZERO;
                // Stores the chosen subject so updateSubjectChips can restyle every chip against
                // the new value.
                subjectHolder.element = subject;
                TodoActivity.updateSubjectChips(subjectViews, subjectHolder, todoActivity);
                return;
            }
            default:
                // Reached for any kind outside 0 through 21, so a caller wanting topic selection
                // can pass any such value.
                NoteOverlay.selectTopic((Ref.ObjectRef) first, (AudioNoteOverlay.Topic) second, (ArrayList) third, (NoteOverlay) fourth);
                return;
        }
    }

    /**
     * Fixes kind 6. The dialog goes into second and the activity into first, matching case 6's
     * casts.
     */
    public ActionClickListener7(BottomSheetDialog dialog, MessagesActivity activity, EditText input, File file) {
        this.kind = 6;
        this.second = dialog;
        this.first = activity;
        this.third = input;
        this.fourth = file;
    }

    /**
     * Fixes kind 9. The sheet is in second, the choice in third, the parent dialog in fourth and
     * the activity in first.
     */
    public ActionClickListener7(BottomSheetDialog dialog, Integer choice, Dialog parentDialog, MessagesActivity activity) {
        this.kind = 9;
        this.second = dialog;
        this.third = choice;
        this.fourth = parentDialog;
        this.first = activity;
    }

    /**
     * Holder, value, views and activity layout read by kinds 2, 18 and 21. The kind is supplied by
     * the caller, which must pick one of those three.
     */
    public ActionClickListener7(Ref.ObjectRef holder, String value, ArrayList views, BaseActivity activity, int kind) {
        this.kind = kind;
        this.first = holder;
        this.third = value;
        this.second = views;
        this.fourth = activity;
    }

    /**
     * Puts the activity in first for the message-screen kinds. Callers supply the other three
     * slots in whatever order their kind's branch casts them.
     */
    public ActionClickListener7(Object third, MessagesActivity activity, Object second, Object fourth, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = activity;
        this.second = second;
        this.fourth = fourth;
    }
}
