/*
 * One long-click listener class serves many screens. `kind` selects the action, `target` is the
 * object that acts, and `argument` is the data it acts on. Each case casts both fields to the
 * types it expects, so a mismatched pairing throws `ClassCastException` on long press. Every
 * branch returns true, telling Android the long click was consumed.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welvilin.resalaty.AppToast;
import com.welvilin.resalaty.ChatListAdapter;
import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.LiveRoomController;
import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.StatementPdfActivity;
import com.welvilin.resalaty.SubjectAdapter;
import com.welvilin.resalaty.SupportGroupMonitorActivity;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;

public final class LongClickHandler2 implements View.OnLongClickListener {

    /**
     * Codes 0 to 11 pick an explicit case; any other value falls through to the to-do sheet in the
     * default branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public LongClickHandler2(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // Shows reaction details for the pressed chat message.
                MessageAdapter.notifyReactDetails((MessageAdapter) this.target, (ChatMessageData) this.argument);
                return true;
            case 1:
                MediaPickerSheet.showSendMenuIfSelected((MediaPickerSheet) this.target, (FrameLayout) this.argument);
                return true;
            case 2:
                // Here `target` is the dialog and `argument` is the sheet, the reverse of the
                // roles in case 1.
                MediaPickerSheet.reopenSendMenu((Dialog) this.target, (MediaPickerSheet) this.argument);
                return true;
            case 3:
                // The target is the schedule list's long-press callback (CallbackDispatcher: delete a personal event).
                ((kotlin.jvm.functions.Function1) this.target).invoke((ScheduleData) this.argument);
                return true;
            case 4:
                ((ChatListAdapter) this.target).toggleSelection((ChatEntity) this.argument);
                return true;
            case 5:
                LiveRoomActivity liveRoomActivity = (LiveRoomActivity) this.target;
                LiveRoomController.Participant participant = (LiveRoomController.Participant) this.argument;
                int i2 = LiveRoomActivity.INITIAL_COUNT;
                liveRoomActivity.showParticipantMenu(participant);
                return true;
            case 6:
                LiveRoomActivity liveRoomActivity2 = (LiveRoomActivity) this.target;
                String notice = (String) this.argument;
                int i3 = LiveRoomActivity.INITIAL_COUNT;
                LiveRoomActivity.showNotice(liveRoomActivity2, notice, 1200L);
                return true;
            case 7:
                // The material data is passed first and the adapter second, the reverse of the
                // field order.
                SubjectAdapter.showScheduleOptions((MaterialData) this.argument, (SubjectAdapter) this.target);
                return true;
            case 8:
                MessagesActivity messagesActivity = (MessagesActivity) this.target;
                String toastText = (String) this.argument;
                TextUtil.showToastFromActivity(AppToast.INSTANCE, messagesActivity, toastText, 0);
                return true;
            case 9:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Ref.ObjectRef holder = (Ref.ObjectRef) this.argument;
                SettingsActivity.SettingsActivityCompanion companion2 = SettingsActivity.Companion;
                // Copies holder.element to the clipboard as plain text, then confirms with a short
                // toast. The cast fails if value is not a CharSequence.
                Object systemService = settingsActivity.getSystemService("clipboard");
                // `getClass()` throws early if the clipboard service is null, before the
                // `ClipboardManager` cast.
                systemService.getClass();
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("\u0627\u0644\u0625\u0635\u062f\u0627\u0631", (CharSequence) holder.element));
                AppToast.INSTANCE.getClass();
                AppToast.makeText(settingsActivity, "\u0646\u064f\u0633\u062e \u0631\u0642\u0645 \u0627\u0644\u0625\u0635\u062f\u0627\u0631", Toast.LENGTH_SHORT).show();
                return true;
            case 10:
                StatementPdfActivity statementPdfActivity = (StatementPdfActivity) this.target;
                String statementToast = (String) this.argument;
                StatementPdfActivity.PdfActivityCompanion companion3 = StatementPdfActivity.Companion;
                AppToast.INSTANCE.getClass();
                AppToast.makeText(statementPdfActivity, statementToast, Toast.LENGTH_SHORT).show();
                return true;
            case 11:
                SupportGroupMonitorActivity supportGroupMonitorActivity = (SupportGroupMonitorActivity) this.target;
                SupGroupMsg msg = (SupGroupMsg) this.argument;
                // Each entry pairs an action key with its menu item. "ignore" is added only when
                // the message has reports, so positions shift: without reports "delete" is index
                // 2, with reports index 3.
                ArrayList keyedItems = new ArrayList();
                keyedItems.add(new Pair("mute", new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_bell_off, "\u0643\u062a\u0645 \u0627\u0644\u0645\u0631\u0633\u0650\u0644 24 \u0633\u0627\u0639\u0629", "\u0641\u064a \u0647\u0630\u0647 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u0648\u062d\u062f\u0647\u0627", false)));
                keyedItems.add(new Pair("unmute", new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act_retry, "\u0631\u0641\u0639 \u0627\u0644\u0643\u062a\u0645 \u0639\u0646\u0647", null, false)));
                if (msg.getReported() > 0) {
                    keyedItems.add(new Pair("ignore", new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_act_close, "\u062a\u062c\u0627\u0647\u0644 \u0627\u0644\u0628\u0644\u0627\u063a", null, false)));
                }
                // Only the delete entry passes true as the last `MenuItem` flag.
                keyedItems.add(new Pair("delete", new UiDialogs.MenuItem(ResourceIds.DrawableRes.ic_msg_trash, "\u062d\u0630\u0641 \u0644\u0644\u062c\u0645\u064a\u0639", null, true)));
                UiDialogs uiDialogs = UiDialogs.INSTANCE;
                String title = msg.getSenderName();
                List list = keyedItems;
                // Drops the keys and keeps the order, so a shown item's position matches its index
                // in keyedItems.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add((UiDialogs.MenuItem) ((Pair) it.next()).getSecond());
                }
                // The callback receives `keyedItems` with their keys, not the stripped list,
                // together with the activity and the message.
                NavigateAction navigateAction = new NavigateAction(keyedItems, supportGroupMonitorActivity, msg, 21);
                uiDialogs.getClass();
                UiDialogs.showActionSheet(supportGroupMonitorActivity, title, arrayList, null, (kotlin.jvm.functions.Function1) navigateAction);
                return true;
            default:
                TodoActivity todoActivity = (TodoActivity) this.target;
                TodoTask item = (TodoTask) this.argument;
                int zero = TodoActivity.ZERO;
                todoActivity.getClass();
                // `ActivityLambda` code 2 binds the pressed task to the sheet's action, and the
                // returned dialog is shown at once.
                todoActivity.showSheet(new ActivityLambda(todoActivity, item, 2)).show();
                return true;
        }
    }
}
