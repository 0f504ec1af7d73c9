/*
 * A no-argument callback for ProgressStatementActivity whose kind picks the action. Kind 0 calls
 * refresh, 1 calls reloadIfAlive, and any other value opens MessagesActivity on a chat. Every
 * branch returns Unit, because a Function0 must produce a value.
 */
package unnamed;

import android.content.Intent;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.ProgressStatementActivity;
import kotlin.jvm.functions.Function0;

public final class ProgressStatementAction implements Function0 {

    public final int kind;
    public final ProgressStatementActivity activity;

    public ProgressStatementAction(ProgressStatementActivity progressstatementactivity, int switchingfield) {
        kind = switchingfield;
        activity = progressstatementactivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ProgressStatementActivity activity = this.activity;
        switch (kind) {
            case 0:
            {
                ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
                activity.refresh();
                return unit;
            }
            case 1:
                ProgressStatementActivity.reloadIfAlive(activity);
                return unit;
            default:
            {
                ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
                // The extras select chat id 2 of type staff and give a fixed display name for it.
                activity.startActivity(new Intent(activity, MessagesActivity.class).putExtra("OPEN_CHAT_ID", 2)
                        .putExtra("OPEN_CHAT_TYPE", "staff")
                        .putExtra("OPEN_CHAT_NAME", "\u0634\u0624\u0648\u0646 \u0627\u0644\u0637\u0644\u0627\u0628"));
                return unit;
            }
        }
    }
}
