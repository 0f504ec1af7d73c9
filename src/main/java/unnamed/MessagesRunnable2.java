/*
 * Deferred action that, when invoked, passes chat messages to a MessagesActivity: mode 0 sends
 * them to the activity's handling methods, and any other mode submits them. The fromList flag
 * chooses between the captured list and the single captured message. When submitting, the single
 * message is wrapped in a one-element list. The constructor sets all fields once, and each invoke
 * reads them and returns Unit.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class MessagesRunnable2 implements Function0 {
    public final int mode;

    public final boolean fromList;

    public final MessagesActivity activity;

    public final List messages;

    public final ChatMessageData source;

    public MessagesRunnable2(boolean fromList, MessagesActivity activity, List messages, ChatMessageData source, int mode) {
        this.mode = mode;

        this.fromList = fromList;

        this.activity = activity;

        this.messages = messages;

        this.source = source;
    }

    @Override
    public final Object invoke() {
        boolean fromList;

        int mode;
        Unit unit;
        ChatMessageData source;
        List messages;
        MessagesActivity activity;

        mode = this.mode;

        unit = Unit.INSTANCE;

        source = this.source;

        messages = this.messages;

        activity = this.activity;

        fromList = this.fromList;

        // Only 0 selects handling, so any other value, for example 1, falls to the default branch
        // and submits with a null second argument.
        switch (mode) {
            default:
                if (fromList) {
                    activity.submitMessages(messages, null);
                } else {
                    activity.submitMessages(CollectionUtils.listOf(source), null);
                }

                return unit;

            case 0:
                if (fromList) {
                    activity.handleMessages(messages);
                } else {
                    activity.handleMessage(source);
                }

                return unit;
        }
    }
}
