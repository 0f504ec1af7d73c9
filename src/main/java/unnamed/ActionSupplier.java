/*
 * Wraps a message adapter and an action code as a no-argument Kotlin function: invoking it
 * refreshes the adapter for code 0, clears its selection for any other code, and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionSupplier implements Function0 {
    public final int action;
    public final MessageAdapter adapter;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MessageAdapter messageAdapter = this.adapter;
        // Any code other than 0, including negative ones, goes to the clear-selection branch.
        switch (this.action) {
            case 0:
                MessageAdapter.refresh(messageAdapter);
                return unit;
            default:
                int i2 = MessagesActivity.DEFAULT_VALUE;
                messageAdapter.clearSelection();
                return unit;
        }
    }

    public ActionSupplier(MessageAdapter messageAdapter, int i) {
        this.action = i;
        this.adapter = messageAdapter;
    }
}
