/*
 * Routes a click in LiveRoomActivity to one action, picked by the index fixed at construction, so
 * one listener class serves many buttons. Most indices call straight into the activity: leaving,
 * the control button, closing or sending chat, countdown setup, the top panel, and a confirm
 * dialog. That dialog's confirm action is a LiveRoomActions built on the same activity. Index 0
 * alone starts a system settings screen and then shows a long message bar.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welvilin.resalaty.LiveRoomActivity;
import com.welvilin.resalaty.SessionFocus;
import com.welvilin.resalaty.Snackbar;

public final class LiveRoomClickListener implements View.OnClickListener {
    public final LiveRoomActivity activity;
    public final int index;

    public LiveRoomClickListener(LiveRoomActivity liveRoomActivity, int partId) {
        this.index = partId;
        this.activity = liveRoomActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                SessionFocus sessionFocus = SessionFocus.INSTANCE;
                // startActivity throws when nothing handles the notification-policy settings
                // action, so the general settings screen opens instead. The message below shows in
                // both cases.
                try {
                    this.activity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                } catch (Exception exception) {
                    this.activity.startActivity(new Intent("android.settings.SETTINGS"));
                }
                Snackbar.INSTANCE.getClass();
                Snackbar.makeText(this.activity, "\u0641\u0639\u0651\u0644 \u00ab\u0646\u062c\u0645\u0629\u00bb \u062b\u0645 \u0627\u0631\u062c\u0639", Toast.LENGTH_LONG).show();
                return;
            case 1:
                int i = LiveRoomActivity.INITIAL_COUNT;
                // Indices 1 and 2 make the same exit request.
                this.activity.requestExit();
                return;
            case 2:
                int i2 = LiveRoomActivity.INITIAL_COUNT;
                this.activity.requestExit();
                return;
            case 3:
                int i3 = LiveRoomActivity.INITIAL_COUNT;
                this.activity.handleControlClick();
                return;
            case 4:
                int i4 = LiveRoomActivity.INITIAL_COUNT;
                this.activity.setChatOpen(false);
                return;
            case 5:
                int i5 = LiveRoomActivity.INITIAL_COUNT;
                this.activity.sendChatMessage();
                return;
            case 6:
                LiveRoomActivity.showCountdownSetup(this.activity);
                return;
            case 7:
                LiveRoomActivity.toggleTopPanel(this.activity);
                return;
            case 8:
                LiveRoomActivity liveRoomActivity3 = this.activity;
                // The confirm action is a LiveRoomActions holding this activity with index 0. The
                // boolean, the null and the 80 are passed to showConfirmDialog as they stand.
                LiveRoomActivity.showConfirmDialog(liveRoomActivity3, "\u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u0645\u062d\u0627\u0636\u0631\u0629\u061f", "\u064a\u062a\u0648\u0642\u0651\u0641 \u0627\u0644\u0639\u062f\u0651 \u0648\u064a\u064f\u0628\u0644\u064e\u0651\u063a \u0627\u0644\u0637\u0644\u0627\u0628 \u0627\u0644\u0630\u064a\u0646 \u062f\u062e\u0644\u0648\u0627 \u0623\u0646\u0651 \u0627\u0644\u0645\u062d\u0627\u0636\u0631\u0629 \u0627\u0646\u062a\u0647\u062a.", "\u0623\u0644\u063a\u0650 \u0627\u0644\u0645\u062d\u0627\u0636\u0631\u0629", true, new LiveRoomActions(liveRoomActivity3, 0), null, 80);
                return;
            // Index 9 and above, and any negative index, fall through to handleOtherClick.
            default:
                LiveRoomActivity.handleOtherClick(this.activity);
                return;
        }
    }
}
