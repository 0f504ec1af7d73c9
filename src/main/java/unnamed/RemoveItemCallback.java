/*
 * Retrofit callback that drops the message's id from the activity's pending-id collection once a
 * request finishes, however it ends.
 */
package unnamed;

import com.welvilin.resalaty.MessagesActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class RemoveItemCallback implements Callback {
    final MessagesActivity activity;
    final ChatMessageData message;

    public RemoveItemCallback(MessagesActivity messagesActivity, ChatMessageData chatMessageData) {
        this.activity = messagesActivity;
        this.message = chatMessageData;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A network or conversion failure clears the pending id just as a response does, so the
        // message does not stay pending.
        MessagesActivity.getPendingIds(this.activity).remove(this.message.getId());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Every HTTP response lands here, including error statuses, and is handled like onFailure;
        // neither the status nor the body is read.
        MessagesActivity.getPendingIds(this.activity).remove(this.message.getId());
    }
}
