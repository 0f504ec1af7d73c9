/*
 * Captures the recipients, activity, message lists and urgent flag when a send is set up. Once an
 * option index arrives, it hands all of them to MessagesActivity.onSendOptionChosen.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;

public final class MessageSendCallback implements ValueFunction {
    public final MessagesActivity activity;
    public final ArrayList messages;
    public final ArrayList recipients;
    public final ArrayList selected;
    public final boolean urgent;

    public MessageSendCallback(ArrayList arrayList, MessagesActivity messagesActivity, ArrayList arrayList2, ArrayList arrayList3, boolean z) {
        this.recipients = arrayList;
        this.activity = messagesActivity;
        this.messages = arrayList2;
        this.selected = arrayList3;
        this.urgent = z;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Integer; anything else fails on the cast or the
        // unboxing. NoResult.INSTANCE is returned for every option.
        MessagesActivity.onSendOptionChosen(this.recipients, this.activity, this.messages, this.selected, this.urgent, ((Integer) obj).intValue());
        return NoResult.INSTANCE;
    }
}
