/*
 * Shows one conversation's profile as a single RecyclerView: a header row, a tab row, for the
 * members and homework tabs one search or filter row, then the rows of the current tab. Every tab
 * draws through `shown`, a list of indices into that tab's source list, which rebuildShown refills
 * from the tab, the homework filter and the 30-row cap before redrawing. Static accessors and
 * callbacks let the separate listener classes read and change this state, and a pin bar laid over
 * the top of the list carries the name. For groups only, members and homework are requested from
 * onCreate, and one MediaPlayer plays a single voice note at a time.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ContactLoadCallback;
import unnamed.ContactProfileActionHandler;
import unnamed.ContactProfileSpanLookup;
import unnamed.ContactSearchWatcher;
import unnamed.HomeworkItem;
import unnamed.ListItem;
import unnamed.PinBarScrollListener;

/**
 * Profile of a chat contact or group: header with its actions (search, call, mute, the chat's
 * background, the private marks), section tabs and the shared media, files, links, members
 * (get_group_members) and (groups) homework files (office_hw_list) of the conversation. Extras:
 * NAME, SUB, LAST_SEEN, STATUS, CHAT_KEY, PEER_ID / PEER_TYPE (the open chat), GROUP_ID,
 * MEDIA_URLS/MEDIA_TYPES, FILE_URLS, LINKS/LINK_MSG_IDS. Results: JUMP_TO (message id), DO_SEARCH,
 * DO_CALL, SHOW_MARKED, BG_CHANGED, OPEN_GROUP, OPEN_CHAT_ID.
 */
