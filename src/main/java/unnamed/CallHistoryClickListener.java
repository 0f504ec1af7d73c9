/*
 * On a click on a call history row, opens the call dialog for that row's peer, using an empty name
 * when the peer name is null and an ActionDispatcher with code 5 bound to the same activity and
 * item as the dialog's callback. Both switch branches run the same steps, so caseId does not
 * change what a click does.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.CallDialog;
import com.welvilin.resalaty.CallHistoryActivity;

public final class CallHistoryClickListener implements View.OnClickListener {

    public final int caseId;
    public final CallHistoryActivity activity;
    public final CallHistoryItem item;

    /**
     * The parameter order is activity, item, caseId, which differs from the field declaration
     * order.
     */
    public CallHistoryClickListener(CallHistoryActivity activity, CallHistoryItem item, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Fallback for a null peer name, so the dialog always receives a non-null string.
        String str = "";
        CallHistoryItem item = this.item;
        CallHistoryActivity activity = this.activity;
        switch (this.caseId) {
            case 0:
                int stability = CallHistoryActivity.STABILITY;
                activity.getClass();
                CallDialog callDialog = CallDialog.INSTANCE;
                String peerName = item.getPeerName();
                String str2 = peerName == null ? str : peerName;
                // Code 5 together with the activity and item decides what the dialog's callback
                // does once the user makes a choice.
                ActionDispatcher callback = new ActionDispatcher(activity, 5, item);
                callDialog.getClass();
                CallDialog.showCallDialog(activity, str2, callback);
                return;
            default:
                int stability2 = CallHistoryActivity.STABILITY;
                activity.getClass();
                CallDialog callDialog2 = CallDialog.INSTANCE;
                String peerName2 = item.getPeerName();
                String str3 = peerName2 == null ? str : peerName2;
                ActionDispatcher callback2 = new ActionDispatcher(activity, 5, item);
                callDialog2.getClass();
                CallDialog.showCallDialog(activity, str3, callback2);
        }
    }
}
