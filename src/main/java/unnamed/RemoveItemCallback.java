package unnamed;

import com.welvilin.resalaty.MessagesActivity;

/**
 * The message id leaves the pending set on both error and success, so a failed request never
 * leaves it marked pending.
 */
public final class RemoveItemCallback implements ResponseListener {
    final MessagesActivity activity;
    final ChatMessageData message;

    public RemoveItemCallback(MessagesActivity messagesActivity, ChatMessageData chatMessageData) {
        this.activity = messagesActivity;
        this.message = chatMessageData;
    }

    @Override
    public final void onError(ApiCall call, Throwable th) {
        MessagesActivity.getPendingIds(this.activity).remove(this.message.getId());
    }

    @Override
    public final void onSuccess(ApiCall call, ApiResponse response) {
        MessagesActivity.getPendingIds(this.activity).remove(this.message.getId());
    }
}