public final class ContactProfileActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    public static final class Constants {
        public static final int VALUE = 0;
    }

    /**
     * Tab ids read by tab, tabSize and the adapter; the homework tab appears only when GROUP_ID is
     * positive.
     */
    static final int TAB_MEDIA = 0, TAB_FILES = 1, TAB_LINKS = 2, TAB_MEMBERS = 3, TAB_HOMEWORK = 6;
    /**
     * With historyOpen false, rebuildShown stops after this many rows; for example 45 files list
     * only indices 0 to 29.
     */
    private static final int COLLAPSED_ROWS = 30;

    /**
     * Indices into the current tab's list (mediaUrls, fileUrls, links, memberRows or hwList) in
     * display order; the adapter row r past the lead rows shows shown.get(r).
     */
    private final ArrayList<Integer> shown = new ArrayList<>();
    /**
     * Holds "image" and "video" from onCreate and is read and changed through getFilterSet.
     */
    private final Set<String> filterSet = new HashSet<>();
    private ArrayList<String> mediaUrls = new ArrayList<>(), mediaTypes = new ArrayList<>();
    private ArrayList<String> fileUrls = new ArrayList<>(), links = new ArrayList<>();
    /**
     * Every member from the last get_group_members reply; memberRows is the subset that matches
     * memberQuery.
     */
    private final ArrayList<ListItem> members = new ArrayList<>();
    /**
     * Replaced by LINK_MSG_IDS when that extra is present, otherwise stays empty.
     */
    private ArrayList<Integer> linkMsgIds = new ArrayList<>();
    private final ArrayList<ListItem> memberRows = new ArrayList<>();
    private final List<HomeworkItem> hwList = new ArrayList<>();
    private String memberQuery = "";
    private int tab = TAB_MEDIA;
    /**
     * -1 lists homework of every state; 0 or more keeps only items whose getState equals it.
     */
    private int hwFilter = -1;
    /**
     * When true, the COLLAPSED_ROWS cap is lifted.
     */
    private boolean historyOpen;
    /**
     * Header height in pixels, measured after layout, and 0 until then.
     */
    private int headerH;
    private int groupId;
    private String chatKey;
    /**
     * 0 when PEER_ID is absent, which turns off the mute switch's effect and hides the call
     * button.
     */
    private int peerId;
    private String peerType;
    private RecyclerView rv;
    private View pinBar;
    private MediaPlayer audioPlayer;
    /**
     * Playback position in milliseconds saved on pause and applied at the next start.
     */
    private int pendingSeek;
    /**
     * The mediaUrls index the current player was built for; -1 before any.
     */
    private int audioIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        // Missing list extras become empty lists, so the tab sizes below never meet null.
        mediaUrls = listExtra("MEDIA_URLS");
        mediaTypes = listExtra("MEDIA_TYPES");
        fileUrls = listExtra("FILE_URLS");
        links = listExtra("LINKS");
        ArrayList<Integer> ids = in.getIntegerArrayListExtra("LINK_MSG_IDS");
        if (ids != null) linkMsgIds = ids;
        groupId = in.getIntExtra("GROUP_ID", 0);
        chatKey = in.getStringExtra("CHAT_KEY");
        peerId = in.getIntExtra("PEER_ID", 0);
        // A missing type counts as a direct chat.
        peerType = in.getStringExtra("PEER_TYPE") != null ? in.getStringExtra("PEER_TYPE") : "user";
        filterSet.add("image");
        filterSet.add("video");

        FrameLayout root = new FrameLayout(this);
        rv = new RecyclerView(this);
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        glm.setSpanSizeLookup(new ContactProfileSpanLookup(this));
        rv.setLayoutManager(glm);
        rv.setAdapter(new ProfileAdapter());
        rv.addOnScrollListener(new PinBarScrollListener(this));
        root.addView(rv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pin bar is added after the list so it draws on top of it, and it starts invisible
        // and fully transparent.
        TextView bar = new TextView(this);
        bar.setText(in.getStringExtra("NAME"));
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(0xFF1E6F5C);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(16), 0, dp(16), 0);
        bar.setAlpha(0f);
        bar.setVisibility(View.INVISIBLE);
        pinBar = bar;
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        setContentView(root);
        // Runs after the adapter is set, so the first fill is drawn; the media tab opens capped at
        // 30 items.
        rebuildShown();
        // Members and homework exist only for groups; a direct chat never sends these requests.
        if (groupId > 0) {
            SharedPreferences s = getSharedPreferences("AppSession", MODE_PRIVATE);
            // The role comes from ContactProfileActionHandler kind 2 and is cast, so that call
            // must return a String.
            String role = (String) new ContactProfileActionHandler(this, 2).invoke();
            ApiClient.getApiService().officeHwList("office_hw_list", s.getInt("USER_ID", 0),
                    role, groupId).enqueue(new ContactLoadCallback(this));
            fetchGroupMembers();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player so playback does not outlive the screen.
        if (audioPlayer != null) audioPlayer.release();
        audioPlayer = null;
        super.onDestroy();
    }

    /**
     * Never returns null: an absent extra yields a new empty list.
     */
    private ArrayList<String> listExtra(String key) {
        ArrayList<String> l = getIntent().getStringArrayListExtra(key);
        return l != null ? l : new ArrayList<>();
    }

    private int dp(int v) {
        // Truncates toward zero; at density 2.75, dp(16) is 44 pixels.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    // ---- state accessors used by the listeners ----------------------------------------------

    public static ArrayList<Integer> getShown(ContactProfileActivity a) { return a.shown; }
    /**
     * setTab and setHwFilter only store the value; the rows change on the next rebuildShown.
     */
    public static int getTab(ContactProfileActivity a) { return a.tab; }
    public static void setTab(ContactProfileActivity a, int t) { a.tab = t; }
    public static int getHwFilter(ContactProfileActivity a) { return a.hwFilter; }
    public static void setHwFilter(ContactProfileActivity a, int f) { a.hwFilter = f; }
    public static Set<String> getFilterSet(ContactProfileActivity a) { return a.filterSet; }
    public static ArrayList<Integer> getLinkMsgIds(ContactProfileActivity a) { return a.linkMsgIds; }
    public static List<ListItem> getMemberRows(ContactProfileActivity a) { return a.memberRows; }
    public static void setMemberQuery(ContactProfileActivity a, String q) { a.memberQuery = q; }
    public static List<HomeworkItem> getHwList(ContactProfileActivity a) { return a.hwList; }
    public static RecyclerView getRecyclerView(ContactProfileActivity a) { return a.rv; }
    public static RecyclerView getRv(ContactProfileActivity a) { return a.rv; }
    public static View getPinBar(ContactProfileActivity a) { return a.pinBar; }
    public static int getHeaderH(ContactProfileActivity a) { return a.headerH; }

    public static void toggleHistorySection(ContactProfileActivity a) {
        // Only flips the flag; the cap changes once rebuildShown runs again.
        a.historyOpen = !a.historyOpen;
    }

    public static void captureHeaderHeight(ContactProfileActivity a, LinearLayout header) {
        // Reached through header.post, so the height is the laid-out one rather than 0.
        a.headerH = header.getHeight();
    }

    public static void applyWindowInsets(ContactProfileActivity a, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The status bar's height pads the top of the pin bar so its text sits below that bar, and
        // the navigation bar's height pads the bottom of the given view; the other sides keep
        // their padding.
        a.pinBar.setPadding(a.pinBar.getPaddingLeft(), bars.top, a.pinBar.getPaddingRight(), 0);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bars.bottom);
    }

    /** "متصل الآن" when online, else "آخر ظهور …", or "" when nothing is known. */
    public static String formatLastSeen(String lastSeen, String status) {
        // "online" wins over any last-seen value, so a status of "online" gives "متصل الآن" even
        // when lastSeen is set.
        if ("online".equals(status)) return "متصل الآن";
        if (lastSeen == null || lastSeen.isEmpty()) return "";
        return "آخر ظهور " + lastSeen;
    }

    // ---- mute / background ------------------------------------------------------------------

    /** The chat's notifications as FcmService keeps their mute: "group", or "user" for a direct chat. */
    private String notifType() {
        // Any peerType other than "group" maps to "user", matching the default set in onCreate.
        return "group".equals(peerType) ? "group" : "user";
    }

    private boolean isMuted() {
        return FcmService.NotifHelper.isMuted(peerId, this, notifType());
    }

    /** The mute switch (ActionCallback kind 9): the chat's notifications follow it. */
    public static void toggleMute(ContactProfileActivity a, SwitchMaterial sw) {
        // Does nothing without a peer, or when the stored mute state already equals the switch, so
        // a switch that only reflects the state never toggles it again; for example muted with the
        // switch checked returns at once.
        if (a.peerId == 0 || a.isMuted() == sw.isChecked()) return;
        FcmService.toggleMute(a, a.notifType(), a.peerId);
        Snackbar.makeText(a, sw.isChecked() ? "تم كتم المحادثة" : "تم إلغاء الكتم", Toast.LENGTH_SHORT).show();
    }

    public void toggleMuteAction() {
        if (peerId == 0) return;
        FcmService.toggleMute(this, notifType(), peerId);
        // isMuted is read after the toggle, so the message reports the new state.
        Snackbar.makeText(this, isMuted() ? "تم كتم المحادثة" : "تم إلغاء الكتم", Toast.LENGTH_SHORT).show();
        rebuildShown();
    }

    /** The chat's background colours to pick from. */
    private static final int[] BACKGROUNDS = {0, 0xFFE8F5E9, 0xFFE3F2FD, 0xFFFFF8E1, 0xFFF3E5F5};

    /** The chat background picker: the colour is kept per chat ("ChatBg") and the chat applies it (ActionDispatcher kind 8). */
    private void pickChatBackground() {
        SharedPreferences prefs = getSharedPreferences("ChatBg", MODE_PRIVATE);
        List<UiDialogs.MenuItem> items = new ArrayList<>();
        String[] names = {"بلا خلفية", "أخضر", "أزرق", "أصفر", "بنفسجي"};
        for (String name : names) items.add(new UiDialogs.MenuItem(0, name, null, false));
        UiDialogs.showActionSheet(this, "خلفية المحادثة", items, null, index -> {
            // The picked index selects from BACKGROUNDS by position, so the third name "أزرق"
            // stores BACKGROUNDS[2] under chatKey before ActionDispatcher kind 8 runs with the
            // same prefs.
            prefs.edit().putInt(chatKey, BACKGROUNDS[index]).apply();
            new unnamed.ActionDispatcher(this, 8, prefs).invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** A group's members (get_group_members), for the members tab. */
    public void fetchGroupMembers() {
        SharedPreferences s = getSharedPreferences("AppSession", MODE_PRIVATE);
        ApiClient.getApiService().getGroupMembers("get_group_members", s.getInt("USER_ID", 0),
                (String) new ContactProfileActionHandler(this, 2).invoke(), groupId).enqueue(new retrofit2.Callback<unnamed.GroupMembersResponse>() {
            @Override
            public void onResponse(retrofit2.Call<unnamed.GroupMembersResponse> call, retrofit2.Response<unnamed.GroupMembersResponse> response) {
                unnamed.GroupMembersResponse body = response.body();
                // Replies after the screen closes, and empty replies, are dropped and the previous
                // members kept.
                if (isFinishing() || isDestroyed() || body == null || body.getMembers() == null) return;
                members.clear();
                members.addAll(body.getMembers());
                // On other tabs the new members reach memberRows at a later rebuildShown on the
                // members tab.
                if (tab == TAB_MEMBERS) rebuildShown();
            }

            // A failed request leaves members unchanged and shows nothing.
            @Override
            public void onFailure(retrofit2.Call<unnamed.GroupMembersResponse> call, Throwable t) {
            }
        });
    }

    /** The chosen wallpaper is already saved in {@code prefs}; the chat reloads it on return. */
    public static void onChatBgPicked(ContactProfileActivity a, SharedPreferences prefs) {
        // Tells the opener through BG_CHANGED that the colour changed.
        a.setResult(RESULT_OK, new Intent().putExtra("BG_CHANGED", true));
        Snackbar.makeText(a, "تم تغيير الخلفية", Toast.LENGTH_SHORT).show();
    }

    // ---- content ----------------------------------------------------------------------------

    private int tabSize() {
        // An unknown tab yields 0, so shown ends up empty.
        switch (tab) {
            case TAB_MEDIA: return mediaUrls.size();
            case TAB_FILES: return fileUrls.size();
            case TAB_LINKS: return links.size();
            case TAB_MEMBERS: return memberRows.size();
            case TAB_HOMEWORK: return hwList.size();
            default: return 0;
        }
    }

    public void rebuildMemberRows() {
        memberRows.clear();
        // Trimmed, case-sensitive substring match on the name; an empty query keeps every member,
        // and nameless members appear only then. For example " Ali " matches "Alia" but not "ali".
        String q = memberQuery.trim();
        for (ListItem m : members) if (q.isEmpty() || (m.getName() != null && m.getName().contains(q))) memberRows.add(m);
    }

    /** Refills {@code shown} with the indices the current tab lists, then redraws. */
    public void rebuildShown() {
        // Members are refiltered first because tabSize counts memberRows on this tab.
        if (tab == TAB_MEMBERS) rebuildMemberRows();
        shown.clear();
        int n = tabSize();
        for (int i = 0; i < n; i++) {
            // The filter check comes before the cap check, so skipped homework does not count
            // toward the 30 rows.
            if (tab == TAB_HOMEWORK && hwFilter >= 0 && hwList.get(i).getState() != hwFilter) continue;
            if (!historyOpen && shown.size() >= COLLAPSED_ROWS) break;
            shown.add(i);
        }
        // rv is null only before onCreate builds it.
        if (rv != null && rv.getAdapter() != null) rv.getAdapter().notifyDataSetChanged();
    }

    public void openGallery(int p) {
        ArrayList<String> urls = new ArrayList<>(), types = new ArrayList<>();
        // The gallery gets only the shown items, in order, so p (the adapter position minus 2)
        // indexes the same list; a missing type defaults to "image".
        for (int i : shown) {
            urls.add(mediaUrls.get(i));
            types.add(i < mediaTypes.size() ? mediaTypes.get(i) : "image");
        }
        startActivity(new Intent(this, MediaGalleryActivity.class).putStringArrayListExtra("URLS", urls)
                .putStringArrayListExtra("TYPES", types).putExtra("START", p)
                .putExtra("SENDER", getIntent().getStringExtra("NAME")));
    }

    /** Plays or pauses the media (voice note) at index {@code i}. */
    public void bindMedia(int i) {
        if (i < 0 || i >= mediaUrls.size()) return;
        // A tap while anything plays pauses it and saves the position, whichever index was tapped.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            pendingSeek = audioPlayer.getCurrentPosition();
            audioPlayer.pause();
            return;
        }
        try {
            // A different item replaces the player and drops the saved position.
            if (audioPlayer != null && audioIndex != i) {
                audioPlayer.release();
                audioPlayer = null;
                pendingSeek = 0;
            }
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
                audioIndex = i;
                audioPlayer.setDataSource(this, Uri.parse(mediaUrls.get(i)));
                // prepareAsync returns before the player is ready; this listener starts playback
                // once it is.
                audioPlayer.setOnPreparedListener(mp -> applyPendingSeek(this));
                audioPlayer.prepareAsync();
            } else {
                // The same item, paused, resumes from pendingSeek.
                applyPendingSeek(this);
            }
        } catch (Exception e) {
            // Errors raised while setting up the player show a short message.
            Snackbar.makeText(this, "تعذّر تشغيل الملف", Toast.LENGTH_SHORT).show();
        }
    }

    public static void applyPendingSeek(ContactProfileActivity a) {
        if (a.audioPlayer == null) return;
        // Example: pausing at 5000 ms saves 5000; the next tap on the same item seeks to 5000,
        // resets it to 0 and starts.
        if (a.pendingSeek > 0) a.audioPlayer.seekTo(a.pendingSeek);
        a.pendingSeek = 0;
        a.audioPlayer.start();
    }

    public void openFile(int i) {
        if (i < 0 || i >= fileUrls.size()) return;
        try {
            // ACTION_VIEW throws when no app can open the URL; the catch shows a message instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrls.get(i))));
        } catch (Exception e) {
            Snackbar.makeText(this, "لا يوجد تطبيق لفتح الملف", Toast.LENGTH_SHORT).show();
        }
    }

    // ---- rows -------------------------------------------------------------------------------

    static final int ROW_HEADER = 0, ROW_TABS = 1, ROW_MEDIA = 2, ROW_FILE = 3, ROW_TEXT = 4, ROW_SEARCH = 5, ROW_CHIPS = 6;

    public static final class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        MediaHolder(ImageView v) { super(v); image = v; }
    }

    public static final class AudioHolder {
        public static final int NONE = 0;
    }

    public static final class FileRowHolder extends RecyclerView.ViewHolder {
        public static final int NONE = 0;
        final TextView text;
        FileRowHolder(TextView v) { super(v); text = v; }
    }

    public static final class FilterChipsHolder extends RecyclerView.ViewHolder {
        public static final int NONE = 0;
        FilterChipsHolder(View v) { super(v); }
    }

    public static final class SectionTabsHolder extends RecyclerView.ViewHolder {
        public static final int NONE = 0;
        SectionTabsHolder(View v) { super(v); }
    }

    private static final class PlainHolder extends RecyclerView.ViewHolder {
        PlainHolder(View v) { super(v); }
    }

    private TextView label(String s) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setPadding(dp(16), dp(12), dp(16), dp(12));
        return t;
    }

    /**
     * The header's actions: search in the chat and a call (ContactProfileActionHandler kinds 0
     * and 8; a call only for a direct chat), mute (a switch, ActionCallback kind 9), the chat's
     * background and the private marks (ActionDispatcher kind 9).
     */
    private LinearLayout actions(ContactProfileActivity a) {
        LinearLayout row = new LinearLayout(a);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        TextView search = label("بحث");
        search.setOnClickListener(v -> new ContactProfileActionHandler(a, 0).invoke());
        row.addView(search);
        // The call button appears only for a direct chat with a known peer.
        if (!"group".equals(peerType) && peerId > 0) {
            TextView call = label("اتصال");
            call.setOnClickListener(v -> new ContactProfileActionHandler(a, 8).invoke());
            row.addView(call);
        }
        TextView background = label("الخلفية");
        background.setOnClickListener(v -> pickChatBackground());
        row.addView(background);
        TextView marked = label("المثبّتة لديّ");
        marked.setOnClickListener(v -> new unnamed.ActionDispatcher(markedIds(), 9, a).invoke());
        row.addView(marked);
        SwitchMaterial mute = new SwitchMaterial(a);
        mute.setText("كتم");
        // The state is set before the listener is attached, so the initial value does not fire
        // ActionCallback.
        mute.setChecked(isMuted());
        mute.setOnCheckedChangeListener((b, on) -> new unnamed.ActionCallback(a, 9, mute).invoke(on));
        row.addView(mute);
        return row;
    }

    /** The messages of this chat the user marked privately (MessageMarks). */
    private List<Integer> markedIds() {
        // A new list built from the marks for this chatKey.
        return new ArrayList<Integer>(MessageMarks.getMarkedIds(this, chatKey));
    }

    private final class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rows before the content: header and tabs, plus the search row (members) or filter chips
         * (homework); position p shows shown.get(p - lead()).
         */
        private int lead() {
            return tab == TAB_MEMBERS || tab == TAB_HOMEWORK ? 3 : 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0 and 1, and 2 on the members and homework tabs, are fixed rows; every
            // other position is a content row typed by the tab.
            if (position == 0) return ROW_HEADER;
            if (position == 1) return ROW_TABS;
            if (position == 2 && tab == TAB_MEMBERS) return ROW_SEARCH;
            if (position == 2 && tab == TAB_HOMEWORK) return ROW_CHIPS;
            if (tab == TAB_MEDIA) return ROW_MEDIA;
            return tab == TAB_FILES ? ROW_FILE : ROW_TEXT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            ContactProfileActivity a = ContactProfileActivity.this;
            switch (type) {
                case ROW_HEADER: {
                    LinearLayout header = new LinearLayout(a);
                    header.setOrientation(LinearLayout.VERTICAL);
                    header.setGravity(Gravity.CENTER);
                    header.setPadding(0, dp(48), 0, dp(16));
                    TextView name = label(getIntent().getStringExtra("NAME"));
                    name.setTextSize(20);
                    header.addView(name);
                    String sub = getIntent().getStringExtra("SUB");
                    // SUB wins; the last-seen line is built only when it is absent.
                    if (sub == null) sub = formatLastSeen(getIntent().getStringExtra("LAST_SEEN"), getIntent().getStringExtra("STATUS"));
                    header.addView(label(sub));
                    header.addView(actions(a));
                    // Posted so the height is read after the header has been laid out.
                    header.post(() -> captureHeaderHeight(a, header));
                    return new PlainHolder(header);
                }
                case ROW_TABS: {
                    LinearLayout tabs = new LinearLayout(a);
                    String[] names = {"الوسائط", "الملفات", "الروابط", "الأعضاء"};
                    // Parallel to names: label k opens tab ids[k].
                    int[] ids = {TAB_MEDIA, TAB_FILES, TAB_LINKS, TAB_MEMBERS};
                    for (int k = 0; k < names.length; k++) {
                        TextView t = label(names[k]);
                        t.setOnClickListener(new ContactClickListener(a, ids[k], 4));
                        tabs.addView(t);
                    }
                    // The homework tab is offered only for groups.
                    if (groupId > 0) {
                        TextView t = label("الواجبات");
                        t.setOnClickListener(new ContactClickListener(a, TAB_HOMEWORK, 4));
                        tabs.addView(t);
                    }
                    TextView more = label("المزيد");
                    more.setOnClickListener(new ClickDispatcher2(0, a));
                    tabs.addView(more);
                    return new SectionTabsHolder(tabs);
                }
                case ROW_SEARCH: {
                    EditText search = new EditText(a);
                    search.setHint("بحث في الأعضاء");
                    search.addTextChangedListener(new ContactSearchWatcher(a));
                    return new PlainHolder(search);
                }
                case ROW_CHIPS: {
                    LinearLayout chips = new LinearLayout(a);
                    String[] names = {"الكل", "قيد التنفيذ", "منجزة"};
                    for (int k = 0; k < names.length; k++) {
                        TextView t = label(names[k]);
                        // Passes k - 1, so the three chips carry -1, 0 and 1, the values hwFilter
                        // uses, with -1 meaning no filter.
                        t.setOnClickListener(new ContactClickListener(a, k - 1, 2));
                        chips.addView(t);
                    }
                    return new FilterChipsHolder(chips);
                }
                case ROW_MEDIA: {
                    ImageView iv = new ImageView(a);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(120)));
                    MediaHolder h = new MediaHolder(iv);
                    iv.setOnClickListener(v -> {
                        // Media rows start at position 2 since lead is 2 on that tab; NO_POSITION
                        // gives a negative p and is ignored.
                        int p = h.getBindingAdapterPosition() - 2;
                        if (p >= 0 && p < shown.size()) openGallery(p);
                    });
                    return h;
                }
                case ROW_FILE:
                    return new FileRowHolder(label(""));
                default:
                    return new PlainHolder(label(""));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            // Fixed rows fall below 0 and keep the views built in onCreateViewHolder.
            int row = position - lead();
            if (row < 0 || row >= shown.size()) return;
            int i = shown.get(row);
            if (h instanceof MediaHolder) {
                Glide.with(((MediaHolder) h).image).load(mediaUrls.get(i)).into(((MediaHolder) h).image);
            } else if (h instanceof FileRowHolder) {
                String url = fileUrls.get(i);
                ((FileRowHolder) h).text.setText(Uri.parse(url).getLastPathSegment());
                h.itemView.setOnClickListener(new ContactClickListener(ContactProfileActivity.this, i, 3));
            } else if (tab == TAB_LINKS) {
                ((TextView) h.itemView).setText(links.get(i));
                // A long press passes link index i.
                h.itemView.setOnLongClickListener(new JumpToListener(ContactProfileActivity.this, i));
            } else if (tab == TAB_MEMBERS) {
                // Here i indexes memberRows, since tabSize counts memberRows on this tab.
                ListItem member = memberRows.get(i);
                ((TextView) h.itemView).setText(member.getName());
                h.itemView.setOnClickListener(new ClickDispatcher(ContactProfileActivity.this, member, 1));
            } else if (tab == TAB_HOMEWORK) {
                HomeworkItem hw = hwList.get(i);
                ((TextView) h.itemView).setText((hw.getState() == 1 ? "✓ " : "• ") + hw.getTitle());
            }
        }

        @Override
        public int getItemCount() {
            // The fixed lead rows plus one row per shown index.
            return lead() + shown.size();
        }
    }
}
