/*
 * The main chat screen: the chat list (groups and contacts from get_chat_list, filtered by the
 * search field) and, once a chat is opened, its conversation (get_chat_messages, polled while open)
 * with a composer that posts send_chat_message; a long press deletes one's own message. Opened
 * directly on a chat by the extras OPEN_CHAT_ID / OPEN_CHAT_TYPE / OPEN_CHAT_NAME
 * (OPEN_JUMP_MSG scrolls to that message).
 * Presence (chat open/close, typing) goes through PresenceTracker. The static accessors are the
 * ones the callbacks around it use.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.GlobalLayoutAction;
import unnamed.ChatEntity;
import unnamed.ChatListData;
import unnamed.ChatListResponse;
import unnamed.ChatMessageData;
import unnamed.ChatMessageResponse;
import unnamed.GenericResponse;
import unnamed.MessageActionCallback;
import unnamed.MessageRunnable;
import unnamed.MessageSearchWatcher2;
import unnamed.PresenceTracker;

public class MessagesActivity extends BaseActivity {

    /** Read by decompiled callers only to force this class to initialise; the values mean nothing. */
    public static final int STATE_FLAG = 0;
    public static final int INITIAL_COUNT = 0;
    public static final int SCREEN_ID = 0;
    public static final int DEFAULT_MODE = 0;
    public static final int FLAGS = 0;
    public static final int UNSET = 0;
    public static final int initMarker = 0;
    public static final int initTrigger = 0;
    public static final int classInitToken = 0;
    public static final int mMessagesActivity = 0;
    public static final int staticState = 0;
    public static final int stateFlags = 0;
    public static final int currentMode = 0;
    public static final int stable = 0;
    /** Messages asked for per page. */
    public static final int PAGE_SIZE = 50;

    /** While a chat is open its messages are fetched again this often. */
    private static final long POLL_MS = 5000L;

    private final Handler ui = new Handler(Looper.getMainLooper());
    private final Runnable poll = new MessageRefresher(this);

    private int currentUserId;
    private String userRole = "student";
    private String deviceId = "";
    private String currentFilter = "all";
    private String chatQuery = "";

    /** Every chat of the last loaded list, and the ones the search lets through. */
    private List<ChatEntity> chatIds = new ArrayList<>();
    private final List<ChatEntity> shownChats = new ArrayList<>();
    private List<ChatMessageData> messages = new ArrayList<>();
    private final Set<String> pendingSends = new HashSet<>();
    /** Ids of messages whose delete request is still out. */
    private final Set<Integer> deletingIds = new HashSet<>();
    private final List<OutgoingMessage> pendingQueue = new ArrayList<>();

    private int targetId;
    private String targetType = "";
    private String targetName = "";
    private int jumpMessageId;
    /** The message flashed after a jump to it, 0 for none. */
    private int highlightedId;
    private int chatCount;
    private int unreadTotal;
    private int lastSeq;
    private int minSeq;
    private int seqCounter;
    private boolean busy;
    private boolean sending;
    private boolean touchDown;
    private float lastTouchY;
    private int lastListHeight;
    private Runnable longPress;
    /** True while the list follows the newest message; an upward drag stops it. */
    private boolean followingLatest = true;
    /** Set while the list jumps on its own, so the jump button stays hidden. */
    private boolean jumpSuppressed;
    private final Runnable hideFloatDate = () -> {
        if (this.tvFloatDate != null) this.tvFloatDate.setVisibility(View.GONE);
    };

    private ChatAdapter chatAdapter;
    private MessageAdapter adapter;
    private View layoutChatList;
    private View layoutChatRoom;
    private RecyclerView rvChatList;
    private RecyclerView rvMessages;
    private EditText etSearchChats;
    private EditText etMessage;
    private TextView tvEmpty;
    private TextView tvChatName;
    private View btnSendMessage;
    private TextView tvFloatDate;
    private View fabScrollDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        SharedPreferences session = getSharedPreferences("AppSession", MODE_PRIVATE);
        currentUserId = session.getInt("USER_ID", 0);
        String role = session.getString("USER_ROLE", "student");
        userRole = role != null ? role : "student";
        deviceId = session.getString("DEVICE_ID", "");
        if (deviceId == null || deviceId.isEmpty()) {
            String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
            deviceId = androidId != null ? androidId : "";
        }

        layoutChatList = findViewById(R.id.layoutChatList);
        layoutChatRoom = findViewById(R.id.layoutChatRoom);
        rvChatList = findViewById(R.id.rvChatList);
        rvMessages = findViewById(R.id.rvMessages);
        etSearchChats = findViewById(R.id.etSearchChats);
        etMessage = findViewById(R.id.etMessage);
        tvEmpty = findViewById(R.id.tvEmpty);
        tvChatName = findViewById(R.id.tvChatName);
        btnSendMessage = findViewById(R.id.btnSendMessage);
        tvFloatDate = findViewById(R.id.tvFloatDate);
        fabScrollDown = findViewById(R.id.fabScrollDown);

        chatAdapter = new ChatAdapter(this);
        rvChatList.setLayoutManager(new LinearLayoutManager(this));
        rvChatList.setAdapter(chatAdapter);
        adapter = new MessageAdapter(this);
        LinearLayoutManager messagesLayout = new LinearLayoutManager(this);
        messagesLayout.setStackFromEnd(true);
        rvMessages.setLayoutManager(messagesLayout);
        rvMessages.setAdapter(adapter);
        rvMessages.addOnScrollListener(new MessagesScrollListener(this, fabScrollDown));
        fabScrollDown.setOnClickListener(v -> scrollToLatest());
        rvMessages.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(1, this));

        etSearchChats.addTextChangedListener(new MessageSearchWatcher2(this));
        etMessage.addTextChangedListener(new SimpleWatcher(() -> {
            if (targetId != 0 && etMessage.getText().length() > 0) PresenceTracker.INSTANCE.sendTyping(this);
        }));
        etMessage.setCustomSelectionActionModeCallback(new MessageActionCallback(this));
        btnSendMessage.setOnClickListener(v -> sendMessage());
        View back = findViewById(R.id.btnBackToList);
        if (back != null) back.setOnClickListener(v -> closeConversation());

        showChatList();
        loadChats();
        openFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromIntent(intent);
    }

    /** Opens the chat an intent names (OPEN_CHAT_ID / TYPE / NAME), at OPEN_JUMP_MSG if given. */
    private void openFromIntent(Intent intent) {
        int openId = intent != null ? intent.getIntExtra("OPEN_CHAT_ID", 0) : 0;
        if (openId == 0) return;
        jumpMessageId = intent.getIntExtra("OPEN_JUMP_MSG", 0);
        openChat(openId, intent.getStringExtra("OPEN_CHAT_TYPE"), intent.getStringExtra("OPEN_CHAT_NAME"));
    }

    /** Opens a chat; a missing type means a direct chat ("user"), a missing name an empty title. */
    public void openChat(int id, String type, String name) {
        startConversation(id, type != null ? type : "user", name != null ? name : "");
    }

    @Override
    protected void onDestroy() {
        ui.removeCallbacks(poll);
        PresenceTracker.INSTANCE.closeChat(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (targetId != 0) {
            closeConversation();
            return;
        }
        super.onBackPressed();
    }

    // ── chat list ─────────────────────────────────────────────────────────

    /** Asks the backend for the chat list; the reply replaces the list shown. */
    public void loadChats() {
        ApiClient.getApiService().getChatList("get_chat_list", currentUserId, userRole, "", deviceId)
                .enqueue(new Callback<ChatListResponse>() {
                    @Override
                    public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                        if (isFinishing() || isDestroyed()) return;
                        ChatListResponse body = response.body();
                        if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) {
                            showChatListError("تعذّر تحميل المحادثات");
                            return;
                        }
                        ChatListData data = body.getData();
                        List<ChatEntity> all = new ArrayList<>();
                        if (data != null && data.getGroups() != null) all.addAll(data.getGroups());
                        if (data != null && data.getContacts() != null) all.addAll(data.getContacts());
                        updateChatIds(MessagesActivity.this, all);
                        setChatCount(MessagesActivity.this, computeUnread(all));
                        refreshChatList();
                    }

                    @Override
                    public void onFailure(Call<ChatListResponse> call, Throwable t) {
                        if (isFinishing() || isDestroyed()) return;
                        showChatListError("خطأ في الاتصال");
                    }
                });
    }

    private void showChatListError(String text) {
        if (shownChats.isEmpty()) {
            tvEmpty.setText(text);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /** The chat list search: shows the chats whose name holds the query. */
    public void applySearch(String query, boolean scrollToTop) {
        chatQuery = query.trim().toLowerCase(Locale.ROOT);
        refreshChatList();
        if (scrollToTop) rvChatList.scrollToPosition(0);
    }

    /** Shows the chats whose name holds the search text. */
    public void refreshChatList() {
        String query = chatQuery;
        shownChats.clear();
        for (ChatEntity chat : chatIds) {
            String name = chat.getName() != null ? chat.getName() : "";
            if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query)) shownChats.add(chat);
        }
        chatAdapter.notifyDataSetChanged();
        tvEmpty.setText(chatIds.isEmpty() ? "لا محادثات بعد" : "لا نتائج");
        tvEmpty.setVisibility(shownChats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Total unread messages over these chats. */
    public int computeUnread(List<ChatEntity> chats) {
        int total = 0;
        for (ChatEntity chat : chats) total += chat.getUnreadCount();
        return total;
    }

    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
    }

    private void showChatList() {
        layoutChatList.setVisibility(View.VISIBLE);
        layoutChatRoom.setVisibility(View.GONE);
    }

    // ── conversation ──────────────────────────────────────────────────────

    /** Opens the conversation with this chat and starts polling its messages. */
    public void startConversation(int id, String type, String name) {
        if (targetId != 0 && (targetId != id || !targetType.equals(type))) PresenceTracker.INSTANCE.closeChat(this);
        targetId = id;
        targetType = type;
        targetName = name;
        minSeq = seqCounter + 1;
        followingLatest = true;
        messages = new ArrayList<>();
        adapter.notifyDataSetChanged();
        tvChatName.setText(name);
        layoutChatList.setVisibility(View.GONE);
        layoutChatRoom.setVisibility(View.VISIBLE);
        PresenceTracker.INSTANCE.openChat(this, type, id);
        refreshMessages(false, true);
    }

    /** Back from a conversation to the chat list, which is loaded again for fresh previews. */
    public void closeConversation() {
        ui.removeCallbacks(poll);
        PresenceTracker.INSTANCE.closeChat(this);
        targetId = 0;
        targetType = "";
        messages = new ArrayList<>();
        adapter.notifyDataSetChanged();
        showChatList();
        loadChats();
    }

    public void reloadMessages() {
        refreshMessages(false, false);
    }

    public void reloadMessages(boolean onlyIfChanged, boolean scrollToBottom) {
        refreshMessages(onlyIfChanged, scrollToBottom);
    }

    /**
     * Fetches the open chat's messages. onlyIfChanged redraws only when the list differs; a reply
     * older than the last one applied, or for a chat no longer open, is dropped.
     */
    public void refreshMessages(boolean onlyIfChanged, boolean scrollToBottom) {
        if (targetId == 0) return;
        ui.removeCallbacks(poll);
        final int seq = ++seqCounter;
        final int reqTarget = targetId;
        final String reqType = targetType;
        ApiClient.getApiService().getChatMessages("get_chat_messages", currentUserId, userRole, reqType, reqTarget,
                deviceId, "", "", "").enqueue(new Callback<ChatMessageResponse>() {
            @Override
            public void onResponse(Call<ChatMessageResponse> call, Response<ChatMessageResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                if (reqTarget == targetId && reqType.equals(targetType)) ui.postDelayed(poll, POLL_MS);
                ChatMessageResponse body = response.body();
                if (!response.isSuccessful() || body == null || seq < lastSeq || seq < minSeq || reqTarget != targetId) return;
                lastSeq = seq;
                List<ChatMessageData> list = new ArrayList<>();
                if (body.getData() != null) list.addAll((List<ChatMessageData>) body.getData());
                if (onlyIfChanged && !messages.isEmpty() && !hasChanged(messages, list)) return;
                onMessagesLoaded(list, scrollToBottom);
            }

            @Override
            public void onFailure(Call<ChatMessageResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                if (reqTarget == targetId) ui.postDelayed(poll, POLL_MS);
            }
        });
    }

    /** Shows the loaded messages, at the bottom or at the message the intent asked to jump to. */
    public void onMessagesLoaded(List<ChatMessageData> list, boolean scrollToBottom) {
        setMessages(this, list);
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) return;
        int position = list.size() - 1;
        if (jumpMessageId != 0) {
            // The message the intent named: scrolled to, then flashed.
            for (ChatMessageData m : list) {
                if (m.getId() == jumpMessageId) {
                    rvMessages.post(new MessageRunnable(this, m, 0));
                    rvMessages.post(new MessageRunnable(this, m, 1));
                    followingLatest = false;
                }
            }
            jumpMessageId = 0;
            if (!followingLatest) return;
        } else if (!scrollToBottom && !followingLatest) {
            return;
        }
        jumpSuppressed = true;
        rvMessages.scrollToPosition(position);
        rvMessages.post(() -> jumpSuppressed = false);
    }

    /** Scrolls the conversation to this message, if loaded. */
    public void scrollToMessage(int messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == messageId) {
                jumpSuppressed = true;
                rvMessages.scrollToPosition(i);
                rvMessages.post(() -> jumpSuppressed = false);
                return;
            }
        }
    }

    /** Flashes a message's row for a moment. */
    public static void highlightMessage(MessagesActivity a, ChatMessageData m) {
        a.highlightedId = m.getId();
        a.adapter.notifyDataSetChanged();
        a.ui.postDelayed(() -> {
            if (a.highlightedId != m.getId()) return;
            a.highlightedId = 0;
            a.adapter.notifyDataSetChanged();
        }, 1500L);
    }

    /** Redraws the messages already loaded, at the bottom when asked. */
    public void renderMessages(boolean scrollToBottom) {
        adapter.notifyDataSetChanged();
        if (scrollToBottom) scrollToLatest();
    }

    /** The jump button: back to the newest message, which the list then follows. */
    public void scrollToLatest() {
        followingLatest = true;
        if (!messages.isEmpty()) rvMessages.scrollToPosition(messages.size() - 1);
        fabScrollDown.setVisibility(View.GONE);
    }

    /** On each layout pass (GlobalLayoutAction kind 1): when the keyboard shrinks the list, the newest message stays in view. */
    public static void handleGlobalLayout(MessagesActivity a) {
        int height = a.rvMessages.getHeight();
        if (height < a.lastListHeight && a.followingLatest && !a.messages.isEmpty()) {
            a.rvMessages.scrollToPosition(a.messages.size() - 1);
        }
        a.lastListHeight = height;
    }

    // ── scrolling (MessagesScrollListener) ────────────────────────────────

    /** Whether the newest message is in view. */
    public boolean isNearBottom() {
        RecyclerView.LayoutManager lm = rvMessages.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || messages.isEmpty()) return true;
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= messages.size() - 2;
    }

    /** While scrolling, the date of the topmost message shows over the list. */
    public void showFloatDate() {
        RecyclerView.LayoutManager lm = rvMessages.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        ChatMessageData top = adapter.getNotificationAt(((LinearLayoutManager) lm).findFirstVisibleItemPosition());
        String created = top != null && top.getCreatedAt() != null ? top.getCreatedAt() : "";
        if (created.isEmpty()) return;
        tvFloatDate.setText(created.length() >= 10 ? created.substring(0, 10) : created);
        tvFloatDate.setVisibility(View.VISIBLE);
        tvFloatDate.removeCallbacks(hideFloatDate);
    }

    public void onScrollIdle() {
        if (isNearBottom()) followingLatest = true;
    }

    public void onReachedBottom() {
        followingLatest = true;
    }

    public void onListScrolled() {
        if (!isNearBottom()) fabScrollDown.setVisibility(jumpSuppressed ? View.GONE : View.VISIBLE);
    }

    // ── deleting ──────────────────────────────────────────────────────────

    /** Asks before deleting one of the user's own messages. */
    public void confirmDelete(ChatMessageData m) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("حذف الرسالة؟")
                .setMessage("ستُحذف الرسالة من المحادثة لدى الجميع")
                .setPositiveButton("حذف", (d, w) -> deleteMessage(m))
                .setNegativeButton("إلغاء", null)
                .show();
    }

    public void deleteMessage(ChatMessageData m) {
        if (!deletingIds.add(m.getId())) return;
        adapter.notifyDataSetChanged();
        ApiClient.getApiService().deleteChatMessage("delete_chat_message", currentUserId, userRole, m.getId())
                .enqueue(new DeleteCallback(this, m));
    }

    /** True when the two lists differ in ids or in order. */
    public static boolean hasChanged(List<ChatMessageData> old, List<ChatMessageData> fresh) {
        if (old.size() != fresh.size()) return true;
        for (int i = 0; i < old.size(); i++) {
            if (!old.get(i).equals(fresh.get(i))) return true;
        }
        return false;
    }

    /** Posts the composer's text to the open chat. */
    public void sendMessage() {
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty() || targetId == 0 || sending) return;
        final String token = UUID.randomUUID().toString();
        pendingSends.add(token);
        setSendingState(true);
        MediaType plain = MediaType.parse("text/plain");
        ApiClient.getApiService().sendChatMessage(
                RequestBody.create("send_chat_message", plain),
                RequestBody.create(String.valueOf(currentUserId), plain),
                RequestBody.create(targetType, plain),
                RequestBody.create(String.valueOf(targetId), plain),
                RequestBody.create(text, plain),
                RequestBody.create(userRole, plain),
                RequestBody.create(token, plain),
                RequestBody.create("0", plain),
                RequestBody.create(deviceId, plain),
                null, null, null, null, null, null, null, null, null, null, null, null, null, null
        ).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                pendingSends.remove(token);
                if (isFinishing() || isDestroyed()) return;
                setSendingState(false);
                GenericResponse body = response.body();
                if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                    etMessage.setText("");
                    PresenceTracker.INSTANCE.stopTyping(MessagesActivity.this, false);
                    onSendResult(true);
                    refreshMessages(false, true);
                } else {
                    onSendResult(false);
                    String message = body != null && body.getMessage() != null ? body.getMessage() : "تعذّر إرسال الرسالة";
                    Toast.makeText(MessagesActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                pendingSends.remove(token);
                if (isFinishing() || isDestroyed()) return;
                setSendingState(false);
                onSendResult(false);
                Toast.makeText(MessagesActivity.this, "تعذّر إرسال الرسالة — تحقّق من الاتصال", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Wraps the composer's selected text in a formatting marker (bold *, italic _, ...). */
    public void applyFormatting(String marker) {
        int start = Math.min(etMessage.getSelectionStart(), etMessage.getSelectionEnd());
        int end = Math.max(etMessage.getSelectionStart(), etMessage.getSelectionEnd());
        if (start < 0 || start == end) return;
        Editable text = etMessage.getText();
        text.insert(end, marker);
        text.insert(start, marker);
        etMessage.setSelection(start + marker.length(), end + marker.length());
    }

    public void setSendingState(boolean sending) {
        this.sending = sending;
        btnSendMessage.setEnabled(!sending);
    }

    /** After a send: a sent message brings the chat list's preview up to date on return. */
    public void onSendResult(boolean sent) {
        if (sent) busy = false;
    }

    // ── touch state used by the message gestures ──────────────────────────

    public void postLongPress(Runnable action, long delayMs) {
        cancelLongPress(this);
        longPress = action;
        ui.postDelayed(action, delayMs);
    }

    // ── static accessors ──────────────────────────────────────────────────

    public static MessageAdapter getAdapter(MessagesActivity a) {
        return a.adapter;
    }

    public static ChatAdapter getChatAdapter(MessagesActivity a) {
        return a.chatAdapter;
    }

    public static List<ChatMessageData> getMessages(MessagesActivity a) {
        return a.messages;
    }

    public static void setMessages(MessagesActivity a, List<ChatMessageData> list) {
        a.messages = list;
    }

    public static List<ChatEntity> getChatIds(MessagesActivity a) {
        return a.chatIds;
    }

    public static List<ChatEntity> getAllChats(MessagesActivity a) {
        return a.chatIds;
    }

    public static void updateChatIds(MessagesActivity a, List<ChatEntity> chats) {
        a.chatIds = new ArrayList<>(chats);
    }

    public static void setChatCount(MessagesActivity a, int count) {
        a.chatCount = count;
    }

    public static String getCurrentFilter(MessagesActivity a) {
        return a.currentFilter;
    }

    public static int getCurrentUserId(MessagesActivity a) {
        return a.currentUserId;
    }

    public static int getUserId(MessagesActivity a) {
        return a.currentUserId;
    }

    public static int getTargetId(MessagesActivity a) {
        return a.targetId;
    }

    public static String getTargetType(MessagesActivity a) {
        return a.targetType;
    }

    public static EditText getEtMessage(MessagesActivity a) {
        return a.etMessage;
    }

    public static EditText getSearchField(MessagesActivity a) {
        return a.etSearchChats;
    }

    public static Set<Integer> getDeletingIds(MessagesActivity a) {
        return a.deletingIds;
    }

    public static Runnable getHideFloatDateRunnable(MessagesActivity a) {
        return a.hideFloatDate;
    }

    public static void setFollowingLatest(MessagesActivity a, boolean following) {
        a.followingLatest = following;
    }

    public static boolean isJumpSuppressed(MessagesActivity a) {
        return a.jumpSuppressed;
    }

    public static Set<String> getPendingSends(MessagesActivity a) {
        return a.pendingSends;
    }

    public static List<OutgoingMessage> getPendingQueue(MessagesActivity a) {
        return a.pendingQueue;
    }

    public static boolean isBusy(MessagesActivity a) {
        return a.busy;
    }

    public static int getLastSeq(MessagesActivity a) {
        return a.lastSeq;
    }

    public static void setLastSeq(MessagesActivity a, int seq) {
        a.lastSeq = seq;
    }

    public static int getMinSeq(MessagesActivity a) {
        return a.minSeq;
    }

    public static void setLastTouchY(float y, MessagesActivity a) {
        a.lastTouchY = y;
    }

    public static void setTouchDown(MessagesActivity a, boolean down) {
        a.touchDown = down;
    }

    public static void cancelLongPress(MessagesActivity a) {
        if (a.longPress != null) a.ui.removeCallbacks(a.longPress);
        a.longPress = null;
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" as the row shows it: its hour and minute. */
    public static String formatTime(String serverTime) {
        if (serverTime == null) return "";
        return serverTime.length() >= 16 ? serverTime.substring(11, 16) : serverTime;
    }

    /** Replaces a list's rows with one centred grey line (empty or failed list). */
    public static void showListMessage(LinearLayout list, MessagesActivity a, float density, String text) {
        list.removeAllViews();
        TextView line = new TextView(a);
        line.setText(text);
        line.setGravity(android.view.Gravity.CENTER);
        line.setTextColor(0xFF8A8F98);
        int pad = (int) (24 * density);
        line.setPadding(pad, pad, pad, pad);
        list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // ── nested types ──────────────────────────────────────────────────────

    /** Fetches the open chat's messages again; posted every POLL_MS while a chat is open. */
    public static final class MessageRefresher implements Runnable {
        private final MessagesActivity activity;

        public MessageRefresher(MessagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshMessages(true, false);
        }
    }

    /** A message's text as a list of messages joins it (a failed send puts it back in the composer). */
    public static class MessageEntry {
        private final String value;

        public MessageEntry(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** A message waiting to be posted to a chat ("type:id"), with the row it shows meanwhile. */
    public static final class OutgoingMessage extends MessageEntry {
        private final String conversationKey;
        private final ChatMessageData messageData;

        public OutgoingMessage(String conversationKey, String text, ChatMessageData messageData) {
            super(text);
            this.conversationKey = conversationKey;
            this.messageData = messageData;
        }

        public String getConversationKey() {
            return conversationKey;
        }

        public ChatMessageData getMessageData() {
            return messageData;
        }
    }

    /** A chat list row. */
    public static final class ChatHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;

        ChatHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvChatName);
            lastMessage = view.findViewById(R.id.tvLastMessage);
            time = view.findViewById(R.id.tvLastMsgTime);
            unread = view.findViewById(R.id.tvUnreadBadge);
        }
    }

    /** The chat list: a tap opens the conversation. */
    public static final class ChatAdapter extends RecyclerView.Adapter<ChatHolder> {
        private final MessagesActivity activity;

        ChatAdapter(MessagesActivity activity) {
            this.activity = activity;
        }

        @Override
        public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ChatHolder h, int position) {
            ChatEntity chat = activity.shownChats.get(position);
            h.name.setText(chat.getName() != null ? chat.getName() : "");
            h.lastMessage.setText(chat.getLastMessage() != null ? chat.getLastMessage() : "");
            h.time.setText(chat.getLastMsgTime() != null ? chat.getLastMsgTime() : "");
            h.unread.setText(chat.getUnreadCount() > 0 ? String.valueOf(chat.getUnreadCount()) : "");
            h.unread.setVisibility(chat.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            h.itemView.setOnClickListener(v -> onMessageAction(this, h));
        }

        @Override
        public int getItemCount() {
            return activity.shownChats.size();
        }

        /** Opens the chat of the tapped row. */
        public static void onMessageAction(ChatAdapter adapter, ChatHolder h) {
            int position = h.getBindingAdapterPosition();
            if (position < 0 || position >= adapter.activity.shownChats.size()) return;
            ChatEntity chat = adapter.activity.shownChats.get(position);
            String type = chat.getType() != null && !chat.getType().isEmpty() ? chat.getType() : "user";
            adapter.activity.startConversation(chat.getId(), type, chat.getName() != null ? chat.getName() : "");
        }
    }

    /** The open conversation's messages: the user's own on one side, the others' with the sender's name. */
    public static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private static final int SENT = 1;
        private static final int RECEIVED = 2;
        private final MessagesActivity activity;

        MessageAdapter(MessagesActivity activity) {
            this.activity = activity;
        }

        /** The message at this position, or null outside the list. */
        public ChatMessageData getNotificationAt(int position) {
            List<ChatMessageData> list = activity.messages;
            return position >= 0 && position < list.size() ? list.get(position) : null;
        }

        @Override
        public int getItemViewType(int position) {
            return activity.messages.get(position).getSenderId() == activity.currentUserId ? SENT : RECEIVED;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == SENT ? R.layout.item_message_sent : R.layout.item_message_received;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder h, int position) {
            ChatMessageData m = activity.messages.get(position);
            h.text.setText(m.getBody() != null ? m.getBody() : "");
            h.time.setText(formatTime(m.getCreatedAt()));
            if (h.sender != null) {
                boolean group = "group".equals(activity.targetType);
                h.sender.setText(m.getSenderName() != null ? m.getSenderName() : "");
                h.sender.setVisibility(group ? View.VISIBLE : View.GONE);
            }
            // A message being deleted fades; the user's own messages delete on a long press.
            h.itemView.setAlpha(activity.deletingIds.contains(m.getId()) ? 0.5f : 1f);
            h.itemView.setBackgroundColor(m.getId() == activity.highlightedId ? 0x3329B6F6 : 0);
            boolean own = m.getSenderId() == activity.currentUserId && m.getId() > 0;
            h.itemView.setOnLongClickListener(own ? v -> {
                activity.confirmDelete(m);
                return true;
            } : null);
            h.itemView.setLongClickable(own);
        }

        @Override
        public int getItemCount() {
            return activity.messages.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView text;
            final TextView time;
            final TextView sender;

            Holder(View view) {
                super(view);
                text = view.findViewById(R.id.tvMessageText);
                time = view.findViewById(R.id.tvTime);
                sender = view.findViewById(R.id.tvSender);
            }
        }
    }

    /** A TextWatcher that runs one action after each change. */
    private static final class SimpleWatcher implements TextWatcher {
        private final Runnable action;

        SimpleWatcher(Runnable action) {
            this.action = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            action.run();
        }
    }
}
