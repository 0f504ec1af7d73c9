/*
 * The main chat screen: the chat list (groups and contacts from get_chat_list, filtered by the
 * search field) and, once a chat is opened, its conversation (get_chat_messages, polled while open)
 * with a composer that posts send_chat_message; a message's tap or long press opens its menu
 * (react, copy, delete one's own), a double tap reacts. The new-chat button opens a picker of the
 * chats by role (showChatPicker). Opened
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
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import com.example.studntapp.ChildInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Ref;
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
import unnamed.PdfSticky;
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
    public static final int DEFAULT_VALUE = 0;
    /** The app's support chat: staff account 3 (settings and the profile reminder open it so). */
    public static final int SUPPORT_CHAT_ID = 3;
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
    /** Minutes left on the user's mute in the open chat (muted_left); 0 when free to send. */
    private int mutedLeft;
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
    private com.welvilin.resalaty.MessageAdapter adapter;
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
        adapter = new com.welvilin.resalaty.MessageAdapter(this);
        adapter.setOnMsgLongPress((m, anchor) -> {
            showMessageMenu((ChatMessageData) m, (View) anchor);
            return kotlin.Unit.INSTANCE;
        });
        adapter.setOnReact((m, emoji) -> {
            toggleReaction((ChatMessageData) m, (String) emoji);
            return kotlin.Unit.INSTANCE;
        });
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
        View newChat = findViewById(R.id.fabNewChat);
        if (newChat != null) newChat.setOnClickListener(v -> showChatPicker());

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

    /**
     * The new-chat picker: every chat of the list, with one chip per role group ("all" first,
     * MessageFilterTabs) and a search field; a tap on a chat opens it.
     */
    public void showChatPicker() {
        com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("محادثة جديدة");
        title.setTextSize(18);
        root.addView(title);
        android.widget.HorizontalScrollView chipsScroll = new android.widget.HorizontalScrollView(this);
        LinearLayout chips = new LinearLayout(this);
        chips.setOrientation(LinearLayout.HORIZONTAL);
        chips.setPadding(0, pad / 2, 0, pad / 2);
        chipsScroll.addView(chips);
        root.addView(chipsScroll);
        EditText search = new EditText(this);
        search.setHint("بحث");
        search.setSingleLine(true);
        root.addView(search);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (420 * density)));

        MessageAdapter picker = new MessageAdapter(this, sheet::dismiss);
        list.setAdapter(picker);
        java.util.LinkedHashMap<String, List<ChatEntity>> byRole = new java.util.LinkedHashMap<>();
        for (ChatEntity chat : chatIds) {
            String role = chat.getType() != null && !chat.getType().isEmpty() ? chat.getType() : "user";
            List<ChatEntity> group = byRole.get(role);
            if (group == null) byRole.put(role, group = new ArrayList<>());
            group.add(chat);
        }
        kotlin.jvm.internal.Ref.ObjectRef<Object> filter = new kotlin.jvm.internal.Ref.ObjectRef<>();
        filter.element = "all";
        kotlin.jvm.internal.Ref.ObjectRef<Object> render = new kotlin.jvm.internal.Ref.ObjectRef<>();
        render.element = new MessageFilterTabs(chips, this, filter, byRole, picker, chatIds, render);
        picker.setItems(chatIds);
        ((kotlin.jvm.functions.Function0<?>) render.element).invoke();
        search.addTextChangedListener(new MessageSearchTextWatcher(picker));
        sheet.setContentView(root);
        sheet.show();
    }

    /** A rounded filter chip; the selected one is filled. A count, when given, follows the label. */
    public TextView createFilterChip(String label, boolean selected, kotlin.jvm.functions.Function0<?> onClick, Integer count) {
        float density = getResources().getDisplayMetrics().density;
        TextView chip = new TextView(this);
        chip.setText(count != null ? label + " " + count : label);
        chip.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setCornerRadius(16 * density);
        if (selected) {
            bg.setColor(getColor(R.color.primary));
            chip.setTextColor(0xFFFFFFFF);
        } else {
            bg.setColor(getColor(R.color.surface));
            bg.setStroke((int) density, getColor(R.color.divider));
            chip.setTextColor(getColor(R.color.ink_muted));
        }
        chip.setBackground(bg);
        chip.setOnClickListener(v -> onClick.invoke());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd((int) (8 * density));
        chip.setLayoutParams(lp);
        return chip;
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
        applyMutedLeft(0);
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
                applyMutedLeft(body.getMutedLeft());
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
        ChatMessageData top = adapter.getMessageAt(((LinearLayoutManager) lm).findFirstVisibleItemPosition());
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

    /** Takes a message out of the given list of shown messages and redraws them. */
    public void removeFromIndex(ChatMessageData m, List<ChatMessageData> from) {
        from.remove(m);
        renderMessages(false);
    }

    public void deleteMessage(ChatMessageData m) {
        if (!deletingIds.add(m.getId())) return;
        adapter.notifyDataSetChanged();
        ApiClient.getApiService().deleteChatMessage("delete_chat_message", currentUserId, userRole, m.getId())
                .enqueue(new DeleteCallback(this, m));
    }

    // ── message menu and reactions ────────────────────────────────────────

    /** A message still on its way (no server id yet, or its upload running) takes no menu. */
    public static boolean isLocked(ChatMessageData m) {
        return m.getId() <= 0 || m.getUploadState() != null;
    }

    /** A message's menu (tap, long press or swipe): react, copy, and delete for one's own. */
    public void showMessageMenu(ChatMessageData m, View anchor) {
        if (isLocked(m) || "system".equals(m.getSenderRole())) return;
        boolean own = m.getSenderId() == currentUserId;
        List<String> items = new ArrayList<>();
        items.add("👍 تفاعل");
        items.add("نسخ");
        if (own) items.add("حذف");
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setItems(items.toArray(new String[0]), (d, which) -> {
                    if (which == 0) {
                        toggleReaction(m, "👍");
                    } else if (which == 1) {
                        android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (clip != null) clip.setPrimaryClip(android.content.ClipData.newPlainText("message", m.getBody() != null ? m.getBody() : ""));
                    } else {
                        confirmDelete(m);
                    }
                })
                .show();
    }

    /** Adds this reaction to the message, or takes it back if it is already the user's own. */
    /** Puts text taken from message into the composer, cursor at its end, ready to edit and send. */
    public static void applyMessageText(MessagesActivity a, ChatMessageData message, String text) {
        a.etMessage.setText(text);
        a.etMessage.setSelection(a.etMessage.getText().length());
        a.etMessage.requestFocus();
    }

    /**
     * Slide-to-cancel feedback while a voice note is held: progress 0..1 of the way to cancel
     * fades the composer out (to 30% at the cancel point); 0 restores it.
     */
    public void setOverlayProgress(float progress) {
        float p = Math.max(0f, Math.min(1f, progress));
        etMessage.setAlpha(1f - 0.7f * p);
    }

    /** Height the emoji panel takes under the composer: half the display, as the picker sheet opens. */
    public int getPanelHeight() {
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.5f);
    }

    public void toggleReaction(ChatMessageData m, String emoji) {
        if (isLocked(m)) return;
        ApiClient.getApiService().toggleReaction("toggle_reaction", currentUserId, userRole, m.getId(), emoji)
                .enqueue(new Callback<GenericResponse>() {
                    @Override
                    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                        if (isFinishing() || isDestroyed()) return;
                        refreshReactions(false, false);
                    }

                    @Override
                    public void onFailure(Call<GenericResponse> call, Throwable t) {
                        if (isFinishing() || isDestroyed()) return;
                        Toast.makeText(MessagesActivity.this, "تعذّر حفظ التفاعل", Toast.LENGTH_SHORT).show();
                        refreshReactions(false, false);
                    }
                });
    }

    /** Fetches the open chat again so its reaction counts follow the server. */
    public void refreshReactions(boolean onlyIfChanged, boolean scrollToBottom) {
        refreshMessages(onlyIfChanged, scrollToBottom);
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

    /**
     * Copies a picked attachment into the cache dir so it can be uploaded (and its copy deleted
     * afterwards); index keeps names of one batch apart. null when the uri can't be read.
     */
    public File resolveFile(android.net.Uri uri, int index) {
        String name = null;
        try (android.database.Cursor c = getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        if (name == null || name.isEmpty()) name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
        File out = new File(getCacheDir(), "att_" + System.currentTimeMillis() + "_" + index + "_" + name.replaceAll("[\\\\/:*?\"<>|]", "_"));
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            try (java.io.OutputStream os = new java.io.FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            }
            return out;
        } catch (java.io.IOException | RuntimeException e) {
            out.delete();
            return null;
        }
    }

    /**
     * Uploads prepared attachment files to the open chat, one send_chat_message each: file i
     * carries captions[i] (the first falls back to caption), several files share an album id when
     * album is asked for, and as_file is set when they go as files. onDone (may be null) runs after
     * the last answer.
     */
    public static void sendAttachments(MessagesActivity a, ArrayList files, String caption, ArrayList captions, boolean album, boolean asFiles, Runnable onDone) {
        if (files.isEmpty() || a.targetId == 0) return;
        MediaType plain = MediaType.parse("text/plain");
        String albumId = album && files.size() > 1 ? UUID.randomUUID().toString() : null;
        final int[] left = {files.size()};
        a.setSendingState(true);
        for (int i = 0; i < files.size(); i++) {
            File file = (File) files.get(i);
            String body = i < captions.size() && captions.get(i) != null ? (String) captions.get(i) : "";
            if (body.isEmpty() && i == 0 && caption != null) body = caption;
            String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(kotlin.io.FilesKt.getExtension(file).toLowerCase(java.util.Locale.ROOT));
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(file, MediaType.parse(mime != null ? mime : "application/octet-stream")));
            final String token = UUID.randomUUID().toString();
            a.pendingSends.add(token);
            ApiClient.getApiService().sendChatMessage(
                    RequestBody.create("send_chat_message", plain),
                    RequestBody.create(String.valueOf(a.currentUserId), plain),
                    RequestBody.create(a.targetType, plain),
                    RequestBody.create(String.valueOf(a.targetId), plain),
                    RequestBody.create(body, plain),
                    RequestBody.create(a.userRole, plain),
                    RequestBody.create(token, plain),
                    RequestBody.create("0", plain),
                    RequestBody.create(a.deviceId, plain),
                    part, null, null,
                    albumId != null ? RequestBody.create(albumId, plain) : null,
                    asFiles ? RequestBody.create("1", plain) : null,
                    null, null, null, null, null, null, null, null, null
            ).enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    GenericResponse res = response.body();
                    boolean ok = response.isSuccessful() && res != null && "success".equals(res.getStatus());
                    done(token, ok, ok || res == null || res.getMessage() == null ? null : res.getMessage());
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    done(token, false, null);
                }

                private void done(String token, boolean ok, String message) {
                    a.pendingSends.remove(token);
                    if (a.isFinishing() || a.isDestroyed()) return;
                    if (!ok) Toast.makeText(a, message != null ? message : "تعذّر إرسال المرفق", Toast.LENGTH_LONG).show();
                    if (--left[0] > 0) return;
                    a.setSendingState(false);
                    a.onSendResult(ok);
                    a.refreshMessages(false, true);
                    if (onDone != null) onDone.run();
                }
            });
        }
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
        btnSendMessage.setEnabled(!sending && mutedLeft == 0);
    }

    /** After a send: a sent message brings the chat list's preview up to date on return. */
    public void onSendResult(boolean sent) {
        if (sent) busy = false;
    }

    /** After a message went out: the list follows the newest message again. */
    public void onMessageSent() {
        scrollToLatest();
    }

    /** After a message was scheduled: its text leaves the composer. */
    public void onScheduleSent() {
        etMessage.setText("");
        PresenceTracker.INSTANCE.stopTyping(this, false);
    }

    /** A muted user cannot send: the composer is disabled and says for how long. */
    public void applyMutedLeft(int left) {
        mutedLeft = Math.max(0, left);
        etMessage.setEnabled(mutedLeft == 0);
        etMessage.setHint(mutedLeft > 0 ? "الإرسال موقوف لمدة " + mutedLeft + " دقيقة" : "اكتب رسالة");
        btnSendMessage.setEnabled(!sending && mutedLeft == 0);
    }

    /** The server refused a send because the user is muted. */
    public void showMutedNotice(int left) {
        applyMutedLeft(left);
        Toast.makeText(this, "أنت موقوف عن الإرسال في هذه المحادثة لمدة " + left + " دقيقة", Toast.LENGTH_LONG).show();
    }

    /** Whether the open conversation is the app's support chat. */
    public boolean isSupportChatOpen() {
        return targetId == SUPPORT_CHAT_ID && "staff".equals(targetType);
    }

    /** The open conversation's title (the contact's or group's name). */
    public String getDisplayName() {
        return targetName;
    }

    /** A reports box whose load failed. */
    public void showReportsError(LinearLayout box) {
        showListMessage(box, this, getResources().getDisplayMetrics().density, "تعذّر تحميل التقارير");
    }

    // ── touch state used by the message gestures ──────────────────────────

    public void postLongPress(Runnable action, long delayMs) {
        cancelLongPress(this);
        longPress = action;
        ui.postDelayed(action, delayMs);
    }

    /**
     * Adds one empty item field to the homework-checklist sheet: the field goes into box and into
     * items, which the sheet's send handler reads in order.
     */
    public static void addChecklistItemRow(ArrayList items, LinearLayout box, MessagesActivity activity, int inkColor, int mutedColor, float density) {
        EditText field = new EditText(activity);
        field.setHint("بند " + (items.size() + 1));
        field.setTextSize(14.0f);
        field.setTextColor(inkColor);
        field.setHintTextColor(mutedColor);
        field.setSingleLine(true);
        field.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (4.0f * density);
        items.add(field);
        box.addView(field, lp);
    }

    // ── static accessors ──────────────────────────────────────────────────

    public static com.welvilin.resalaty.MessageAdapter getAdapter(MessagesActivity a) {
        return a.adapter;
    }

    public static com.welvilin.resalaty.MessageAdapter getMessageAdapter(MessagesActivity a) {
        return a.adapter;
    }

    public static int getHighlightedId(MessagesActivity a) {
        return a.highlightedId;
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

    public static String getUserRole(MessagesActivity a) {
        return a.userRole;
    }

    public static int getTargetId(MessagesActivity a) {
        return a.targetId;
    }

    public static String getTargetType(MessagesActivity a) {
        return a.targetType;
    }

    public static int getChatId(MessagesActivity a) {
        return a.targetId;
    }

    public static String getChatType(MessagesActivity a) {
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

    /** While busy (a bulk change in progress) the periodic refresh leaves the list alone. */
    public void setBusy(boolean busy) {
        this.busy = busy;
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

    // ── members the sheets and callbacks around the screen call ─────────────

    /** Read by decompiled callers only to force this class to initialise, like the ones above. */
    public static final int STABLE = 0;

    /** dp to px on this screen. */
    public int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A voice note finished playing: the rows are drawn again, so its play icon comes back. */
    public static void onAudioCompleted(MessagesActivity a) {
        if (a.adapter != null) a.adapter.notifyDataSetChanged();
    }

    /**
     * Styles the due-date chips of the homework sheet: the one at {@code selected} filled in
     * {@code inkColor}, the others outlined. The last chip is the date picker's; while it is
     * selected it shows the picked date (its tag), otherwise its own label.
     */
    public static void refreshDueChips(float density, int inkColor, Ref.IntRef selected, MessagesActivity a, ArrayList chips) {
        for (int i = 0; i < chips.size(); i++) {
            TextView chip = (TextView) chips.get(i);
            boolean on = i == selected.element;
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(16 * density);
            if (on) {
                bg.setColor(inkColor);
            } else {
                bg.setColor(0);
                bg.setStroke(Math.max(1, (int) density), a.getColor(R.color.divider));
            }
            chip.setBackground(bg);
            chip.setTextColor(on ? 0xFFFFFFFF : inkColor);
            if (i == chips.size() - 1 && i > 0) {
                Object tag = chip.getTag();
                chip.setText(on && tag instanceof String ? (String) tag : "تاريخ…");
            }
        }
    }

    /** Shows a child's picture (the parent's chat header) once the profile has loaded. */
    public static void loadChildAvatar(MessagesActivity a, ImageView view, float density, ChildInfo child) {
        if (child == null || a.isFinishing()) return;
        String url = child.getImageUrl();
        if (url == null || url.trim().isEmpty()) {
            view.setImageResource(AvatarLoader.getDefault());
            return;
        }
        AvatarLoader.showAvatar(a, url, view);
    }

    /**
     * Fills the new-call sheet's list with the contacts whose name contains {@code query}; a tap
     * closes the sheet and opens the call screen on that contact.
     */
    public static void renderContactList(LinearLayout box, List<ChatEntity> contacts, MessagesActivity a, BottomSheetDialog sheet, String query) {
        box.removeAllViews();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        int shown = 0;
        for (ChatEntity c : contacts) {
            String name = c.getName() == null ? "" : c.getName();
            if (!q.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(q)) continue;
            TextView row = new TextView(a);
            row.setText(name);
            row.setTextSize(15f);
            row.setTextColor(a.getColor(R.color.ink));
            int pad = a.dp(12);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                sheet.dismiss();
                a.startActivity(CallActivity.buildIntent(c.getId(), a, name, c.getType(), c.getType()));
            });
            box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            shown++;
        }
        if (shown == 0) showListMessage(box, a, a.getResources().getDisplayMetrics().density, "لا نتائج");
    }

    /** A file download ended: on failure says so; on success opens it when asked to. */
    public static void handleFileResult(MessagesActivity a, File file, Boolean ok, Boolean open) {
        if (ok == null || !ok) {
            Toast.makeText(a, "تعذّر تنزيل الملف", Toast.LENGTH_SHORT).show();
            return;
        }
        if (open == null || !open) {
            Toast.makeText(a, "تم حفظ " + file.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", file);
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, a.getContentResolver().getType(uri))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            a.startActivity(Intent.createChooser(view, file.getName()));
        } catch (RuntimeException e) {
            Toast.makeText(a, "لا يوجد تطبيق يفتح هذا الملف", Toast.LENGTH_SHORT).show();
        }
    }

    /** Option {@code index} of {@code options} picked: the row at that index is scrolled to in the open chat. */
    public static void onOptionChosen(List<?> options, ArrayList<?> rows, MessagesActivity a, int index) {
        if (index < 0 || index >= rows.size()) return;
        Object row = rows.get(index);
        if (row instanceof ChatMessageData) a.scrollToMessage(((ChatMessageData) row).getId());
    }

    /** A sticky note's text was typed: the note takes it and the screen says it was saved. */
    public static void onTextSubmitted(MessagesActivity a, PdfSticky sticky, Object callback, String text) {
        sticky.setText(text == null ? "" : text.trim());
        Toast.makeText(a, "تم حفظ الملاحظة", Toast.LENGTH_SHORT).show();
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

    /**
     * The new-chat picker's list (showChatPicker): the chats of one role group, narrowed by the
     * picker's search text; a tap opens that chat.
     */
    public static final class MessageAdapter extends RecyclerView.Adapter<ChatHolder> {
        private final MessagesActivity activity;
        private final Runnable onPicked;
        private final List<ChatEntity> items = new ArrayList<>();
        private final List<ChatEntity> shown = new ArrayList<>();
        private String query = "";

        MessageAdapter(MessagesActivity activity, Runnable onPicked) {
            this.activity = activity;
            this.onPicked = onPicked;
        }

        /** A chat as the picker names it: its name, and the child it is about when there is one. */
        public static String convert(ChatEntity chat) {
            String name = chat.getName() != null ? chat.getName() : "";
            String child = chat.getChildName();
            return child != null && !child.isEmpty() ? name + " (" + child + ")" : name;
        }

        /** Shows these chats (a role group's, or all), under the current search text. */
        public void setItems(List items) {
            this.items.clear();
            for (Object o : items) this.items.add((ChatEntity) o);
            apply();
        }

        /** Whether the chats shown are the kid group's (every one of type "kid"); the chips restyle by it. */
        public boolean isKidSession() {
            for (ChatEntity chat : items) if (!"kid".equals(chat.getType())) return false;
            return !items.isEmpty();
        }

        /** The search field's text: only chats whose name holds it stay. */
        public void filter(String text) {
            query = text.trim().toLowerCase(Locale.ROOT);
            apply();
        }

        private void apply() {
            shown.clear();
            for (ChatEntity chat : items) {
                if (query.isEmpty() || convert(chat).toLowerCase(Locale.ROOT).contains(query)) shown.add(chat);
            }
            notifyDataSetChanged();
        }

        @Override
        public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ChatHolder h, int position) {
            ChatEntity chat = shown.get(position);
            h.name.setText(convert(chat));
            h.lastMessage.setText(chat.getGroupLabel() != null ? chat.getGroupLabel() : "");
            h.time.setText("");
            h.unread.setVisibility(View.GONE);
            h.itemView.setOnClickListener(v -> {
                int at = h.getBindingAdapterPosition();
                if (at < 0 || at >= shown.size()) return;
                ChatEntity picked = shown.get(at);
                String type = picked.getType() != null && !picked.getType().isEmpty() ? picked.getType() : "user";
                onPicked.run();
                activity.startConversation(picked.getId(), type, picked.getName() != null ? picked.getName() : "");
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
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
