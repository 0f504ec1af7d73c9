/*
 * Handles the server reply to a chat-message load for PersonalChatActivity and reports the outcome
 * through the done callback, which gets true only when a successful reply carried at least one
 * message. A successful reply appends a bubble for each message, moves the activity's lastId to
 * the newest message's id and updates the read marker. A failed or missing reply changes the
 * empty-state text only when nothing has been loaded yet, so an error on a later page leaves the
 * messages already shown alone.
 */
package unnamed;

import com.welvilin.resalaty.PersonalChatActivity;

import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ChatLoadCallback implements Callback {
    final PersonalChatActivity this$0;
    final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> done;

    public ChatLoadCallback(PersonalChatActivity personalChatActivity, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> handler) {
        this.this$0 = personalChatActivity;
        this.done = handler;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ChatResponse body = (ChatResponse) response.body();
        // A null body yields null here, which never equals "success", so a missing body takes the
        // failure path.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            // A lastId of 0 means no message has been shown yet, and only then is the error put
            // into the empty view.
            if (this.this$0.getLastId() == 0) {
                PersonalChatActivity personalChatActivity = this.this$0;
                String error = body != null ? body.getError() : null;
                if (error == null) error = "تعذّر التحميل";
                personalChatActivity.setEmptyText(error);
            }
            this.done.invoke(Boolean.FALSE);
            return;
        }
        List<ChatMessage> messages = body.getMessages();
        if (messages == null) {
            messages = java.util.Collections.emptyList();
        }
        List<ChatMessage> list = messages;
        PersonalChatActivity personalChatActivity2 = this.this$0;
        for (ChatMessage message : list) {
            String text = message.getBody();
            if (text == null) text = "";
            boolean isMine = message.isMine();
            // Own messages pass null as the sender name.
            String senderName = message.isMine() ? null : message.getSenderName();
            String createdAt = message.getCreatedAt();
            int id = message.getId();
            int defaultValue = PersonalChatActivity.DEFAULT_INT;
            personalChatActivity2.addMessageBubble(text, isMine, senderName, createdAt, id, false);
        }
        if (!messages.isEmpty()) {
            // The last element is taken as the newest, so the next load resumes after its id; an
            // empty page keeps the old lastId.
            ChatMessage lastMessage = (ChatMessage) kotlin.collections.CollectionsKt.last(messages);
            this.this$0.setLastId(lastMessage.getId());
        }
        PersonalChatActivity personalChatActivity3 = this.this$0;
        PersonalChatActivity.setReadUpto(personalChatActivity3, body.getReadUpto());
        PersonalChatActivity personalChatActivity4 = this.this$0;
        // The empty text is set only while no message has ever been loaded, and is cleared with
        // null otherwise.
        personalChatActivity4.setEmptyText(personalChatActivity4.getLastId() == 0 ? "لا رسائل بعد — ابدأ المحادثة" : null);
        this.done.invoke(Boolean.valueOf(!messages.isEmpty()));
    }

    @Override
    public final void onFailure(Call call, Throwable e) {
        // Network or conversion failures report false and leave the UI unchanged.
        this.done.invoke(Boolean.FALSE);
    }
}
