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

import androidx.recyclerview.widget.ItemTouchHelper;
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
import unnamed.MessageActionHandler;
import unnamed.MessageActionListener;
import unnamed.MessageActionTask;
import unnamed.MessagesActionCallable;
import unnamed.MessagesActionHandler;
import unnamed.MessagesClickListener2;
import unnamed.ChatClosedCallback;
import unnamed.DraftStore;
import unnamed.MessageRunnable;
import unnamed.MessageSearchWatcher2;
import unnamed.PdfSticky;
import unnamed.PresenceTracker;
import unnamed.SwipeToReplyCallback;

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
    public static final int SUPPORT_CHAT_ID = unnamed.SupportChatGate.SUPPORT_ID;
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
        adapter.setOnMsgLongPress(new MessageActionHandler(this, 0));
        adapter.setOnReact(new MessageActionHandler(this, 1));
        LinearLayoutManager messagesLayout = new LinearLayoutManager(this);
        messagesLayout.setStackFromEnd(true);
        rvMessages.setLayoutManager(messagesLayout);
        rvMessages.setAdapter(adapter);
        // A swipe to the right opens the message's menu. Guess: the row follows up to 72dp and arms at 56dp.
        new ItemTouchHelper(new SwipeToReplyCallback(this, dp(72), dp(56))).attachToRecyclerView(rvMessages);
        rvMessages.addOnScrollListener(new MessagesScrollListener(this, fabScrollDown));
        fabScrollDown.setOnClickListener(new MessagesClickListener2(this, 13));
        rvMessages.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutAction(1, this));

        etSearchChats.addTextChangedListener(new MessageSearchWatcher2(this));
        etMessage.addTextChangedListener(new SimpleWatcher(() -> {
            if (targetId != 0 && etMessage.getText().length() > 0) PresenceTracker.INSTANCE.sendTyping(this);
        }));
        etMessage.setCustomSelectionActionModeCallback(new MessageActionCallback(this));
        btnSendMessage.setOnClickListener(v -> new MessagesActionCallable(this, 23).invoke());
        // A long press on send offers to send later (schedule_chat_message).
        btnSendMessage.setOnLongClickListener(v -> {
            showScheduleSheet();
            return true;
        });
        findViewById(R.id.btnBackToList).setOnClickListener(new MessagesClickListener2(this, 0));
        findViewById(R.id.btnToggleSearchMessages).setOnClickListener(new MessagesClickListener2(this, 1));
        findViewById(R.id.btnSearchClose).setOnClickListener(new MessagesClickListener2(this, 2));
        findViewById(R.id.btnSearchUp).setOnClickListener(new MessagesClickListener2(this, 3));
        findViewById(R.id.btnSearchDown).setOnClickListener(new MessagesClickListener2(this, 4));
        findViewById(R.id.btnMore).setOnClickListener(new MessagesClickListener2(this, 5));
        findViewById(R.id.headerProfileTap).setOnClickListener(new MessagesClickListener2(this, 6));
        findViewById(R.id.btnNewGroup).setOnClickListener(new MessagesClickListener2(this, 7));
        findViewById(R.id.btnSavedMessages).setOnClickListener(new MessagesClickListener2(this, 8));
        findViewById(R.id.fabNewChat).setOnClickListener(new MessagesClickListener2(this, 9));
        findViewById(R.id.btnHistoryAction).setOnClickListener(new MessagesClickListener2(this, 11));
        findViewById(R.id.btnReplyCancel).setOnClickListener(new MessagesClickListener2(this, 14));
        findViewById(R.id.btnRoomSelClose).setOnClickListener(new MessagesClickListener2(this, 17));
        findViewById(R.id.btnNotifBell).setOnClickListener(new MessagesClickListener2(this, 19));
        findViewById(R.id.btnSelCopy).setOnClickListener(new MessagesClickListener2(this, 21));
        findViewById(R.id.btnSelShare).setOnClickListener(new MessagesClickListener2(this, 22));
        findViewById(R.id.btnSelMore).setOnClickListener(new MessagesClickListener2(this, 23));
        findViewById(R.id.btnCamera).setOnClickListener(new MessagesClickListener2(this, 24));
        findViewById(R.id.btnEmoji).setOnClickListener(new MessagesClickListener2(this, 25));
        findViewById(R.id.btnAttachFile).setOnClickListener(new MessagesClickListener2(this, 26));
        findViewById(R.id.btnCallHistory).setOnClickListener(new MessagesClickListener2(this, 27));
        findViewById(R.id.btnCall).setOnClickListener(new MessagesClickListener2(this, 28));
        findViewById(R.id.btnRoomSelPin).setOnClickListener(new MessageActionListener(adapter, this));
        findViewById(R.id.btnSelForward).setOnClickListener(new MessageActionListener(this, adapter, 0));
        findViewById(R.id.btnSelMark).setOnClickListener(new MessageActionListener(this, adapter, 4));
        findViewById(R.id.btnPinList).setOnClickListener(v -> showPinnedList());
        findViewById(R.id.pinnedBar).setOnClickListener(v -> {
            List<ChatMessageData> pinned = getPinnedMessages();
            if (!pinned.isEmpty()) new MessagesActionHandler(this, 4).invoke(pinned.get(pinned.size() - 1));
        });
        // The mic: held, a voice note that a release sends (a slide right cancels, up locks it);
        // tapped, a hands-free one sent from the record panel.
        View mic = findViewById(R.id.btnRecordAudio);
        // guess: a locked recording keeps going with the record panel; the lock's callback only redraws.
        mic.setOnTouchListener(new VoiceRecordTouchListener(this, mic, new MessagesActionCallable(this, 8),
                new MessagesActionCallable(this, 11), new MessagesActionCallable(this, 10), new MessagesActionCallable(this, 22)));
        mic.setOnClickListener(new MessagesClickListener2(this, 15));
        findViewById(R.id.btnRecSend).setOnClickListener(v -> new MessagesActionCallable(this, 11).invoke());
        findViewById(R.id.btnRecTrash).setOnClickListener(v -> new MessagesActionCallable(this, 10).invoke());
        getEtSearchMessages(this).addTextChangedListener(new MessageSearchWatcher2(this));
        findViewById(R.id.btnNewGroup).setVisibility("teacher".equals(userRole) ? View.VISIBLE : View.GONE);

        showChatList();
        loadChats();
        openFromIntent(getIntent());
        // The first visit's tip on the new-chat button (NewChatHintTask mode 1; TipPopup shows it once).
        View fab = findViewById(R.id.fabNewChat);
        fab.post(new unnamed.NewChatHintTask(this, fab));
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

    /** A chat picked from a sheet's list (ActionCallback kind 22): opens it. */
    public void selectEntity(ChatEntity entity) {
        openChat(entity.getId(), entity.getType(), entity.getName());
    }

    @Override
    protected void onDestroy() {
        ui.removeCallbacks(poll);
        if (recorder != null) cancelRecording(this);
        PresenceTracker.INSTANCE.closeChat(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (selectionMode) {
            clearSelection(this);
            return;
        }
        if (findViewById(R.id.cardSearchMessages).getVisibility() == View.VISIBLE) {
            onCloseSearchClick(this);
            return;
        }
        // A chat opened on its own (DIRECT_ONLY: support from the settings, the profile reminder) closes with it.
        if (targetId != 0 && !getIntent().getBooleanExtra("DIRECT_ONLY", false)) {
            closeConversation();
            return;
        }
        super.onBackPressed();
    }

    /**
     * NavigationClickListener codes 0 to 2. guess: the screen's navigation control, taken as Back
     * (a conversation goes back to the list, the list closes the screen).
     */
    public void handleNavigationClick() {
        onBackPressed();
    }

    // ── chat list ─────────────────────────────────────────────────────────

    /** Asks the backend for the chat list; ChatsLoadCallback replaces the list shown. */
    public void loadChats() {
        ApiClient.getApiService().getChatList("get_chat_list", currentUserId, userRole, "", deviceId)
                .enqueue(new ChatsLoadCallback(this));
    }

    /** The chat list search: shows the chats whose name holds the query. */
    public void applySearch(String query, boolean scrollToTop) {
        if (targetId != 0) {
            // The same watcher serves the open chat's search bar.
            filterMessages(query, false);
            return;
        }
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

    /** The calls not yet seen (calls_unseen of the chat list): the call history button's badge. */
    public void setUnreadTotal(int unreadTotal) {
        this.unreadTotal = unreadTotal;
        setMissedCallCount(unreadTotal);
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
        if (targetId != 0 && editingMessage == null) DraftStore.saveDraft(this, getChatKey(), etMessage.getText().toString(), System.currentTimeMillis());
        editingMessage = null;
        clearReply(this);
        if (targetId != 0 && (targetId != id || !targetType.equals(type))) PresenceTracker.INSTANCE.closeChat(this);
        targetId = id;
        targetType = type;
        targetName = name;
        FcmService.clearConversation(this, notifType(), id);
        minSeq = seqCounter + 1;
        followingLatest = true;
        applyMutedLeft(0);
        messages = new ArrayList<>();
        adapter.notifyDataSetChanged();
        tvChatName.setText(name);
        ((TextView) findViewById(R.id.tvRoomStatus)).setText("");
        layoutChatList.setVisibility(View.GONE);
        layoutChatRoom.setVisibility(View.VISIBLE);
        clearSelection(this);
        hideComposeBar();
        updatePinnedBar();
        applyChatBackground();
        // The progress statement sits in the student affairs chat (staff 2), where
        // ProgressStatementAction opens it from.
        findViewById(R.id.btnHistoryAction).setVisibility(id == ChatAvatars.AFFAIRS_ID && "staff".equals(type) ? View.VISIBLE : View.GONE);
        boolean saved = SavedMessageStore.TYPE.equals(type);
        findViewById(R.id.btnCall).setVisibility(saved || "group".equals(type) ? View.GONE : View.VISIBLE);
        // The draft left in this chat comes back into the composer.
        String draft = DraftStore.INSTANCE.getDraft(this, getChatKey());
        etMessage.setText(draft != null ? draft : "");
        if (saved) {
            // The saved messages live in SavedMessageStore; the server's copy is fetched once on open.
            ApiClient.getApiService().getSaved("get_saved", currentUserId, userRole).enqueue(new SyncCallback(
                    getApplicationContext(), SavedMessageStore.buildSessionKey(this), new MessagesActionCallable(this, 24)));
        } else {
            PresenceTracker.INSTANCE.openChat(this, type, id);
            loadScheduled();
        }
        refreshMessages(false, true);
    }

    /** Back from a conversation to the chat list, which is loaded again for fresh previews. */
    public void closeConversation() {
        ui.removeCallbacks(poll);
        PresenceTracker.INSTANCE.closeChat(this);
        // What was typed and not sent stays as the chat's draft.
        if (editingMessage == null) DraftStore.saveDraft(this, getChatKey(), etMessage.getText().toString(), System.currentTimeMillis());
        etMessage.setText("");
        editingMessage = null;
        clearReply(this);
        clearSelection(this);
        hideComposeBar();
        findViewById(R.id.cardSearchMessages).setVisibility(View.GONE);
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
     * The action picked for a scheduled message (ActionCallback kind 24): 0 sends it now, 1 edits
     * its text, 2 cancels it. The chat reloads once the server has answered.
     */
    public static void forwardItem(MessagesActivity a, unnamed.ScheduledMessage m, Integer which) {
        ApiService api = ApiClient.getApiService();
        if (which == null) return;
        if (which == 0) {
            api.updateScheduledMessage("update_scheduled_message", a.currentUserId, a.userRole, m.id(), "", "", "1").enqueue(new MessagesLoadCallback(a));
        } else if (which == 1) {
            UiDialogs.showInputDialog(a, "تعديل الرسالة", m.text(), null, "حفظ", null, 0, null, null, text -> {
                if (!text.trim().isEmpty()) {
                    // Guess: MessagesCallback's texts speak of an edit; this is the screen's only edit request.
                    api.updateScheduledMessage("update_scheduled_message", a.currentUserId, a.userRole, m.id(), text.trim(), "", "0").enqueue(new MessagesCallback(a));
                }
                return kotlin.Unit.INSTANCE;
            });
        } else if (which == 2) {
            api.cancelScheduledMessage("cancel_scheduled_message", a.currentUserId, a.userRole, m.id()).enqueue(new MessagesLoadCallback(a));
        }
    }

    /**
     * Fetches the open chat's messages. onlyIfChanged redraws only when the list differs; a reply
     * older than the last one applied, or for a chat no longer open, is dropped.
     */
    public void refreshMessages(boolean onlyIfChanged, boolean scrollToBottom) {
        if (targetId == 0) return;
        ui.removeCallbacks(poll);
        if (SavedMessageStore.TYPE.equals(targetType)) {
            // The saved messages chat is drawn from its local store.
            List<ChatMessageData> list = new ArrayList<>(SavedMessageStore.loadMessages(this));
            indexMessages(list);
            submitMessages(list);
            return;
        }
        final int seq = ++seqCounter;
        ApiClient.getApiService().getChatMessages("get_chat_messages", currentUserId, userRole, targetType, targetId,
                deviceId, "", "", "").enqueue(new MessagesLoadCallback2(this, onlyIfChanged, seq, targetId, targetType, scrollToBottom));
        ui.postDelayed(poll, POLL_MS);
    }

    /** A list of messages shown at once (TaskRunnable kind 27), then the newest in view when asked. */
    public void onMessagesLoaded(List<ChatMessageData> list, boolean scrollToBottom) {
        indexMessages(list);
        submitMessages(list);
        if (scrollToBottom) scrollToLatest();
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

    /** A message picked in a sheet (pinned or found messages): the sheet closes and the chat jumps to it. */
    public static void onMessageAction(android.app.Dialog sheet, MessagesActivity a, int messageId) {
        sheet.dismiss();
        a.scrollToMessage(messageId);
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

    /**
     * The message list changed height (the keyboard opened or closed): when it got shorter its
     * rows move up by the same amount, so what was at the bottom stays in view. The last shift is
     * kept in {@code shift}.
     */
    public static void handleLayoutShift(MessagesActivity a, Ref.IntRef shift, View list, int top, int bottom, int oldTop, int oldBottom) {
        int delta = oldBottom - bottom;
        if (oldBottom == 0 || delta == 0) return;
        shift.element = delta;
        if (delta > 0 && list instanceof RecyclerView) ((RecyclerView) list).scrollBy(0, delta);
    }

    /** A message still on its way (no server id yet, or its upload running) takes no menu. */
    public static boolean isLocked(ChatMessageData m) {
        return m.getId() <= 0 || m.getUploadState() != null;
    }

    /** Menu rows that are not MessageActionTask kinds. */
    private static final int MENU_REACT = -1, MENU_SAVE = -2, MENU_SELECT = -3, MENU_REACTIONS = -4;

    /**
     * A message's menu (tap, long press or swipe). Each row is a MessageActionTask kind (reply,
     * quote, forward, edit, delete, details, copy, pin, share, report, translate; in the saved
     * messages: tag and delete), besides a reaction, saving, selecting and who reacted.
     */
    public void showMessageMenu(ChatMessageData m, View anchor) {
        boolean saved = SavedMessageStore.TYPE.equals(targetType);
        if ("system".equals(m.getSenderRole()) || (saved ? "pending".equals(m.getStatus()) : isLocked(m))) return;
        boolean own = m.getSenderId() == currentUserId && !saved;
        boolean text = m.getBody() != null && !m.getBody().trim().isEmpty();
        List<UiDialogs.MenuItem> items = new ArrayList<>();
        List<Integer> kinds = new ArrayList<>();
        if (!saved) {
            items.add(new UiDialogs.MenuItem(0, "👍 تفاعل", null, false));
            kinds.add(MENU_REACT);
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_reply, "رد", null, false));
            kinds.add(0);
        }
        items.add(new UiDialogs.MenuItem(R.drawable.ic_act_copy, "نسخ", null, false));
        kinds.add(7);
        if (text && !saved) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_quote, "اقتباس جزء منها", null, false));
            kinds.add(1);
        }
        items.add(new UiDialogs.MenuItem(R.drawable.ic_act_forward, "إعادة توجيه", null, false));
        kinds.add(2);
        if (own && text) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_edit, "تعديل", null, false));
            kinds.add(3);
        }
        if (saved) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_tag, "وسم", null, false));
            kinds.add(12);
            items.add(new UiDialogs.MenuItem(R.drawable.ic_msg_trash, "حذف من المحفوظة", null, true));
            kinds.add(5);
        } else {
            boolean pinned = m.getPinnedAt() != null && !m.getPinnedAt().trim().isEmpty();
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_pin, pinned ? "إلغاء التثبيت" : "تثبيت", null, false));
            kinds.add(8);
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_save, "حفظ في الرسائل المحفوظة", null, false));
            kinds.add(MENU_SAVE);
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_select, "تحديد", null, false));
            kinds.add(MENU_SELECT);
            if (m.getReactions() != null && !m.getReactions().isEmpty()) {
                items.add(new UiDialogs.MenuItem(0, "التفاعلات", null, false));
                kinds.add(MENU_REACTIONS);
            }
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_eye, "التفاصيل", null, false));
            kinds.add(6);
        }
        items.add(new UiDialogs.MenuItem(0, "مشاركة", null, false));
        kinds.add(9);
        if (text) {
            items.add(new UiDialogs.MenuItem(0, "ترجمة", null, false));
            kinds.add(11);
        }
        if (!own && !saved) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_flag, "إبلاغ", null, true));
            kinds.add(10);
        }
        if (own) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_msg_trash, "حذف", null, true));
            kinds.add(4);
        }
        UiDialogs.showActionSheet(this, null, items, null, index -> {
            int kind = kinds.get(index);
            if (kind == MENU_REACT) {
                toggleReaction(m, "👍");
            } else if (kind == MENU_SAVE) {
                saveMessage(m);
            } else if (kind == MENU_SELECT) {
                setSelectionMode(true);
                adapter.toggleSelection(m);
            } else if (kind == MENU_REACTIONS) {
                com.welvilin.resalaty.MessageAdapter.requestReactDetails(adapter, m);
            } else {
                new MessageActionTask(this, m, kind).invoke();
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Adds this reaction to the message, or takes it back if it is already the user's own. */
    /** Puts text taken from message into the composer, cursor at its end, ready to edit and send. */
    public static void applyMessageText(MessagesActivity a, ChatMessageData message, String text) {
        a.etMessage.setText(text);
        a.etMessage.setSelection(a.etMessage.getText().length());
        a.etMessage.requestFocus();
    }

    /**
     * The quote sheet's button (ActionTask2 kind 3): the part of the message selected in view (the
     * last range kept in selection, else the live one) goes into the composer as a ❝…❞ quote header
     * (the form MediaHelper.stripQuoteHeader takes off), message becomes the reply target and the
     * sheet in dialog closes. With nothing selected the user is asked to select first.
     */
    public static void handleComposeAction(TextView view, Ref.ObjectRef selection, String text,
                                           MessagesActivity a, Ref.ObjectRef dialog, ChatMessageData message) {
        int start = view.getSelectionStart();
        int end = view.getSelectionEnd();
        if ((start < 0 || start == end) && selection.element instanceof kotlin.Pair) {
            kotlin.Pair kept = (kotlin.Pair) selection.element;
            start = (Integer) kept.getFirst();
            end = (Integer) kept.getSecond();
        }
        String body = text == null ? "" : text;
        int from = Math.max(0, Math.min(start, end));
        int to = Math.min(body.length(), Math.max(start, end));
        String part = from < to ? body.substring(from, to).replace("\u275E", "").trim() : "";
        if (part.isEmpty()) {
            AppToast.makeText(a, "حدّد الجزء المطلوب أولاً", Toast.LENGTH_SHORT).show();
            return;
        }
        a.replyTo = message;
        applyMessageText(a, message, "\u275D" + part + "\u275E\n");
        if (dialog.element instanceof android.app.Dialog) ((android.app.Dialog) dialog.element).dismiss();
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
        if (SavedMessageStore.TYPE.equals(targetType)) return;
        if (editingMessage != null) {
            // An edit of one's own message: MessagesCallback reloads the chat once it is saved.
            ApiClient.getApiService().editChatMessage("edit_chat_message", currentUserId, userRole, editingMessage.getId(), text)
                    .enqueue(new MessagesCallback(this));
            resetComposer();
            hideComposeBar();
            return;
        }
        final ChatMessageData answering = replyTo;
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
                RequestBody.create(answering != null ? String.valueOf(answering.getId()) : "0", plain),
                RequestBody.create(deviceId, plain),
                null, answering != null ? RequestBody.create(previewOf(answering), plain) : null,
                null, null, null, null, null, null, null, null, null, null, null, null
        ).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                pendingSends.remove(token);
                if (isFinishing() || isDestroyed()) return;
                setSendingState(false);
                GenericResponse body = response.body();
                if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                    etMessage.setText("");
                    DraftStore.saveDraft(MessagesActivity.this, getChatKey(), "", 0L);
                    if (replyTo == answering) {
                        clearReply(MessagesActivity.this);
                        hideComposeBar();
                    }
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
        // Each file waits in the outbox (OutboxStore) while it uploads; the upload notification
        // (UploadNotifier) shows them, and its cancel stops the uploads still out.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> kinds = new ArrayList<>();
        java.util.Map<String, Call<GenericResponse>> calls = new java.util.HashMap<>();
        UploadNotifier.setOnCancel(cancelled -> {
            for (Object id : (List<?>) cancelled) {
                Call<GenericResponse> call = calls.get(id);
                if (call != null) call.cancel();
                OutboxStore.removeEntry(a, String.valueOf(id));
            }
            return kotlin.Unit.INSTANCE;
        });
        for (int i = 0; i < files.size(); i++) {
            File file = (File) files.get(i);
            String body = i < captions.size() && captions.get(i) != null ? (String) captions.get(i) : "";
            if (body.isEmpty() && i == 0 && caption != null) body = caption;
            String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(kotlin.io.FilesKt.getExtension(file).toLowerCase(java.util.Locale.ROOT));
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(file, MediaType.parse(mime != null ? mime : "application/octet-stream")));
            final String token = UUID.randomUUID().toString();
            a.pendingSends.add(token);
            String kind = mime == null ? "file" : mime.startsWith("image/") ? "image" : mime.startsWith("video/") ? "video"
                    : mime.startsWith("audio/") ? "audio" : mime.equals("application/pdf") ? "pdf" : "file";
            OutboxStore.enqueue(a, new OutboxStore.OutboxEntry(token, a.targetType, a.targetId, file.getAbsolutePath(), body,
                    kind, System.currentTimeMillis(), token, 0, albumId, asFiles, "", "", 0));
            ids.add(token);
            kinds.add(kind);
            Call<GenericResponse> call = ApiClient.getApiService().sendChatMessage(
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
            );
            calls.put(token, call);
            call.enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    GenericResponse res = response.body();
                    boolean ok = response.isSuccessful() && res != null && "success".equals(res.getStatus());
                    done(token, ok, ok || res == null || res.getMessage() == null ? null : res.getMessage());
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    done(token, false, call.isCanceled() ? "" : null);
                }

                private void done(String token, boolean ok, String message) {
                    a.pendingSends.remove(token);
                    OutboxStore.removeEntry(a, token);
                    if (--left[0] > 0) {
                        UploadNotifier.showUploadNotification(a, a.targetName, kinds, ids, a.targetType, a.targetId,
                                ids.size() - left[0], ids.size(), 0);
                    } else {
                        UploadNotifier.cancelNotification(a);
                    }
                    if (a.isFinishing() || a.isDestroyed()) return;
                    // A cancelled upload ("" message) ends quietly.
                    if (!ok && !"".equals(message)) Toast.makeText(a, message != null ? message : "تعذّر إرسال المرفق", Toast.LENGTH_LONG).show();
                    if (left[0] > 0) return;
                    a.setSendingState(false);
                    a.onSendResult(ok);
                    a.refreshMessages(false, true);
                    if (onDone != null) onDone.run();
                }
            });
        }
        UploadNotifier.showUploadNotification(a, a.targetName, kinds, ids, a.targetType, a.targetId, 0, ids.size(), 0);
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

    /**
     * Upload progress (percent) of a queued outbox entry: while an entry of the open chat is still
     * uploading the send button waits, and it comes back at 100.
     */
    public static void applyOutboxEntry(MessagesActivity a, OutboxStore.OutboxEntry entry, int percent) {
        if (a.isFinishing() || a.isDestroyed()) return;
        if (entry.getTargetId() != a.targetId || !a.targetType.equals(entry.getTargetType())) return;
        a.setSendingState(percent < 100);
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
        loadScheduled();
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

    /**
     * Opens the announcement a message carries in the announcements screen (OPEN_ANN_ID); with
     * singleTop, an announcements screen already on top is reused instead of stacking another.
     */
    public void showAnnouncement(unnamed.Announcement ann, boolean singleTop) {
        if (ann == null) return;
        Intent intent = new Intent(this, AllAnnouncementsActivity.class).putExtra("OPEN_ANN_ID", ann.getId());
        if (singleTop) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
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

    public static void setHighlightedId(MessagesActivity a, int id) {
        a.highlightedId = id;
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

    public static void setJumpSuppressed(MessagesActivity a, boolean suppressed) {
        a.jumpSuppressed = suppressed;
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

    /**
     * The "my subjects" sheet's first page (also its back button): the back button hides, the
     * header and hint get their first texts again, and the list fills with the user's active
     * subjects (get_subjects, drawn by MaterialsLoadCallback); a subject row opens its files
     * through bindSubjectMessage.
     */
    public static void bindTextMessage(ImageView back, TextView title, CharSequence heading, TextView hint, MessagesActivity a,
            LinearLayout list, float density, BottomSheetDialog sheet) {
        back.setVisibility(View.GONE);
        title.setText(heading);
        hint.setText("\u0627\u062e\u062a\u0631 \u0645\u0627\u062f\u0629\u064b \u062b\u0645 \u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0630\u064a \u062a\u0631\u064a\u062f \u0625\u0631\u0633\u0627\u0644\u0647 \u2014 \u064a\u0635\u0644 \u0643\u0645\u0627 \u0647\u0648 \u062f\u0648\u0646 \u0631\u0641\u0639\u064d \u0645\u0646 \u062c\u062f\u064a\u062f.");
        showListMessage(list, a, density, "جارٍ التحميل…");
        ApiClient.getApiService().getSubjects("get_subjects", a.currentUserId, a.userRole)
                .enqueue(new unnamed.MaterialsLoadCallback(a, sheet, list, density, back, title, hint));
    }

    /**
     * The sheet's second page: one subject's files (get_subject_materials, drawn by
     * FileListCallback); the back button shows, the header names the subject, and a file row
     * posts that material to the open chat (openMaterial).
     */
    public static void bindSubjectMessage(float density, BottomSheetDialog sheet, unnamed.SubjectData subject, ImageView back,
            LinearLayout list, TextView title, TextView hint, MessagesActivity a) {
        back.setVisibility(View.VISIBLE);
        title.setText(subject.getSubjectName() != null ? subject.getSubjectName() : "مادة");
        hint.setText("اضغط على ملف لإرساله في المحادثة.");
        Integer id = subject.getSubjectId() != null ? subject.getSubjectId() : subject.getId();
        if (id == null || id == 0) {
            showListMessage(list, a, density, "لا ملفات في هذه المادة بعد.");
            return;
        }
        showListMessage(list, a, density, "جارٍ التحميل…");
        ApiClient.getApiService().getSubjectMaterials("get_subject_materials", id, a.currentUserId, a.userRole, a.userRole)
                .enqueue(new unnamed.FileListCallback(a, sheet, list, density, subject));
    }

    /**
     * One tappable row of the sheet lists: a round badge (the letter on {@code color}, or the
     * icon {@code iconRes} tinted {@code color} on a pale disc), the title and, when there is one,
     * a grey subtitle; a tap runs {@code onClick}.
     */
    public static void addListRow(LinearLayout list, MessagesActivity a, float density, String letter, int color, String title,
            String subtitle, int iconRes, kotlin.jvm.functions.Function0 onClick) {
        int pad = (int) (10 * density);
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        View badge;
        if (iconRes != 0) {
            ImageView icon = new ImageView(a);
            icon.setImageResource(iconRes);
            icon.setImageTintList(android.content.res.ColorStateList.valueOf(color));
            int ip = (int) (9 * density);
            icon.setPadding(ip, ip, ip, ip);
            disc.setColor((color & 0x00FFFFFF) | 0x22000000);
            badge = icon;
        } else {
            TextView mark = new TextView(a);
            mark.setText(letter);
            mark.setTextSize(16f);
            mark.setTextColor(0xFFFFFFFF);
            mark.setGravity(android.view.Gravity.CENTER);
            disc.setColor(color);
            badge = mark;
        }
        badge.setBackground(disc);
        int size = (int) (40 * density);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(size, size);
        blp.setMarginEnd(pad);
        row.addView(badge, blp);
        LinearLayout texts = new LinearLayout(a);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(a);
        name.setText(title);
        name.setTextSize(15f);
        name.setTypeface(name.getTypeface(), android.graphics.Typeface.BOLD);
        name.setTextColor(a.getColor(R.color.ink));
        texts.addView(name);
        if (subtitle != null && !subtitle.isEmpty()) {
            TextView sub = new TextView(a);
            sub.setText(subtitle);
            sub.setTextSize(12f);
            sub.setTextColor(a.getColor(R.color.ink_muted));
            texts.addView(sub);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.setOnClickListener(v -> onClick.invoke());
        list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A file row of the subject page: addListRow with the file type's icon and an upload date. */
    public static void addFileRow(LinearLayout list, MessagesActivity a, float density, String letter, int color, String title,
            String date, int iconRes, kotlin.jvm.functions.Function0 onClick) {
        addListRow(list, a, density, letter, color, title, date, iconRes, onClick);
    }

    /** A material's badge by its file type: (icon, colour). */
    public static kotlin.Pair<Integer, Integer> fileTypeStyle(String fileType) {
        String t = fileType == null ? "" : fileType.toLowerCase(Locale.ROOT);
        if (t.contains("pdf")) return new kotlin.Pair<>(R.drawable.ic_act_file, 0xFFCC3D3D);
        if (t.contains("video") || t.contains("recording") || t.equals("live")) return new kotlin.Pair<>(R.drawable.ic_act2_video, 0xFF3D55CC);
        if (t.contains("image")) return new kotlin.Pair<>(R.drawable.ic_act_image, 0xFF3DCC6D);
        if (t.contains("audio")) return new kotlin.Pair<>(R.drawable.ic_act_mic, 0xFFCC933D);
        return new kotlin.Pair<>(R.drawable.ic_act_file, 0xFF6B7280);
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
    // ── composer actions (MessagesActionCallable): attachments, voice notes, selection ──

    private static final int REQ_GALLERY = 7101;
    private static final int REQ_DOCUMENT = 7102;
    private static final int REQ_CAMERA = 7103;
    private static final int REQ_RECORD_AUDIO = 7104;
    /** The attachment chooser's requests: a PDF or audio file, and MediaPickerActivity. */
    public static final int REQ_PICKER_FILE = 1001;
    public static final int REQ_MEDIA_PICKER = 1002;
    /** A voice note shorter than this is dropped instead of sent. */
    private static final long MIN_RECORDING_MS = 1000L;

    private android.media.MediaRecorder recorder;
    private File recordingFile;
    private long recordingStartedAt;
    private File cameraFile;
    private boolean selectionMode;
    /** The message the composer answers, null for none. */
    private ChatMessageData replyTo;

    /** The attach button: camera, gallery or a document. */
    public static void showAttachMenu(MessagesActivity a) {
        if (a.targetId == 0) return;
        new androidx.appcompat.app.AlertDialog.Builder(a)
                .setItems(new String[] {"الكاميرا", "المعرض", "ملف"}, (d, which) -> {
                    if (which == 0) openCamera(a);
                    else if (which == 1) openGallery(a);
                    else pickDocument(a);
                })
                .show();
    }

    /** Takes a photo into the cache dir; onActivityResult sends it. */
    public static void openCamera(MessagesActivity a) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(a, android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(a, new String[] {android.Manifest.permission.CAMERA}, REQ_CAMERA);
            return;
        }
        try {
            a.cameraFile = new File(a.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
            android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(a, a.getPackageName() + ".fileprovider", a.cameraFile);
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            a.startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            a.cameraFile = null;
            Toast.makeText(a, "تعذّر فتح الكاميرا", Toast.LENGTH_SHORT).show();
        }
    }

    /** Picks images or videos (several at once), sent as an album. */
    public static void openGallery(MessagesActivity a) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        a.startActivityForResult(Intent.createChooser(intent, "اختر صورًا"), REQ_GALLERY);
    }

    /** Picks any file, sent as a file. */
    public static void pickDocument(MessagesActivity a) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        a.startActivityForResult(intent, REQ_DOCUMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICKER_FILE) requestCode = REQ_DOCUMENT;
        if (requestCode == REQ_MEDIA_PICKER) {
            // MediaPickerActivity: the picked uris in order, a caption per uri ("" for none) and the caption typed there.
            ArrayList<String> uris = resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra("PICKED_URIS") : null;
            if (uris == null || uris.isEmpty()) return;
            ArrayList<String> caps = data.getStringArrayListExtra("PICKED_CAPS");
            ArrayList<File> picked = new ArrayList<>();
            ArrayList<String> captions = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                File f = resolveFile(android.net.Uri.parse(uris.get(i)), i);
                if (f == null) continue;
                picked.add(f);
                captions.add(caps != null && i < caps.size() ? caps.get(i) : "");
            }
            String caption = data.getStringExtra("PICKED_CAPTION");
            if (!picked.isEmpty()) sendAttachments(this, picked, caption, captions, true, false, () -> etMessage.setText(""));
            return;
        }
        if (requestCode != REQ_GALLERY && requestCode != REQ_DOCUMENT && requestCode != REQ_CAMERA) return;
        ArrayList<File> files = new ArrayList<>();
        if (requestCode == REQ_CAMERA) {
            if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) files.add(cameraFile);
            cameraFile = null;
        } else if (resultCode == RESULT_OK && data != null) {
            List<android.net.Uri> uris = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (int i = 0; i < uris.size(); i++) {
                File f = resolveFile(uris.get(i), i);
                if (f != null) files.add(f);
            }
        }
        if (files.isEmpty()) return;
        sendAttachments(this, files, etMessage.getText().toString().trim(), new ArrayList<>(),
                requestCode == REQ_GALLERY, requestCode == REQ_DOCUMENT, () -> etMessage.setText(""));
    }

    /** Starts a voice note; false (nothing started) without the microphone permission or a chat. */
    public boolean startRecording() {
        if (targetId == 0 || recorder != null) return false;
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            micPermission.launch(android.Manifest.permission.RECORD_AUDIO);
            return false;
        }
        recordingFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        android.media.MediaRecorder r = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? new android.media.MediaRecorder(this) : new android.media.MediaRecorder();
        try {
            r.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(64000);
            r.setOutputFile(recordingFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            recordingFile.delete();
            recordingFile = null;
            Toast.makeText(this, "تعذّر بدء التسجيل", Toast.LENGTH_SHORT).show();
            return false;
        }
        recorder = r;
        recordingStartedAt = System.currentTimeMillis();
        findViewById(R.id.recordPanel).setVisibility(View.VISIBLE);
        return true;
    }

    /** The microphone level of the running voice note, 0..1 (0 when none runs). */
    public float getAmplitude() {
        if (recorder == null) return 0f;
        try {
            return Math.min(1f, recorder.getMaxAmplitude() / 32767f);
        } catch (Exception e) {
            return 0f;
        }
    }

    /** Stops the recorder, keeping the voice note for sendRecording; true when the file is usable. */
    public static boolean stopRecording(MessagesActivity a) {
        if (a.recorder == null) return a.recordingFile != null;
        boolean ok = System.currentTimeMillis() - a.recordingStartedAt >= MIN_RECORDING_MS;
        try {
            a.recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stop() throws when nothing was recorded
        }
        a.recorder.release();
        a.recorder = null;
        if (!ok && a.recordingFile != null) {
            a.recordingFile.delete();
            a.recordingFile = null;
        }
        return ok;
    }

    /** Drops the voice note. */
    public static void cancelRecording(MessagesActivity a) {
        a.findViewById(R.id.recordPanel).setVisibility(View.GONE);
        stopRecording(a);
        if (a.recordingFile != null) a.recordingFile.delete();
        a.recordingFile = null;
    }

    /** Stops the voice note and sends it to the open chat (one too short is dropped). */
    public static Object sendRecording(MessagesActivity a) {
        a.findViewById(R.id.recordPanel).setVisibility(View.GONE);
        if (stopRecording(a) && a.recordingFile != null) {
            ArrayList<File> files = new ArrayList<>();
            files.add(a.recordingFile);
            a.recordingFile = null;
            sendAttachments(a, files, null, new ArrayList<>(), false, true, null);
        } else {
            Toast.makeText(a, "التسجيل قصير جدًا", Toast.LENGTH_SHORT).show();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static void clearReply(MessagesActivity a) {
        a.replyTo = null;
    }

    /** Leaves selection mode, unselecting every message. */
    public static void clearSelection(MessagesActivity a) {
        a.setSelectionMode(false);
    }

    public void setSelectionMode(boolean on) {
        if (!on) adapter.clearSelection();
        onSelectionChanged();
        selectionMode = on;
    }

    private List<ChatMessageData> selectedMessages() {
        List<ChatMessageData> out = new ArrayList<>();
        Set<Integer> ids = adapter.getSelectedIds();
        for (ChatMessageData m : messages) if (ids.contains(m.getId())) out.add(m);
        return out;
    }

    /** Deletes the selected messages that are the user's own, after asking. */
    public static Object deleteSelected(MessagesActivity a) {
        List<ChatMessageData> own = new ArrayList<>();
        for (ChatMessageData m : a.selectedMessages()) if (m.getSenderId() == a.currentUserId && !isLocked(m)) own.add(m);
        if (own.isEmpty()) {
            Toast.makeText(a, "يمكنك حذف رسائلك فقط", Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        }
        new androidx.appcompat.app.AlertDialog.Builder(a)
                .setTitle("حذف " + own.size() + " رسالة؟")
                .setPositiveButton("حذف", (d, w) -> {
                    for (ChatMessageData m : own) a.deleteMessage(m);
                    clearSelection(a);
                })
                .setNegativeButton("إلغاء", null)
                .show();
        return kotlin.Unit.INSTANCE;
    }

    /** Copies the selected messages' text, one per line, then leaves selection mode. */
    public void copySelected() {
        StringBuilder text = new StringBuilder();
        for (ChatMessageData m : selectedMessages()) {
            if (m.getBody() == null || m.getBody().isEmpty()) continue;
            if (text.length() > 0) text.append('\n');
            text.append(m.getBody());
        }
        android.content.ClipboardManager clip = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clip != null && text.length() > 0) {
            clip.setPrimaryClip(android.content.ClipData.newPlainText("messages", text.toString()));
            Toast.makeText(this, "تم النسخ", Toast.LENGTH_SHORT).show();
        }
        clearSelection(this);
    }

    /** The selected messages go to chats picked from the list (MessageActionListener mode 0). */
    public void forwardSelected() {
        new MessageActionListener(this, adapter, 0).onClick(null);
    }

    /**
     * Shares into one picked chat: the sharer's comment first (when given), then the shared text
     * and each shared link, each as its own text message.
     */
    public static void forwardSharedMessage(MessagesActivity a, String text, ChatEntity chat, ArrayList<String> links, String comment) {
        if (comment != null && !comment.trim().isEmpty()) a.postText(chat.getType(), chat.getId(), comment.trim());
        if (text != null && !text.isEmpty()) a.postText(chat.getType(), chat.getId(), text);
        if (links != null) for (String link : links) a.postText(chat.getType(), chat.getId(), link);
        Toast.makeText(a, "تمت إعادة التوجيه", Toast.LENGTH_SHORT).show();
    }

    /** Posts one text message to a chat (send_chat_message), outside the composer. */
    private void postText(String type, int id, String text) {
        postText(type, id, text, new unnamed.NoOpCallback());
    }

    /** As above; done reads the server's reply (an ApiResponse2). */
    private void postText(String type, int id, String text, Callback done) {
        MediaType plain = MediaType.parse("text/plain");
        ApiClient.getApiService().sendQueuedChatMessage(
                RequestBody.create("send_chat_message", plain),
                RequestBody.create(String.valueOf(currentUserId), plain),
                RequestBody.create(type, plain),
                RequestBody.create(String.valueOf(id), plain),
                RequestBody.create(text, plain),
                RequestBody.create(userRole, plain),
                RequestBody.create(UUID.randomUUID().toString(), plain),
                RequestBody.create("0", plain),
                RequestBody.create(deviceId, plain)
        ).enqueue(done);
    }

    /** A material picked in the "my materials" sheet: the sheet closes and its link is posted to the open chat. */
    public void openMaterial(unnamed.MaterialData material, unnamed.SubjectData subject, android.app.Dialog sheet) {
        sheet.dismiss();
        if (targetId == 0) return;
        String path = material.getFilePath();
        String url = path == null ? "" : path.startsWith("http") ? path : ApiClient.FILES_BASE_URL + path;
        String title = material.getTitle() != null ? material.getTitle() : "ملف";
        String subjectName = subject != null && subject.getSubjectName() != null ? subject.getSubjectName() + " — " : "";
        postText(targetType, targetId, "📎 " + subjectName + title + (url.isEmpty() ? "" : "\n" + url), new MessageSendCallback4(this));
    }

    /** The caption dialog of a picked material: a typed caption is posted first, then the material as openMaterial posts it. */
    public static void submitMaterialDialog(MessagesActivity a, android.widget.EditText caption, unnamed.MaterialData material,
            unnamed.SubjectData subject, android.app.Dialog dialog) {
        String text = caption.getText().toString().trim();
        if (!text.isEmpty() && a.targetId != 0) a.postText(a.targetType, a.targetId, text);
        a.openMaterial(material, subject, dialog);
    }

    /** A text for a chat named by its type and id (as a row's strings carry them): posted there. */
    public static void onMessageOption(MessagesActivity a, String type, String id, String text) {
        int chatId;
        try {
            chatId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return;
        }
        if (text == null || text.trim().isEmpty()) return;
        a.postText(type, chatId, text.trim(), new MessageSendCallback4(a));
    }

    /** The server marks a chat read when its messages are fetched; the list's counters clear now. */
    public void markAllRead() {
        List<ChatEntity> cleared = new ArrayList<>();
        for (ChatEntity chat : chatIds) cleared.add(chat.getUnreadCount() == 0 ? chat : ChatEntity.copyWith(chat, 0, chat.getReactionEmoji(), chat.getKidIds()));
        updateChatIds(this, cleared);
        setChatCount(this, 0);
        refreshChatList();
    }

    /** The open chat's name, kind and what it holds. */
    public static void openChatInfo(MessagesActivity a) {
        if (a.targetId == 0) return;
        int media = 0;
        for (ChatMessageData m : a.messages) if (a.isMedia(m)) media++;
        new androidx.appcompat.app.AlertDialog.Builder(a)
                .setTitle(a.targetName)
                .setMessage(("group".equals(a.targetType) ? "مجموعة" : "محادثة خاصة") + "\nالرسائل: " + a.messages.size() + "\nالوسائط: " + media)
                .setPositiveButton("الوسائط والملفات", (d, w) -> openProfile(a))
                .setNegativeButton("إغلاق", null)
                .show();
    }

    private boolean isMedia(ChatMessageData m) {
        String type = MediaHelper.mediaTypeOf(m);
        return "image".equals(type) || "video".equals(type);
    }

    /**
     * get_chat_messages answers with the whole conversation, so older messages come with a full
     * reload that leaves the scroll position alone.
     */
    public static Object loadOlderMessages(MessagesActivity a) {
        if (a.targetId != 0) a.refreshMessages(false, false);
        return kotlin.Unit.INSTANCE;
    }

    public static Object sendMessage(MessagesActivity a) {
        a.sendMessage();
        return kotlin.Unit.INSTANCE;
    }

    /** Puts the texts that failed to go out back into the composer and sends them again. */
    public static Object retryFailed(MessagesActivity a) {
        if (a.pendingQueue.isEmpty() || a.sending) return kotlin.Unit.INSTANCE;
        StringBuilder text = new StringBuilder();
        for (OutgoingMessage m : a.pendingQueue) {
            if (m.getValue() == null || m.getValue().isEmpty()) continue;
            if (text.length() > 0) text.append('\n');
            text.append(m.getValue());
        }
        a.pendingQueue.clear();
        a.etMessage.setText(text.toString());
        a.sendMessage();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The open chat's profile (ContactProfileActivity): its media, files and links from the loaded
     * messages; its answer (a message to jump to, a search, a call, another chat) comes back to
     * profileLauncher.
     */
    public static Object openProfile(MessagesActivity a) {
        if (a.targetId == 0 || SavedMessageStore.TYPE.equals(a.targetType)) return kotlin.Unit.INSTANCE;
        ArrayList<String> mediaUrls = new ArrayList<>();
        ArrayList<String> mediaTypes = new ArrayList<>();
        ArrayList<String> fileUrls = new ArrayList<>();
        ArrayList<String> links = new ArrayList<>();
        ArrayList<Integer> linkIds = new ArrayList<>();
        java.util.regex.Pattern url = java.util.regex.Pattern.compile("https?://\\S+");
        for (ChatMessageData m : a.messages) {
            if (m.getBody() != null) {
                java.util.regex.Matcher found = url.matcher(m.getBody());
                while (found.find()) {
                    links.add(found.group());
                    linkIds.add(m.getId());
                }
            }
            String path = m.getAttachmentPath();
            if (path == null || path.isEmpty()) continue;
            if (a.isMedia(m)) {
                mediaUrls.add(ApiClient.resolveUrl(path, ""));
                mediaTypes.add(MediaHelper.mediaTypeOf(m));
            } else {
                fileUrls.add(ApiClient.resolveUrl(path, ""));
            }
        }
        Intent intent = new Intent(a, ContactProfileActivity.class)
                .putExtra("NAME", a.targetName)
                .putExtra("SUB", "group".equals(a.targetType) ? "مجموعة" : null)
                .putExtra("CHAT_KEY", a.getChatKey())
                .putExtra("PEER_ID", a.targetId)
                .putExtra("PEER_TYPE", a.targetType)
                .putExtra("GROUP_ID", "group".equals(a.targetType) ? a.targetId : 0)
                .putStringArrayListExtra("MEDIA_URLS", mediaUrls)
                .putStringArrayListExtra("MEDIA_TYPES", mediaTypes)
                .putStringArrayListExtra("FILE_URLS", fileUrls)
                .putStringArrayListExtra("LINKS", links)
                .putIntegerArrayListExtra("LINK_MSG_IDS", linkIds);
        a.profileLauncher.launch(intent);
        return kotlin.Unit.INSTANCE;
    }

    /** Eases a view (a pressed bubble or preview) to the given scale. */
    public static void scaleView(float scale, View view, MessagesActivity a) {
        if (a.isFinishing()) return;
        view.animate().scaleX(scale).scaleY(scale).setDuration(150L).start();
    }

    /**
     * Delayed press on the message row at position index: if the finger is still down by then,
     * the row eases to the recorded scale with a long-press haptic tick.
     */
    public static void handleAction(MessagesActivity a, int index, unnamed.FloatHolder scale, View view) {
        if (a.isFinishing() || !a.touchDown || index < 0) return;
        view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
        scaleView(scale.value, view, a);
    }

    // ── posted tasks (MessagesRunnable) ──

    public static void onPostedRefresh(MessagesActivity a) {
        if (a.targetId != 0) a.refreshMessages(true, false);
    }

    /** Redraws the shown rows (deletions in progress, highlights, selection). */
    public void refreshVisibleState() {
        adapter.notifyDataSetChanged();
    }

    public static void onPostedScroll(MessagesActivity a) {
        if (a.followingLatest) a.scrollToLatest();
    }

    /** The conversation header shows the open chat's name. */
    public void updateHeaderState() {
        tvChatName.setText(targetName);
    }

    public static void onPostedLayout(MessagesActivity a) {
        handleGlobalLayout(a);
    }

    public static void onPostedSync(MessagesActivity a) {
        a.loadChats();
    }

    public static void onPostedReload(MessagesActivity a) {
        a.reloadMessages();
    }

    /** Once the newest message is in view again the list follows it. */
    public static void onPostedCheck(MessagesActivity a) {
        if (a.isNearBottom()) a.onReachedBottom();
    }

    public static void onPostedBind(MessagesActivity a) {
        a.refreshChatList();
    }

    /** Opens the chat the launching intent names, if any. */
    public static void onPostedInit(MessagesActivity a) {
        a.openFromIntent(a.getIntent());
    }

    /** A jump the intent asked for, once its message is loaded. */
    public void applyPendingState() {
        if (jumpMessageId != 0) scrollToMessage(jumpMessageId);
    }

    public static void onPostedFocus(MessagesActivity a) {
        a.etMessage.requestFocus();
    }

    /** After a settings change: the list and the open conversation are drawn again. */
    public static void onPostedUpdate(MessagesActivity a) {
        a.refreshChatList();
        if (a.targetId != 0) a.renderMessages(false);
    }

    // ── the send queue (MessageSendCallback6) ──

    /** Replies received to queued sends, successful or not. */
    private int responseCount;
    /** A file chosen in the composer and not yet sent. */
    private File selectedAttachment;
    /** The message whose text the composer is editing, null for a new one. */
    private ChatMessageData editingMessage;

    public static void clearSendingFlag(MessagesActivity a) {
        a.sending = false;
    }

    public static void refreshSendButton(MessagesActivity a) {
        a.btnSendMessage.setEnabled(!a.sending && a.mutedLeft == 0);
    }

    public static List<OutgoingMessage> getQueuedMessages(MessagesActivity a) {
        return a.pendingQueue;
    }

    public static int getResponseCount(MessagesActivity a) {
        return a.responseCount;
    }

    public static void setResponseCount(MessagesActivity a, int count) {
        a.responseCount = count;
    }

    public static File getSelectedAttachment(MessagesActivity a) {
        return a.selectedAttachment;
    }

    public static ChatMessageData getEditingMessage(MessagesActivity a) {
        return a.editingMessage;
    }

    /** Takes a not-yet-sent message (by its local id) out of the conversation. */
    public void removePendingMessage(Integer id) {
        if (id == null) return;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getId() == id) {
                messages.remove(i);
                renderMessages(false);
                return;
            }
        }
    }

    /** Hands unsent text back to the composer, ahead of anything typed since. */
    public void restoreInputText(String text) {
        if (text == null || text.isEmpty()) return;
        String typed = etMessage.getText().toString();
        etMessage.setText(typed.trim().isEmpty() ? text : text + "\n" + typed);
        etMessage.setSelection(etMessage.getText().length());
    }

    /** Puts an unsent file back as the composer's attachment; send = send it right away. */
    public void restoreAttachment(File file, boolean send) {
        selectedAttachment = file;
        if (send) {
            ArrayList<File> files = new ArrayList<>();
            files.add(file);
            selectedAttachment = null;
            sendAttachments(this, files, null, new ArrayList<>(), false, false, null);
        }
    }

    /** After a send went through: an empty composer with no attachment, reply or edit. */
    public void resetComposer() {
        etMessage.setText("");
        selectedAttachment = null;
        editingMessage = null;
        replyTo = null;
        PresenceTracker.INSTANCE.stopTyping(this, false);
    }

    /** Sends the first queued message (to the chat its key names) unless a send is running. */
    public void sendNextQueued() {
        if (sending || pendingQueue.isEmpty()) return;
        OutgoingMessage next = pendingQueue.remove(0);
        String key = next.getConversationKey() != null ? next.getConversationKey() : targetType + ":" + targetId;
        int colon = key.lastIndexOf(':');
        String type = colon > 0 ? key.substring(0, colon) : targetType;
        int id;
        try {
            id = colon > 0 ? Integer.parseInt(key.substring(colon + 1)) : targetId;
        } catch (NumberFormatException e) {
            id = targetId;
        }
        if (next.getAttachment() != null) {
            ArrayList<File> files = new ArrayList<>();
            files.add(next.getAttachment());
            sendAttachments(this, files, next.getText(), new ArrayList<>(), false, false, this::sendNextQueued);
            return;
        }
        sending = true;
        refreshSendButton(this);
        MediaType plain = MediaType.parse("text/plain");
        ApiClient.getApiService().sendQueuedChatMessage(
                RequestBody.create("send_chat_message", plain),
                RequestBody.create(String.valueOf(currentUserId), plain),
                RequestBody.create(type, plain),
                RequestBody.create(String.valueOf(id), plain),
                RequestBody.create(next.getText() != null ? next.getText() : "", plain),
                RequestBody.create(userRole, plain),
                RequestBody.create(UUID.randomUUID().toString(), plain),
                RequestBody.create(replyTo != null ? String.valueOf(replyTo.getId()) : "0", plain),
                RequestBody.create(deviceId, plain)
        ).enqueue(new MessageSendCallback6(this, next));
    }

    /**
     * Sends one saved outbox entry (its own chat, client token and reply id) as send_chat_message;
     * MessageSendCallback settles the entry in the outbox and then runs onDone, which sends the
     * next one. Only the entry's text goes here: a file entry is sent with its body alone.
     */
    public void sendOutboxEntry(OutboxStore.OutboxEntry entry, kotlin.jvm.functions.Function0 onDone) {
        pendingSends.add(entry.getOutboxId());
        MediaType plain = MediaType.parse("text/plain");
        ApiClient.getApiService().sendQueuedChatMessage(
                RequestBody.create("send_chat_message", plain),
                RequestBody.create(String.valueOf(currentUserId), plain),
                RequestBody.create(entry.getTargetType(), plain),
                RequestBody.create(String.valueOf(entry.getTargetId()), plain),
                RequestBody.create(entry.getBody() != null ? entry.getBody() : "", plain),
                RequestBody.create(userRole, plain),
                RequestBody.create(entry.getClientToken() != null ? entry.getClientToken() : entry.getOutboxId(), plain),
                RequestBody.create(String.valueOf(entry.getReplyToId()), plain),
                RequestBody.create(deviceId, plain)
        ).enqueue(new MessageSendCallback(this, entry, onDone));
    }

    // ── the attachment sheet (MessagesAttachmentCallbacks) ──

    /** The photo the camera writes, sent once the camera reports success. */
    private android.net.Uri pendingCameraUri;
    private final androidx.activity.result.ActivityResultLauncher<android.net.Uri> cameraLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.TakePicture(), ok -> {
                android.net.Uri uri = pendingCameraUri;
                pendingCameraUri = null;
                if (!Boolean.TRUE.equals(ok) || uri == null) return;
                File file = resolveFile(uri, 0);
                if (file == null) return;
                ArrayList<File> files = new ArrayList<>();
                files.add(file);
                sendAttachments(this, files, null, new ArrayList<>(), false, false, null);
            });

    public static void setPendingCameraUri(MessagesActivity a, android.net.Uri uri) {
        a.pendingCameraUri = uri;
    }

    public static androidx.activity.result.ActivityResultLauncher<android.net.Uri> getCameraLauncher(MessagesActivity a) {
        return a.cameraLauncher;
    }

    /** The sheet's quiz tile: a question and its choices, posted to the open chat as one message. */
    public void handleSheetReady() {
        if (targetId == 0) return;
        float density = getResources().getDisplayMetrics().density;
        int ink = getColor(R.color.ink);
        int muted = getColor(R.color.ink_muted);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        box.setPadding(pad, pad / 2, pad, 0);
        EditText question = createInputField(density, ink, muted, this, "السؤال");
        EditText choices = createInputField(density, ink, muted, this, "الخيارات، كل خيار في سطر");
        choices.setSingleLine(false);
        choices.setMinLines(3);
        box.addView(question);
        box.addView(choices);
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("اختبار سريع")
                .setView(box)
                .setPositiveButton("إرسال", (d, w) -> {
                    String q = question.getText().toString().trim();
                    StringBuilder text = new StringBuilder("📊 ").append(q);
                    int count = 0;
                    for (String line : choices.getText().toString().split("\n")) {
                        if (line.trim().isEmpty()) continue;
                        text.append("\n• ").append(line.trim());
                        count++;
                    }
                    if (q.isEmpty() || count < 2) {
                        Toast.makeText(this, "اكتب السؤال وخيارين على الأقل", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Guess: the quiz tile's question is the question MessageSendCallback5 reports on.
                    postText(targetType, targetId, text.toString(), new MessageSendCallback5(this));
                })
                .setNegativeButton("إلغاء", null)
                .show();
    }

    /** A rounded single-line field for the sheets' forms. */
    public static EditText createInputField(float density, int inkColor, int mutedColor, MessagesActivity a, String hint) {
        EditText field = new EditText(a);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextSize(14f);
        field.setTextColor(inkColor);
        field.setHintTextColor(mutedColor);
        int pad = (int) (12 * density);
        field.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(12 * density);
        bg.setStroke(Math.max(1, (int) density), mutedColor);
        field.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = (int) (8 * density);
        field.setLayoutParams(lp);
        return field;
    }

    /**
     * The sheet sent its media with a caption: when that caption is the composer's text (still
     * unchanged there), the text left with the media and the composer empties.
     */
    public static void updateDraft(String composerText, MessagesActivity a, String caption) {
        String now = a.etMessage.getText().toString();
        if (caption != null && !caption.trim().isEmpty() && now.equals(composerText) && caption.trim().equals(composerText.trim())) {
            clearComposerText(a, composerText);
        }
    }

    /** Empties the composer if it still holds this text. */
    public static void clearComposerText(MessagesActivity a, String text) {
        if (!a.etMessage.getText().toString().equals(text)) return;
        a.etMessage.setText("");
        PresenceTracker.INSTANCE.stopTyping(a, false);
    }

    // ── applying a loaded page (MessagesLoadCallback2) ──

    /** Ids of the messages last shown, to tell new arrivals apart. */
    private final Set<Integer> knownIds = new HashSet<>();
    private Integer peerOnline;
    private String peerTyping;

    /** The server's list for a chat ("type:id"): one entry per id, without messages being deleted here. */
    public List<ChatMessageData> normalizeMessages(String key, List<ChatMessageData> list) {
        java.util.LinkedHashMap<Integer, ChatMessageData> byId = new java.util.LinkedHashMap<>();
        for (ChatMessageData m : list) {
            if (m == null || deletingIds.contains(m.getId())) continue;
            byId.put(m.getId(), m);
        }
        return new ArrayList<>(byId.values());
    }

    /** Messages shown locally while their send is out, which the server's list doesn't hold yet. */
    public List<ChatMessageData> collectLocalMessages(List<ChatMessageData> fromServer) {
        Set<String> tokens = new HashSet<>();
        for (ChatMessageData m : fromServer) if (m.getClientToken() != null) tokens.add(m.getClientToken());
        List<ChatMessageData> local = new ArrayList<>();
        for (ChatMessageData m : messages) {
            if ("pending".equals(m.getStatus()) && (m.getClientToken() == null || !tokens.contains(m.getClientToken()))) local.add(m);
        }
        return local;
    }

    /** The contact's presence (1 online) from the last load. */
    public void updateOnline(Integer online) {
        peerOnline = online;
        showPresence();
    }

    /** Who is typing in the open chat, null or empty for nobody. */
    public void updateTyping(String typing) {
        peerTyping = typing;
        showPresence();
    }

    private void showPresence() {
        String state = "";
        if (peerTyping != null && !peerTyping.isEmpty()) state = " — يكتب…";
        else if (peerOnline != null && peerOnline == 1) state = " • متصل";
        tvChatName.setText(targetName + state);
    }

    /** Notes the loaded ids; a new message from someone else while the list is scrolled up shows the jump button. */
    public void indexMessages(List<ChatMessageData> list) {
        boolean fresh = false;
        Set<Integer> ids = new HashSet<>();
        for (ChatMessageData m : list) {
            ids.add(m.getId());
            if (!knownIds.isEmpty() && !knownIds.contains(m.getId()) && m.getSenderId() != currentUserId) fresh = true;
        }
        knownIds.clear();
        knownIds.addAll(ids);
        if (fresh && !followingLatest) fabScrollDown.setVisibility(View.VISIBLE);
    }

    /** Shows a new list of messages, keeping the newest in view while the list follows it. */
    public void submitMessages(List<ChatMessageData> list) {
        setMessages(this, list);
        adapter.setMarkedIds(MessageMarks.getMarkedIds(this, getChatKey()));
        adapter.notifyDataSetChanged();
        updatePinnedBar();
        if (followingLatest && !list.isEmpty()) {
            jumpSuppressed = true;
            rvMessages.scrollToPosition(list.size() - 1);
            rvMessages.post(() -> jumpSuppressed = false);
        }
    }

    /** The message the intent asked to jump to (OPEN_JUMP_MSG), 0 for none. */
    public static int getPendingFocusId(MessagesActivity a) {
        return a.jumpMessageId;
    }

    public static void clearPendingFocusId(MessagesActivity a) {
        a.jumpMessageId = 0;
    }

    public static EditText getEtSearchMessages(MessagesActivity a) {
        return a.findViewById(R.id.etSearchMessages);
    }

    /** The in-chat search: the messages holding the text, the newest shown first; blank clears it. */
    public void filterMessages(String query, boolean scrollToBottom) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        searchHits.clear();
        searchIndex = -1;
        if (!q.isEmpty()) {
            for (ChatMessageData m : messages) {
                if (m.getBody() != null && m.getBody().toLowerCase(Locale.ROOT).contains(q)) searchHits.add(m.getId());
            }
            searchIndex = searchHits.size() - 1;
        }
        showSearchHit();
        if (q.isEmpty() && scrollToBottom && followingLatest) scrollToLatest();
    }

    // ── chat-list commands (MessageActionHandler) ──

    /** A chat-menu command (read, unread, pin, star, archive, unarchive) for the chat with this id and type. */
    public void applyGroupAction(int id, String type, String command) {
        for (ChatEntity chat : chatIds) {
            if (chat.getId() != id || !type.equals(chat.getType())) continue;
            String key = ArchivePrefs.keyOf(chat);
            switch (command) {
                case "read": ArchivePrefs.markRead(this, key); break;
                case "unread": ArchivePrefs.markUnread(this, key); break;
                case "pin": ArchivePrefs.setFlag(this, "pinned", key, null); break;
                case "star": ArchivePrefs.setFlag(this, "starred", key, null); break;
                case "archive": archiveChat(chat); return;
                case "unarchive": ArchivePrefs.setArchived(this, key, false); break;
                default: break;
            }
            refreshChatList();
            return;
        }
    }

    /** Moves a chat into the archive, out of the main list. */
    public void archiveChat(ChatEntity chat) {
        ArchivePrefs.setArchived(this, ArchivePrefs.keyOf(chat), true);
        Toast.makeText(this, "تمت الأرشفة", Toast.LENGTH_SHORT).show();
        refreshChatList();
    }

    /** The "add to list" command with no saved lists. */
    public void showNoLists() {
        Toast.makeText(this, "لا قوائم بعد — أنشئ قائمة من إعدادات الأرشيف", Toast.LENGTH_SHORT).show();
    }

    /**
     * The homework-checklist sheet's send button: a title and at least one item, posted to the open
     * group (create_checklist, items one per line, due as picked or empty); the sheet closes on success.
     */
    public static void onDialogConfirmClick(EditText titleInput, ArrayList items, MessagesActivity a, TextView send, Ref.ObjectRef dueDate, BottomSheetDialog dialog) {
        String title = titleInput.getText().toString().trim();
        StringBuilder lines = new StringBuilder();
        for (Object field : items) {
            String item = ((EditText) field).getText().toString().trim();
            if (item.isEmpty()) continue;
            if (lines.length() > 0) lines.append('\n');
            lines.append(item);
        }
        if (title.isEmpty() || lines.length() == 0) {
            Toast.makeText(a, "اكتب العنوان وبندًا واحدًا على الأقل", Toast.LENGTH_SHORT).show();
            return;
        }
        send.setEnabled(false);
        String due = dueDate.element != null ? String.valueOf(dueDate.element) : "";
        ApiClient.getApiService().createChecklist("create_checklist", a.currentUserId, a.userRole, a.targetId, title, lines.toString(), due)
                .enqueue(new Callback<unnamed.CreateChecklistResponse>() {
                    @Override
                    public void onResponse(Call<unnamed.CreateChecklistResponse> call, Response<unnamed.CreateChecklistResponse> response) {
                        if (a.isFinishing() || a.isDestroyed()) return;
                        unnamed.CreateChecklistResponse body = response.body();
                        if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
                            dialog.dismiss();
                            a.refreshMessages(false, true);
                        } else {
                            send.setEnabled(true);
                            Toast.makeText(a, body != null && body.getMessage() != null ? body.getMessage() : "تعذّر إنشاء القائمة", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<unnamed.CreateChecklistResponse> call, Throwable t) {
                        if (a.isFinishing() || a.isDestroyed()) return;
                        send.setEnabled(true);
                        Toast.makeText(a, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // ── forwarding (ChatActionTask) ──

    /** Sends a text (already marked with its sender when asked) to every chosen chat. */
    public static void forwardText(MessagesActivity a, String sourceName, ChatEntity source, ArrayList targets, String text) {
        int sent = 0;
        for (Object target : targets) {
            if (!(target instanceof ChatEntity)) continue;
            ChatEntity chat = (ChatEntity) target;
            a.postText(chat.getType(), chat.getId(), text);
            sent++;
        }
        if (sent > 0) Toast.makeText(a, "تمت إعادة التوجيه", Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards a message to every chosen chat by its id (forward_id), with the comment as its text
     * when one was written, else the caption; when the server won't forward it, fallback runs once
     * (it sends the attachment again as a new upload).
     */
    public static void forwardMessage(MessagesActivity a, String sourceName, ChatEntity source, ArrayList targets, String comment, int messageId, String caption, kotlin.jvm.functions.Function0 fallback) {
        MediaType plain = MediaType.parse("text/plain");
        String body = comment != null && !comment.trim().isEmpty() ? comment.trim() : (caption != null ? caption : "");
        final boolean[] fellBack = {false};
        for (Object target : targets) {
            if (!(target instanceof ChatEntity)) continue;
            ChatEntity chat = (ChatEntity) target;
            ApiClient.getApiService().sendChatMessage(
                    RequestBody.create("send_chat_message", plain),
                    RequestBody.create(String.valueOf(a.currentUserId), plain),
                    RequestBody.create(chat.getType(), plain),
                    RequestBody.create(String.valueOf(chat.getId()), plain),
                    RequestBody.create(body, plain),
                    RequestBody.create(a.userRole, plain),
                    RequestBody.create(UUID.randomUUID().toString(), plain),
                    RequestBody.create("0", plain),
                    RequestBody.create(a.deviceId, plain),
                    null, null, null, null, null, null,
                    RequestBody.create(String.valueOf(messageId), plain),
                    null, null, null, null, null, null, null
            ).enqueue(new Callback<GenericResponse>() {
                @Override
                public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                    GenericResponse reply = response.body();
                    if (response.isSuccessful() && reply != null && "success".equals(reply.getStatus())) {
                        if (!a.isFinishing()) Toast.makeText(a, "تمت إعادة التوجيه", Toast.LENGTH_SHORT).show();
                    } else if (!fellBack[0] && fallback != null) {
                        fellBack[0] = true;
                        fallback.invoke();
                    }
                }

                @Override
                public void onFailure(Call<GenericResponse> call, Throwable t) {
                    if (!a.isFinishing()) Toast.makeText(a, "تعذّرت إعادة التوجيه — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // ── picked files and links (MessagesActionHandler) ──

    /**
     * Opens these chat messages (an album's sent items) in the swipeable gallery, on [start] (null:
     * the first); while messages are being picked the tap selects instead (MessageAdapter.openAlbumViewer).
     */
    public void openMessages(List<ChatMessageData> items, ChatMessageData start) {
        if (items.isEmpty() || adapter == null) return;
        int index = Math.max(0, items.indexOf(start));
        com.welvilin.resalaty.MessageAdapter.openAlbumViewer(adapter, items.get(index), index, this, items);
    }

    /** Sends one file to the open chat as a file, with the caption typed in its sheet. */
    public void sendFile(File file, String caption) {
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        sendAttachments(this, files, caption, new ArrayList<>(), false, true, null);
    }

    /** The loaded messages pinned in this chat (a non-blank pinned_at), oldest first. */
    public List<ChatMessageData> getPinnedMessages() {
        List<ChatMessageData> out = new ArrayList<>();
        for (ChatMessageData m : messages) {
            String at = m.getPinnedAt();
            if (at != null && !at.trim().isEmpty()) out.add(m);
        }
        return out;
    }

    /** The open chat's key for per-chat stores (MessageMarks), e.g. "group:12", as ArchivePrefs.chatKey. */
    public String getChatKey() {
        return targetType + ":" + targetId;
    }

    /**
     * The loaded messages the user marked privately in this chat, oldest first. The marks are read
     * from MessageMarks' store ("MsgMarks": a JSON array of {id, ...} under the chat key).
     */
    public List<ChatMessageData> getMarkedMessages() {
        Set<Integer> ids = new HashSet<>();
        try {
            org.json.JSONArray arr = new org.json.JSONArray(getSharedPreferences("MsgMarks", MODE_PRIVATE).getString(getChatKey(), "[]"));
            for (int i = 0; i < arr.length(); i++) ids.add(arr.getJSONObject(i).getInt("id"));
        } catch (org.json.JSONException e) {
            // An unreadable store counts as no marks.
        }
        List<ChatMessageData> out = new ArrayList<>();
        for (ChatMessageData m : messages) {
            if (ids.contains(m.getId())) out.add(m);
        }
        return out;
    }

    /** After a jump away from the newest message: the list stops following it and the jump button shows. */
    public void updateJumpButtons() {
        followingLatest = false;
        fabScrollDown.setVisibility(isNearBottom() ? View.GONE : View.VISIBLE);
    }

    /** A choice picked in a sheet opened over the chat menu: the menu closes too and the choice runs. */
    public static void applyDialogChoice(android.app.Dialog dialog, MessagesActivity a, Integer choice) {
        dialog.dismiss();
        if (choice != null) onSecondaryChoice(a, choice);
    }

    /** A tap on a shortened message text: the whole text shows. */
    public static void onMessageTextAction(TextView view, MessagesActivity a, ChatMessageData m, CharSequence fullText) {
        view.setMaxLines(Integer.MAX_VALUE);
        view.setEllipsize(null);
        view.setText(fullText != null ? fullText : m.getBody());
    }

    /** The sheet's new-chat row: the sheet closes and the new-chat picker opens. */
    public static void onSheetClick(BottomSheetDialog sheet, MessagesActivity a) {
        sheet.dismiss();
        a.showChatPicker();
    }

    /** Sends a picked file (a PDF, an audio file, a document) to the open chat as a file. */
    public void queueAttachment(String path) {
        sendPickedFile(path, true);
    }

    /** Sends a picked photo or video to the open chat as media. */
    public void queueMediaAttachment(String path) {
        sendPickedFile(path, false);
    }

    private void sendPickedFile(String path, boolean asFile) {
        if (path == null || targetId == 0) return;
        File file = path.startsWith("content:") || path.startsWith("file:") ? resolveFile(android.net.Uri.parse(path), 0) : new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(this, "تعذّر قراءة الملف", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        sendAttachments(this, files, null, new ArrayList<>(), false, asFile, null);
    }

    /** A link tapped in a message opens in the browser. */
    public static void onLinkClicked(MessagesActivity a, String url) {
        String target = url.contains("://") ? url : "https://" + url;
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(target)));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(a, "لا يوجد تطبيق لفتح الرابط", Toast.LENGTH_SHORT).show();
        }
    }

    /** A family section was opened or closed (CHAT_FAM_OPEN): the chat list is drawn again. */
    public void refreshFamilySections() {
        refreshChatList();
    }

    /** The chat list's search text changed. */
    public static void onQueryChanged(MessagesActivity a, String query) {
        a.applySearch(query, true);
    }

    /** Image urls of loaded messages already handed to the prefetch. */
    private final Set<String> prefetchedUrls = new HashSet<>();

    /** The prefetch filter (MessagesActionHandler kind 14): true only the first time a url comes by. */
    public static boolean handleTextInput(MessagesActivity a, String url) {
        return url != null && !url.isEmpty() && a.prefetchedUrls.add(url);
    }

    /** An @mention tapped: opens the direct chat with that person when the list holds one. */
    public static void onMentionClicked(MessagesActivity a, String name) {
        String wanted = name.startsWith("@") ? name.substring(1).trim() : name.trim();
        for (ChatEntity chat : a.chatIds) {
            if (!"group".equals(chat.getType()) && wanted.equals(chat.getName())) {
                a.openChat(chat.getId(), chat.getType(), chat.getName());
                return;
            }
        }
        Toast.makeText(a, wanted, Toast.LENGTH_SHORT).show();
    }

    /** A row picked by its position in the open conversation: the list scrolls to it. */
    public void onItemIndexSelected(int index) {
        if (rvMessages == null || index < 0 || index >= messages.size()) return;
        jumpSuppressed = true;
        rvMessages.scrollToPosition(index);
        rvMessages.post(() -> jumpSuppressed = false);
    }

    /** MessageActionTask2 kind 0: the row at index is shown and text goes into the composer. */
    // Guess: nothing in this tree builds kind 0; worked out from its name and arguments only.
    public static void runIndexedTextAction(MessagesActivity a, String text, int index) {
        a.onItemIndexSelected(index);
        applyMessageText(a, null, text);
    }

    /** Shows the open conversation's messages in this list. */
    public static void bindRecyclerView(MessagesActivity a, RecyclerView list) {
        list.setAdapter(a.adapter);
    }

    /** The attach menu's choice: 0 camera, 1 gallery, any other a document. */
    public static void onPrimaryChoice(MessagesActivity a, int which) {
        if (which == 0) openCamera(a);
        else if (which == 1) openGallery(a);
        else pickDocument(a);
    }

    /**
     * The conversation menu's choice: 0 search in the chat, 1 chat info, 2 mark all read, 3 the
     * private marks, 4 mute, 5 the scheduled messages, 6 the group's members, 7 the group's
     * reported messages. A row of the menu onMoreClick built stands for the choice it noted.
     */
    public static void onSecondaryChoice(MessagesActivity a, int which) {
        if (a.moreChoices != null && which >= 0 && which < a.moreChoices.length) which = a.moreChoices[which];
        a.moreChoices = null;
        if (which == 0) a.openSearch();
        else if (which == 1) openChatInfo(a);
        else if (which == 2) a.markAllRead();
        else if (which == 3) a.showStarred();
        else if (which == 4) a.toggleMute();
        else if (which == 5) a.showScheduled();
        else if (which == 6) a.showGroupInfo();
        else if (which == 7) a.startActivity(new Intent(a, ChatReportsActivity.class));
    }

    /** The open chat's scheduled messages in a sheet (ClickDispatcher kind 8), when there are some. */
    public void showScheduled() {
        View line = findViewById(R.id.tvScheduledCount);
        if (line.getVisibility() == View.VISIBLE) line.performClick();
        else AppToast.makeText(this, "لا رسائل مجدولة", Toast.LENGTH_SHORT).show();
    }

    /** Several photos or videos picked at once (paths or content uris): sent together as an album. */
    public void onItemsPicked(List<?> paths) {
        if (targetId == 0) return;
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = String.valueOf(paths.get(i));
            File f = path.startsWith("content:") || path.startsWith("file:") ? resolveFile(android.net.Uri.parse(path), i) : new File(path);
            if (f != null && f.exists()) files.add(f);
        }
        if (!files.isEmpty()) sendAttachments(this, files, null, new ArrayList<>(), true, false, null);
    }

    // ── the screen's controls (MessagesClickListener2, MessageActionTask, MessageActionListener) ──

    /** Ids of the messages the in-chat search found, oldest first, and the one shown. */
    private final List<Integer> searchHits = new ArrayList<>();
    private int searchIndex = -1;
    /** Calls not yet seen, on the call history button. */
    private int missedCalls;
    /** The conversation menu's rows (onMoreClick): the choice each row stands for in onSecondaryChoice. */
    private int[] moreChoices;
    /** The contact profile's answer (MessagesCallback kind 0). */
    private final androidx.activity.result.ActivityResultLauncher<Intent> profileLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                    result -> new unnamed.MessagesCallback(this, 0).onValueChanged(result));
    /** The microphone permission's answer (MessagesCallback kind 1). */
    private final androidx.activity.result.ActivityResultLauncher<String> micPermission =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
                    granted -> new unnamed.MessagesCallback(this, 1).onValueChanged(granted));

    /** Kind 0: back, as the system's (selection, then search, then the conversation, then the screen). */
    public static void onBackClick(MessagesActivity a) {
        a.onBackPressed();
    }

    /** Kind 1: the search bar over the open conversation. */
    public static void onSearchClick(MessagesActivity a) {
        a.openSearch();
    }

    /** Kind 2: the search bar closes and its text goes. */
    public static void onCloseSearchClick(MessagesActivity a) {
        EditText field = getEtSearchMessages(a);
        field.setText("");
        a.findViewById(R.id.cardSearchMessages).setVisibility(View.GONE);
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) a.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }

    /** Kind 3: the older match of the search. */
    public static void onSearchUpClick(MessagesActivity a) {
        if (a.searchHits.isEmpty()) return;
        a.searchIndex = Math.max(0, a.searchIndex - 1);
        a.showSearchHit();
    }

    /** Kind 4: the newer match of the search. */
    public static void onSearchDownClick(MessagesActivity a) {
        if (a.searchHits.isEmpty()) return;
        a.searchIndex = Math.min(a.searchHits.size() - 1, a.searchIndex + 1);
        a.showSearchHit();
    }

    /** Kind 5: the conversation menu; a row's choice goes to onSecondaryChoice (MessagesActionHandler kind 26). */
    public static void onMoreClick(View anchor, MessagesActivity a) {
        List<UiDialogs.MenuItem> items = new ArrayList<>();
        List<Integer> choices = new ArrayList<>();
        items.add(new UiDialogs.MenuItem(R.drawable.ic_act2_search, "بحث في المحادثة", null, false));
        choices.add(0);
        items.add(new UiDialogs.MenuItem(R.drawable.ic_act_person, "معلومات المحادثة", null, false));
        choices.add(1);
        items.add(new UiDialogs.MenuItem(R.drawable.ic_sel_unread, "تعليم الكل كمقروء", null, false));
        choices.add(2);
        items.add(new UiDialogs.MenuItem(R.drawable.ic_sel_mark, "المثبّتة لديّ", null, false));
        choices.add(3);
        if (!FcmService.NotifHelper.hidesMuteAction(a.targetId, a, a.notifType())) {
            boolean muted = FcmService.NotifHelper.isMuted(a.targetId, a, a.notifType());
            items.add(new UiDialogs.MenuItem(R.drawable.ic_bell_off, muted ? "إلغاء الكتم" : "كتم الإشعارات", null, false));
            choices.add(4);
        }
        items.add(new UiDialogs.MenuItem(R.drawable.ic_set_bell, "الرسائل المجدولة", null, false));
        choices.add(5);
        if ("group".equals(a.targetType)) {
            items.add(new UiDialogs.MenuItem(R.drawable.ic_act_person, "معلومات المجموعة", null, false));
            choices.add(6);
            // guess: nothing in the tree opens ChatReportsActivity; a group's teacher reviews its reports from here.
            if ("teacher".equals(a.userRole)) {
                items.add(new UiDialogs.MenuItem(R.drawable.ic_act_flag, "بلاغات الرسائل", null, false));
                choices.add(7);
            }
        }
        a.moreChoices = new int[choices.size()];
        for (int i = 0; i < choices.size(); i++) a.moreChoices[i] = choices.get(i);
        UiDialogs.showActionSheet(a, a.targetName, items, null, (kotlin.jvm.functions.Function1) new MessagesActionHandler(a, 26));
    }

    /** Kind 6: the open chat's profile, whose answer comes back through profileLauncher. */
    public void openProfile() {
        openProfile(this);
    }

    /** Kind 8 with no chat: the user's saved messages. */
    public void openChat(ChatEntity chat) {
        if (chat == null) {
            startConversation(SavedMessageStore.ID, SavedMessageStore.TYPE, SavedMessageStore.NAME);
            return;
        }
        selectEntity(chat);
    }

    /** Kind 9: the new-chat picker. */
    public static void onNewChatClick(MessagesActivity a) {
        a.showChatPicker();
    }

    /** Kind 10: a group's members, in its profile. */
    public void showGroupInfo() {
        openProfile();
    }

    /** Kind 12: the messages the user marked privately in this chat (MessageMarks); a tap jumps there. */
    public void showStarred() {
        List<ChatMessageData> marked = getMarkedMessages();
        if (marked.isEmpty()) {
            AppToast.makeText(this, "لا رسائل مثبتة خاصة — اضغط مطوّلاً على رسالة ثم «تثبيت خاص»", Toast.LENGTH_SHORT).show();
            return;
        }
        showMessageList("المثبّتة لديّ", marked);
    }

    /** Kind 13: back to the newest message. */
    public static void onScrollDownClick(MessagesActivity a) {
        a.scrollToLatest();
    }

    /** Kind 14: the reply is dropped. */
    public static void onCancelReplyClick(MessagesActivity a) {
        clearReply(a);
        a.hideComposeBar();
    }

    /** Kind 15: a tap on the mic starts a hands-free voice note, sent or dropped from the record panel. */
    public void startVoiceRecording() {
        startRecording();
    }

    /** Kind 16: the edit is dropped and the composer empties. */
    public static void onCancelEditClick(MessagesActivity a) {
        a.editingMessage = null;
        a.etMessage.setText("");
        a.hideComposeBar();
    }

    /** Kind 17: selection mode ends. */
    public void clearSelection() {
        clearSelection(this);
    }

    /** Kind 18: the chat list, and the open conversation, are fetched again. */
    public void reload(boolean force) {
        loadChats();
        if (targetId != 0) refreshMessages(!force, false);
    }

    /** Kind 19: the notifications centre. */
    public void openNotifications() {
        startActivity(new Intent(this, NotificationsActivity.class));
    }

    /** Kind 20: the open chat's notifications are muted, or unmuted. */
    public void toggleMute() {
        FcmService.toggleMute(this, notifType(), targetId);
        boolean muted = FcmService.NotifHelper.isMuted(targetId, this, notifType());
        AppToast.makeText(this, muted ? "تم كتم المحادثة" : "تم إلغاء الكتم", Toast.LENGTH_SHORT).show();
    }

    /** Kind 22: the selected messages' text goes to another app. */
    public void shareSelected() {
        StringBuilder text = new StringBuilder();
        for (ChatMessageData m : selectedMessages()) {
            if (m.getBody() == null || m.getBody().isEmpty()) continue;
            if (text.length() > 0) text.append("\n\n");
            text.append(m.getBody());
        }
        clearSelection(this);
        if (text.length() == 0) return;
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString()), null));
    }

    /** Kind 23: the selected messages are deleted (one's own, after asking). */
    public void deleteSelected() {
        deleteSelected(this);
    }

    /** Kind 24: a photo from the camera. */
    public static void onCameraClick(MessagesActivity a) {
        new MessagesAttachmentCallbacks(a, a.etMessage.getText().toString()).onCamera();
    }

    /** Kind 25: the emoji panel under the composer; a picked emoji goes into the text. */
    public static void onEmojiClick(MessagesActivity a) {
        BottomSheetDialog sheet = new BottomSheetDialog(a);
        EmojiPickerView picker = new EmojiPickerView(a, a.etMessage, emoji -> kotlin.Unit.INSTANCE);
        sheet.setContentView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, a.getPanelHeight()));
        sheet.show();
    }

    /** Whether the composer may send in the open chat (not muted there). */
    public boolean canSendMessages() {
        return targetId != 0 && mutedLeft == 0 && !SavedMessageStore.TYPE.equals(targetType);
    }

    /** Whether an upload of this screen is still running. */
    public boolean isUploading() {
        return sending;
    }

    /** Kind 26: the attachment sheet (MediaPickerSheet) with the composer's text as caption. */
    public void showAttachSheet() {
        String caption = etMessage.getText().toString();
        new MediaPickerSheet(this, caption, "teacher".equals(userRole), new MessagesAttachmentCallbacks(this, caption)).buildSheet();
    }

    /** Kind 27's count: the unseen calls on the call history button. */
    public void setMissedCallCount(int count) {
        missedCalls = Math.max(0, count);
        TextView badge = findViewById(R.id.tvCallsCount);
        badge.setText(String.valueOf(missedCalls));
        badge.setVisibility(missedCalls > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Kind 28: a call to the open chat. The server says first whether calls are taken now
     * (call_hours); ChatClosedCallback shows why not, or starts the call screen.
     */
    public void showCallOptions() {
        if (targetId == 0 || "group".equals(targetType)) return;
        final int id = targetId;
        final String type = targetType;
        final String name = targetName;
        ApiClient.getApiService().callHours("call_hours", currentUserId, userRole, type, id, type)
                .enqueue(new ChatClosedCallback(this, () -> {
                    startActivity(CallActivity.buildIntent(id, this, name, type, type));
                    return kotlin.Unit.INSTANCE;
                }));
    }

    /** Notifications name direct chats "user" (FcmService.NotifHelper.conversationKey). */
    private String notifType() {
        return "group".equals(targetType) ? "group" : "user";
    }

    // ── search inside the open chat ──

    /** The search bar shows over the open chat (the chat list's own field in the list). */
    public void openSearch() {
        if (targetId == 0) {
            etSearchChats.requestFocus();
            return;
        }
        findViewById(R.id.cardSearchMessages).setVisibility(View.VISIBLE);
        getEtSearchMessages(this).requestFocus();
    }

    /** The newest search hit, or the one the arrows moved to: shown, flashed and counted. */
    private void showSearchHit() {
        TextView count = findViewById(R.id.tvSearchCount);
        if (searchIndex < 0 || searchIndex >= searchHits.size()) {
            count.setText(getEtSearchMessages(this).getText().toString().trim().isEmpty() ? "" : "لا نتائج");
            return;
        }
        count.setText((searchIndex + 1) + "/" + searchHits.size());
        for (ChatMessageData m : messages) {
            if (m.getId() != searchHits.get(searchIndex)) continue;
            followingLatest = false;
            scrollToMessage(m.getId());
            highlightMessage(this, m);
            return;
        }
    }

    // ── the message menu (MessageActionTask kinds) ──

    /** Kind 0: the composer answers this message (reply_to_id), shown above it. */
    public static void replyTo(MessagesActivity a, ChatMessageData m) {
        a.editingMessage = null;
        a.replyTo = m;
        a.showComposeBar(m.getSenderId() == a.currentUserId ? "الرد على نفسك" : "الرد على " + nameOf(m), previewOf(m), 14);
        a.etMessage.requestFocus();
    }

    /** Kind 2: the message goes to the chats picked from the list (ChatActionTask kind 2, by forward_id). */
    public static void forwardMessage(MessagesActivity a, ChatMessageData m) {
        List<ChatMessageData> one = new ArrayList<>();
        one.add(m);
        a.pickForwardTargets(one, null);
    }

    /** Kind 3: the composer edits one's own message; send saves the new text (edit_chat_message). */
    public static void editMessage(MessagesActivity a, ChatMessageData m) {
        a.replyTo = null;
        a.editingMessage = m;
        a.etMessage.setText(m.getBody() != null ? m.getBody() : "");
        a.etMessage.setSelection(a.etMessage.getText().length());
        a.showComposeBar("تعديل الرسالة", previewOf(m), 16);
        a.etMessage.requestFocus();
    }

    /** Kind 4: asks before deleting one's own message. */
    public static void confirmDelete(MessagesActivity a, ChatMessageData m) {
        a.confirmDelete(m);
    }

    /** Kind 6: the message's details: who sent it, when, and whether it was edited or pinned. */
    public void openMessageDetails(ChatMessageData m, View anchor) {
        StringBuilder text = new StringBuilder();
        text.append("المرسِل: ").append(nameOf(m));
        text.append("\nالوقت: ").append(m.getCreatedAt() != null ? m.getCreatedAt() : "");
        if (m.isEdited() != 0) text.append("\nعُدّلت");
        if (m.getPinnedAt() != null && !m.getPinnedAt().trim().isEmpty()) text.append("\nمثبّتة منذ ").append(m.getPinnedAt());
        UiDialogs.showMessage(this, "تفاصيل الرسالة", text.toString(), null, null);
    }

    /** Kind 8: the message is pinned for the chat, or unpinned (pin_message). */
    public void pinMessage(ChatMessageData m) {
        togglePin(m);
    }

    /** MessageActionListener mode 1: one message pinned or unpinned; PinMessageCallback reloads the chat. */
    public void togglePin(ChatMessageData m) {
        boolean pin = m.getPinnedAt() == null || m.getPinnedAt().trim().isEmpty();
        ApiClient.getApiService().pinMessage("pin_message", currentUserId, userRole, m.getId(), pin ? "1" : "0")
                .enqueue(new PinMessageCallback(this, pin));
    }

    /** Kind 9: the message's text goes to another app. */
    public static void shareMessage(MessagesActivity a, ChatMessageData m) {
        String text = m.getBody() != null && !m.getBody().isEmpty() ? m.getBody() : ReportDialog.attachmentLabel(m.getBody(), MediaHelper.mediaTypeOf(m));
        a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null));
    }

    /** Kind 10: the report sheet (ReportDialog), sent as report_chat_message. */
    public void reportMessage(ChatMessageData m) {
        ReportDialog.showReportDialog(this, currentUserId, userRole, m.getId(), nameOf(m), targetName,
                ReportDialog.attachmentLabel(m.getBody(), MediaHelper.mediaTypeOf(m)), new ArrayList<>());
    }

    /** Kind 11: the text opens in a translator, when one is installed. */
    public static void translateMessage(MessagesActivity a, ChatMessageData m) {
        // guess: the system's translate action, as no translator is named in the tree.
        Intent translate = new Intent(Intent.ACTION_TRANSLATE).putExtra(Intent.EXTRA_TEXT, m.getBody() != null ? m.getBody() : "");
        try {
            a.startActivity(translate);
        } catch (android.content.ActivityNotFoundException e) {
            AppToast.makeText(a, "لا يوجد تطبيق ترجمة", Toast.LENGTH_SHORT).show();
        }
    }

    /** After a saved message changed: the saved chat is drawn again from its store. */
    public void refreshSavedState() {
        if (SavedMessageStore.TYPE.equals(targetType)) refreshMessages(false, false);
    }

    /** MessageImageClickListener: a photo in the chat opens in the gallery (MessageAdapter.openAlbumViewer). */
    public void openImageViewer(ChatMessageData m, ImageView view) {
        List<ChatMessageData> one = new ArrayList<>();
        one.add(m);
        openMessages(one, m);
    }

    /** The message goes into the user's saved messages (SavedMessageStore, save_message). */
    public void saveMessage(ChatMessageData m) {
        boolean added = SavedMessageStore.INSTANCE.saveMessage(this, m, nameOf(m), () -> {
            AppToast.makeText(this, "حُفظت في الرسائل المحفوظة", Toast.LENGTH_SHORT).show();
            return kotlin.Unit.INSTANCE;
        });
        if (!added) AppToast.makeText(this, "الرسالة محفوظة من قبل", Toast.LENGTH_SHORT).show();
    }

    /** A message's preview line: its text, or what its attachment is. */
    public static String previewOf(ChatMessageData m) {
        return ReportDialog.attachmentLabel(m.getBody(), MediaHelper.mediaTypeOf(m));
    }

    /** The label a private mark keeps (MessageMarks): the sender's name. */
    public String labelOf(ChatMessageData m) {
        return nameOf(m);
    }

    private static String nameOf(ChatMessageData m) {
        return m.getSenderName() != null ? m.getSenderName() : "";
    }

    /** The private marks changed (MessageActionListener): the list shows them. */
    public void onMarksChanged() {
        adapter.notifyDataSetChanged();
    }

    /** MessageActionListener mode 0: the selected messages are forwarded; onDone clears the selection. */
    public void processSelection(List<ChatMessageData> selected, kotlin.jvm.functions.Function0 onDone) {
        pickForwardTargets(selected, onDone);
    }

    /** MessageActionListener mode 3 with one message: it is saved. */
    public void processMessage(ChatMessageData m) {
        saveMessage(m);
    }

    /** MessageActionListener mode 3 with several messages: each is saved. */
    public void processMessages(List<ChatMessageData> list) {
        for (ChatMessageData m : list) saveMessage(m);
    }

    /**
     * The chats to forward to, picked from the list (the open one left out); each message then goes
     * to them by its id through ChatActionTask kind 2.
     */
    private void pickForwardTargets(List<ChatMessageData> picked, kotlin.jvm.functions.Function0 onDone) {
        List<ChatEntity> targets = new ArrayList<>();
        for (ChatEntity chat : chatIds) {
            String type = chat.getType() != null && !chat.getType().isEmpty() ? chat.getType() : "user";
            if (chat.getId() == targetId && type.equals(targetType)) continue;
            targets.add(chat);
        }
        if (picked.isEmpty() || targets.isEmpty()) return;
        List<CharSequence> names = new ArrayList<>();
        for (ChatEntity chat : targets) names.add(chat.getName() != null ? chat.getName() : "");
        UiDialogs.showMultiChoice(this, "إعادة توجيه إلى", names, new boolean[targets.size()], checked -> {
            ArrayList<ChatEntity> chosen = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) if (checked[i]) chosen.add(targets.get(i));
            if (!chosen.isEmpty()) {
                ChatEntity source = null;
                for (ChatEntity chat : chatIds) if (chat.getId() == targetId) source = chat;
                for (ChatMessageData m : picked) {
                    kotlin.jvm.internal.Ref.ObjectRef<String> comment = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    comment.element = "";
                    new unnamed.ChatActionTask(comment, m, m.getBody() != null ? m.getBody() : "", this, nameOf(m), source, chosen).invoke();
                }
            }
            if (onDone != null) onDone.invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    // ── the bar over the composer (reply or edit), pinned bar, selection bar, scheduled messages ──

    /** Shows the reply / edit bar; its cancel button is MessagesClickListener2 of the kind given. */
    private void showComposeBar(String title, String snippet, int cancelKind) {
        ((TextView) findViewById(R.id.tvReplyName)).setText(title);
        ((TextView) findViewById(R.id.tvReplySnippet)).setText(snippet);
        findViewById(R.id.btnReplyCancel).setOnClickListener(new MessagesClickListener2(this, cancelKind));
        findViewById(R.id.replyBar).setVisibility(View.VISIBLE);
    }

    private void hideComposeBar() {
        findViewById(R.id.replyBar).setVisibility(View.GONE);
    }

    /** The colour picked for this chat in its profile ("ChatBg"), none for the plain list. */
    public void applyChatBackground() {
        rvMessages.setBackgroundColor(getSharedPreferences("ChatBg", MODE_PRIVATE).getInt(getChatKey(), 0));
    }

    /** The newest pinned message of the chat over the list; none hides the bar. */
    private void updatePinnedBar() {
        List<ChatMessageData> pinned = targetId == 0 ? new ArrayList<>() : getPinnedMessages();
        View bar = findViewById(R.id.pinnedBar);
        if (pinned.isEmpty()) {
            bar.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.tvPinnedLabel)).setText(pinned.size() == 1 ? "رسالة مثبّتة" : pinned.size() + " رسائل مثبّتة");
        ((TextView) findViewById(R.id.tvPinnedSnippet)).setText(previewOf(pinned.get(pinned.size() - 1)));
        bar.setVisibility(View.VISIBLE);
    }

    /** The chat's pinned messages in a sheet; a tap jumps to one (MessagesActionHandler kind 4). */
    private void showPinnedList() {
        showMessageList("الرسائل المثبّتة", getPinnedMessages());
    }

    private void showMessageList(String title, List<ChatMessageData> list) {
        List<UiDialogs.MenuItem> items = new ArrayList<>();
        for (ChatMessageData m : list) items.add(new UiDialogs.MenuItem(0, previewOf(m), nameOf(m), false));
        MessagesActionHandler jump = new MessagesActionHandler(this, 4);
        UiDialogs.showActionSheet(this, title, items, null, index -> {
            jump.invoke(list.get(index));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The selection bar follows the adapter's selection: its count, and gone once nothing is picked. */
    public void onSelectionChanged() {
        int count = adapter.getSelectedIds().size();
        if (count == 0 && selectionMode) {
            selectionMode = false;
        }
        ((TextView) findViewById(R.id.tvRoomSelCount)).setText(String.valueOf(count));
        findViewById(R.id.selectionBar).setVisibility(selectionMode || count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Whether messages are being picked. */
    public static boolean isSelecting(MessagesActivity a) {
        return a.selectionMode;
    }

    /** The open chat's scheduled messages (list_scheduled_messages): a line over the composer opens them. */
    public void loadScheduled() {
        TextView line = findViewById(R.id.tvScheduledCount);
        line.setVisibility(View.GONE);
        if (targetId == 0 || SavedMessageStore.TYPE.equals(targetType)) return;
        final int id = targetId;
        ApiClient.getApiService().listScheduledMessages("list_scheduled_messages", currentUserId, userRole, targetType, id)
                .enqueue(new Callback<unnamed.ScheduledMessagesResponse>() {
                    @Override
                    public void onResponse(Call<unnamed.ScheduledMessagesResponse> call, Response<unnamed.ScheduledMessagesResponse> response) {
                        unnamed.ScheduledMessagesResponse body = response.body();
                        if (isFinishing() || isDestroyed() || id != targetId || body == null || body.getData() == null) return;
                        List<unnamed.ScheduledMessage> list = body.getData();
                        if (list.isEmpty()) return;
                        line.setText("🕓 " + list.size() + " رسائل مجدولة");
                        line.setOnClickListener(new unnamed.ClickDispatcher(MessagesActivity.this, 8, list));
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<unnamed.ScheduledMessagesResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * The send-later sheet (a long press on send): in an hour, tomorrow at 8, or a picked date and
     * time, with or without sound; ScheduleSendCallback confirms and clears the composer.
     */
    public void showScheduleSheet() {
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty() || !canSendMessages()) {
            if (text.isEmpty()) AppToast.makeText(this, "اكتب الرسالة أولاً", Toast.LENGTH_SHORT).show();
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("إرسال لاحقاً");
        title.setTextSize(18f);
        root.addView(title);
        Ref.BooleanRef silent = new Ref.BooleanRef();
        android.widget.CheckBox quiet = new android.widget.CheckBox(this);
        quiet.setText("بلا صوت");
        quiet.setOnCheckedChangeListener((b, on) -> silent.element = on);
        java.text.SimpleDateFormat fmtSend = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        java.text.SimpleDateFormat fmtShow = new java.text.SimpleDateFormat("EEEE h:mm a", Locale.forLanguageTag("ar-SY-u-nu-latn"));
        String[] labels = {"بعد ساعة", "غداً الساعة ٨ صباحاً", "تاريخ ووقت…"};
        for (int k = 0; k < labels.length; k++) {
            final int option = k;
            TextView row = new TextView(this);
            row.setText(labels[k]);
            row.setTextSize(16f);
            row.setPadding(0, pad / 2, 0, pad / 2);
            row.setOnClickListener(v -> {
                java.util.Calendar at = java.util.Calendar.getInstance();
                if (option == 0) {
                    at.add(java.util.Calendar.HOUR_OF_DAY, 1);
                } else if (option == 1) {
                    at.add(java.util.Calendar.DAY_OF_MONTH, 1);
                    at.set(java.util.Calendar.HOUR_OF_DAY, 8);
                    at.set(java.util.Calendar.MINUTE, 0);
                    at.set(java.util.Calendar.SECOND, 0);
                } else {
                    new android.app.DatePickerDialog(this, (dp, y, mo, d) -> new android.app.TimePickerDialog(this, (tp, h, mi) -> {
                        at.set(y, mo, d, h, mi, 0);
                        scheduleAt(at, sheet, fmtSend, fmtShow, silent);
                    }, at.get(java.util.Calendar.HOUR_OF_DAY), at.get(java.util.Calendar.MINUTE), false).show(),
                            at.get(java.util.Calendar.YEAR), at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DAY_OF_MONTH)).show();
                    return;
                }
                scheduleAt(at, sheet, fmtSend, fmtShow, silent);
            });
            root.addView(row);
        }
        root.addView(quiet);
        sheet.setContentView(root);
        sheet.show();
    }

    private void scheduleAt(java.util.Calendar at, BottomSheetDialog sheet, java.text.SimpleDateFormat fmtSend,
            java.text.SimpleDateFormat fmtShow, Ref.BooleanRef silent) {
        ApiClient.getApiService().scheduleChatMessage("schedule_chat_message", currentUserId, userRole, targetType, targetId,
                etMessage.getText().toString().trim(), fmtSend.format(at.getTime()), silent.element ? "1" : "0")
                .enqueue(new ScheduleSendCallback(this, sheet, fmtShow, at, silent));
    }

    // ── members the message cards' listeners call ──

    /** ClickActionListener mode 0: an item a card names by its message id is shown (jumped to and flashed). */
    public void openItem(int itemId) {
        for (ChatMessageData m : messages) {
            if (m.getId() == itemId) {
                new MessagesActionHandler(this, 4).invoke(m);
                new MessagesActionHandler(this, 3).invoke(m);
                return;
            }
        }
    }

    /**
     * ImageClickListener: a photo shown cut to a height opens to its full height, or goes back.
     * guess: the accessor's name only says it shows the image.
     */
    public static void access$showImage(MessagesActivity a, ImageView view, float maxHeight) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        lp.height = lp.height == ViewGroup.LayoutParams.WRAP_CONTENT ? (int) maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setAdjustViewBounds(true);
        view.setLayoutParams(lp);
    }

    /** MessageClickListener kind 0: a tapped piece of text: a link opens, an @name opens that chat. */
    public void handleTextClick(String text) {
        if (text == null || text.isEmpty()) return;
        if (text.startsWith("@")) onMentionClicked(this, text);
        else onLinkClicked(this, text);
    }

    /** MessageClickListener's other kind: a long-pressed piece of text is copied. */
    public static void handleTextAction(MessagesActivity a, String text) {
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(CLIPBOARD_SERVICE);
        if (clip == null || text == null) return;
        clip.setPrimaryClip(android.content.ClipData.newPlainText("text", text));
        AppToast.makeText(a, "تم النسخ", Toast.LENGTH_SHORT).show();
    }

    /** NewChatHintTask mode 0: the tip of a view, once (TipPopup keeps which were seen). */
    public static void showViewHint(View view, MessagesActivity a) {
        if (a.isFinishing() || view.getContentDescription() == null) return;
        TipPopup.show(view, "hint_" + view.getId(), view.getContentDescription().toString(), "");
    }

    /** The role a card's request is sent with (MessagesClickListener). */
    public String getConversationKind() {
        return userRole;
    }

    /** The account a card's request is sent for (MessagesClickListener). */
    public int getConversationId() {
        return currentUserId;
    }

    /** RemoveItemCallback: the messages whose removal request is still out. */
    public static Set<Integer> getPendingIds(MessagesActivity a) {
        return a.deletingIds;
    }

    // ── results of the screens this one opens (MessagesCallback) ──

    /**
     * Kind 0, the contact profile's answer: a message to jump to, the search, a call, the private
     * marks, or another chat to open (OpenChatRunnable).
     */
    public static void onFirstLauncherResult(MessagesActivity a, androidx.activity.result.ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != RESULT_OK || data == null) return;
        if (data.getIntExtra("JUMP_TO", 0) > 0) {
            int id = data.getIntExtra("JUMP_TO", 0);
            for (ChatMessageData m : a.messages) {
                if (m.getId() == id) new MessagesActionHandler(a, 4).invoke(m);
            }
        } else if (data.getBooleanExtra("DO_SEARCH", false)) {
            a.openSearch();
        } else if (data.getBooleanExtra("DO_CALL", false)) {
            a.showCallOptions();
        } else if (data.getBooleanExtra("SHOW_MARKED", false)) {
            a.showStarred();
        } else if (data.getBooleanExtra("BG_CHANGED", false)) {
            a.applyChatBackground();
        } else if (data.getIntExtra("OPEN_GROUP", 0) > 0) {
            a.ui.post(new unnamed.OpenChatRunnable(a, data.getIntExtra("OPEN_GROUP", 0), result, 1));
        } else if (data.getIntExtra("OPEN_CHAT_ID", 0) > 0) {
            a.ui.post(new unnamed.OpenChatRunnable(a, data.getIntExtra("OPEN_CHAT_ID", 0), result, 0));
        }
    }

    /** Kind 1, the microphone permission: granted, the mic can be pressed again. */
    public static void onPermissionResult(MessagesActivity a, Boolean granted) {
        if (!Boolean.TRUE.equals(granted)) AppToast.makeText(a, "يلزم إذن الميكروفون للرسائل الصوتية", Toast.LENGTH_SHORT).show();
    }

    /** Kind 2. guess: another screen's answer naming a chat or a message, read as the profile's. */
    public static void onSecondLauncherResult(MessagesActivity a, androidx.activity.result.ActivityResult result) {
        onFirstLauncherResult(a, result);
    }

    /** Kind 3. guess: as kind 2. */
    public static void onThirdLauncherResult(MessagesActivity a, androidx.activity.result.ActivityResult result) {
        onFirstLauncherResult(a, result);
    }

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

        /** A file sent with the text, null for a text alone. */
        private final File attachment;

        public OutgoingMessage(String conversationKey, String text, ChatMessageData messageData) {
            this(conversationKey, text, messageData, null);
        }

        public OutgoingMessage(String conversationKey, String text, ChatMessageData messageData, File attachment) {
            super(text);
            this.conversationKey = conversationKey;
            this.messageData = messageData;
            this.attachment = attachment;
        }

        public String getText() {
            return getValue();
        }

        public File getAttachment() {
            return attachment;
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
