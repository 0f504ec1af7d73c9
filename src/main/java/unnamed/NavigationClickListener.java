/*
 * A click listener that routes one click to a screen or an app-cloning action, chosen by an
 * integer code fixed at construction. Codes 0, 1 and 2 behave the same: they forward to the
 * hosting messages screen. Codes 3 through 7 each call a different static AppCloner operation with
 * the stored context. Any other code opens the to-do screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.AppCloner;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.SharedSingleton;
import com.welvilin.resalaty.TodoActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final Context context;

    public NavigationClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // This stays null unless the context turns out to be a MessagesActivity.
        MessagesActivity messagesActivity = null;
        Context context = this.context;
        switch (this.action) {
            case 0: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                // A click from any other kind of context does nothing for codes 0 to 2.
                if (context instanceof MessagesActivity) {
                    messagesActivity = (MessagesActivity) context;
                }
                if (messagesActivity != null) {
                    messagesActivity.handleNavigationClick();
                    return;
                }
                return;
            }
            case 1: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                if (context instanceof MessagesActivity) {
                    messagesActivity = (MessagesActivity) context;
                }
                if (messagesActivity != null) {
                    messagesActivity.handleNavigationClick();
                    return;
                }
                return;
            }
            case 2: {
                int stateFlag = MessagesActivity.STATE_FLAG;
                if (context instanceof MessagesActivity) {
                    messagesActivity = (MessagesActivity) context;
                }
                if (messagesActivity != null) {
                    messagesActivity.handleNavigationClick();
                    return;
                }
                return;
            }
            // The getClass() call on INSTANCE only throws if the singleton is null. The launch
            // itself is static and receives the context.
            case 3:
                AppCloner.INSTANCE.getClass();
                AppCloner.launchClone(context);
                return;
            case 4:
                AppCloner.openCloneList(context);
                return;
            case 5:
                AppCloner.openCloneSettings(context);
                return;
            case 6:
                AppCloner.shareClone(context);
                return;
            case 7:
                AppCloner.removeClone(context);
                return;
            // Covers every code outside 0 to 7.
            default:
                SharedSingleton.INSTANCE.getClass();
                // Any exception from startActivity, such as one raised when the activity cannot be
                // started, is swallowed, so the click simply has no effect.
                try {
                    context.startActivity(new Intent(context, TodoActivity.class));
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
