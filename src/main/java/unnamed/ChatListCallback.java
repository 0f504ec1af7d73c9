package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * get_chat_list reply for a linked account (AccountSwitcher.loadChatsForRole): reports "changed"
 * when that account has unread chats, "ok" when it has none, and "error" when the list could not
 * be read (so a caller counting replies still finishes).
 */
public final class ChatListCallback implements Callback<ChatListResponse> {
    private final String role;
    private final Function1<? super String, ?> cb;

    public ChatListCallback(String role, Function1<? super String, ?> cb) {
        this.role = role;
        this.cb = cb;
    }

    @Override
    public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
        ChatListResponse body = response.body();
        if (body == null || body.getData() == null) {
            cb.invoke("error");
            return;
        }
        List<ChatEntity> chats = new ArrayList<>();
        if (body.getData().getContacts() != null) chats.addAll(body.getData().getContacts());
        if (body.getData().getGroups() != null) chats.addAll(body.getData().getGroups());
        int unread = 0;
        for (ChatEntity chat : chats) unread += chat.getUnreadCount();
        cb.invoke(unread > 0 ? "changed" : "ok");
    }

    @Override
    public void onFailure(Call<ChatListResponse> call, Throwable t) {
        cb.invoke("error");
    }
}
