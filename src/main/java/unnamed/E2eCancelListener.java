/*
 * Cancelling the dialog calls E2eChatActivity.warnIfUnverified with the flag and activity given at
 * construction; the dialog argument itself is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.welvilin.resalaty.E2eChatActivity;

public final class E2eCancelListener implements DialogInterface.OnCancelListener {
    public final boolean cancelable;
    public final E2eChatActivity activity;

    public E2eCancelListener(boolean cancelable, E2eChatActivity activity) {
        this.cancelable = cancelable;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        E2eChatActivity.warnIfUnverified(cancelable, activity);
    }
}
