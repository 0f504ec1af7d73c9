/*
 * Routes every click on the messages screen through one listener. The action code given at
 * construction selects a branch that calls either a static handler on MessagesActivity or an
 * instance method on the activity. Codes 0 to 28 each map to one operation, and any other code
 * falls to the default, which does the same as case 18: it vibrates and reloads. Only case 26 adds
 * logic of its own, guarding the attach sheet and falling back to a popup menu when showing the
 * sheet throws.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.welvilin.resalaty.CallHistoryActivity;
import com.welvilin.resalaty.GroupDialogs;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ProgressStatementActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.List;
import java.util.Objects;

public final class MessagesClickListener2 implements View.OnClickListener {
    /**
     * Set once at construction; values outside 0 to 28 behave like 18.
     */
    public final int action;

    public final MessagesActivity activity;

    public MessagesClickListener2(MessagesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MessagesActivity activity = this.activity;
        switch (action) {
            case 0:
                MessagesActivity.onBackClick(activity);
                return;
            case 1:
                MessagesActivity.onSearchClick(activity);
                return;
            case 2:
                MessagesActivity.onCloseSearchClick(activity);
                return;
            case 3:
                MessagesActivity.onSearchUpClick(activity);
                return;
            case 4:
                MessagesActivity.onSearchDownClick(activity);
                return;
            case 5:
                // Only this case and case 26 make use of the clicked view.
                MessagesActivity.onMoreClick(view, activity);
                return;
            case 6: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.openProfile();
                return;
            }
            case 7: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                GroupDialogs groupDialogs = GroupDialogs.INSTANCE;
                // The group dialog receives a MessageActionHandler built with code 3 over the same
                // activity.
                MessageActionHandler messageActionHandler = new MessageActionHandler(activity, 3);
                Objects.requireNonNull(groupDialogs);
                GroupDialogs.INSTANCE.openGroupDialog(activity, 0, messageActionHandler);
                return;
            }
            case 8: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.openChat(null);
                return;
            }
            case 9:
                MessagesActivity.onNewChatClick(activity);
                return;
            case 10: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.showGroupInfo();
                return;
            }
            case 11: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                ProgressStatementActivity.Companion.getClass();
                // Opens the progress statement with the HISTORY extra set to true.
                activity.startActivity(new Intent(activity, ProgressStatementActivity.class).putExtra("HISTORY", true));
                return;
            }
            case 12: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.showStarred();
                return;
            }
            case 13:
                MessagesActivity.onScrollDownClick(activity);
                return;
            case 14:
                MessagesActivity.onCancelReplyClick(activity);
                return;
            case 15: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.startVoiceRecording();
                return;
            }
            case 16:
                MessagesActivity.onCancelEditClick(activity);
                return;
            case 17: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.clearSelection();
                return;
            }
            case 18: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                VibratorHelper.INSTANCE.getClass();
                // Same steps as the default branch: haptic feedback first, then a forced reload.
                VibratorHelper.vibrate(activity);
                activity.reload(true);
                return;
            }
            case 19: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.openNotifications();
                return;
            }
            case 20: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.toggleMute();
                return;
            }
            case 21: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.copySelected();
                return;
            }
            case 22: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.shareSelected();
                return;
            }
            case 23: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.deleteSelected();
                return;
            }
            case 24:
                MessagesActivity.onCameraClick(activity);
                return;
            case 25:
                MessagesActivity.onEmojiClick(activity);
                return;
            case 26: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                // The attach sheet opens only when sending is allowed and no upload is in
                // progress; otherwise the click is ignored.
                if (activity.canSendMessages() && !activity.isUploading()) {
                    try {
                        activity.showAttachSheet();
                        return;
                    } catch (Exception e) {
                        // If showing the sheet throws, the error is logged under the ATTACH tag. A
                        // two-item popup, "photos and video" and "file / document", is then
                        // anchored on the clicked view, and a MessagesActionHandler with code 24
                        // handles the choice.
                        Log.e("ATTACH", "sheet", e);
                        UiDialogs uiDialogs = UiDialogs.INSTANCE;
                        UiDialogs.MenuItem[] menuItems = new UiDialogs.MenuItem[2];
                        menuItems[0] = new UiDialogs.MenuItem(0, "صور وفيديو", null, false);
                        menuItems[1] = new UiDialogs.MenuItem(0, "ملف / مستند", null, false);
                        List options = kotlin.collections.CollectionsKt.listOf(menuItems);
                        MessagesActionHandler messagesActionHandler = new MessagesActionHandler(activity, 24);
                        Objects.requireNonNull(uiDialogs);
                        UiDialogs.showPopupMenu(view, options, (kotlin.jvm.functions.Function1) messagesActionHandler);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 27: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                // The missed-call count is reset to 0 before call history opens.
                activity.setMissedCallCount(0);
                activity.startActivity(new Intent(activity, CallHistoryActivity.class));
                return;
            }
            case 28: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                activity.showCallOptions();
                return;
            }
            // Every code outside 0 to 28 ends here.
            default: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(activity);
                activity.reload(true);
                return;
            }
        }
    }
}
