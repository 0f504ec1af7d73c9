/*
 * Shows the messenger's chat list in a RecyclerView: each element of the current ListItem list
 * becomes a header, section title, chat, subject "family" card, archive entry or archive-settings
 * row. Callers push whole lists through submitRows, and DiffUtil turns the change into item
 * updates. onBindViewHolder reads ArchivePrefs, OutboxStore, DraftStore, FcmService and the
 * account switcher on every bind, so each chat row shows the latest state. A multi-select mode
 * keeps its chat keys in selectedKeys and rebinds every row whenever the set changes. User actions
 * go back to the host only through the function callbacks passed to the constructor and
 * setOnFamilyToggle.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import unnamed.ActionClickListener3;
import unnamed.ChatStatus;
import unnamed.Unreachable;
import unnamed.ChildSessionUtils;
import kotlin.text.StringsKt;
import unnamed.DraftStore;
import unnamed.SpoilerFormatter;
import kotlin.jvm.functions.Function0;
import unnamed.ChatEntity;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function1;
import unnamed.CreatedAtComparator;
import unnamed.ListDiffCallback;
import unnamed.ColorContrastUtils;
import unnamed.HashUtils;
import com.welvilin.resalaty.ArchivePrefs;
import unnamed.MessagesActionHandler;
import unnamed.MiscUtils;
import unnamed.TeamSession;
import kotlin.jvm.functions.Function2;
import unnamed.LongHashing;
import com.example.studntapp.ChildInfo;
import unnamed.MessageActionHandler;
import kotlin.collections.CollectionsKt;
import unnamed.MessagesActionCallable;
import unnamed.AnimatorValues;
import kotlin.Pair;

/**
 * Holders are typed as the generic RecyclerView.ViewHolder because getItemViewType and
 * onCreateViewHolder pick among four holder classes, and onBindViewHolder casts each one by the
 * row's runtime type.
 */
public final class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for colors, preferences and stores while binding, and as the Glide context; it is the
     * MessagesActivity passed to the constructor.
     */
    private final Context ctx;
    /**
     * The callbacks are stored as raw Kotlin function types and invoked with invoke(); the
     * constructor's handler types are assigned to them directly.
     */
    private final Function1 onChatClick;
    private final Function0 onHeaderClick;
    private final Function1 onAddToList;
    private final Function2 onAction;
    private final Function0 onSelectionChanged;
    private final Function0 onArchiveSettings;

    /**
     * The list currently on screen. submitRows replaces it, and every position-based lookup here
     * reads it, so it must match what RecyclerView was last told.
     */
    private java.util.List<ListItem> rows = CollectionsKt.emptyList();

    /**
     * Starts as a no-op that returns null, so a tap on a family card before setOnFamilyToggle is
     * called does nothing.
     */
    private Function1 onFamilyToggle = key -> null;

    /**
     * View-type codes. Header and AddToList rows both fall through to T_HEADER in getItemViewType,
     * so they share HeaderViewHolder.
     */
    private static final int T_HEADER  = 0;
    private static final int T_CHAT    = 1;
    private static final int T_LISTHDR = 2;
    private static final int T_ARCHIVE = 3;
    private static final int T_AS      = 4;
    private static final int T_FAMILY  = 5;

    public ChatListAdapter(@NonNull MessagesActivity activity,
                           @NonNull MessagesActionHandler onChatClick,
                           @NonNull MessagesActionCallable onHeaderClick,
                           @NonNull MessagesActionHandler onAddToList,
                           @NonNull MessageActionHandler onAction,
                           @NonNull MessagesActionCallable onSelectionChanged,
                           @NonNull MessagesActionCallable onArchiveSettings) {
        this.ctx = activity;
        this.onChatClick = onChatClick;
        this.onHeaderClick = onHeaderClick;
        this.onAddToList = onAddToList;
        this.onAction = onAction;
        this.onSelectionChanged = onSelectionChanged;
        this.onArchiveSettings = onArchiveSettings;
    }

    /**
     * Chats are picked by ArchivePrefs.chatKey rather than by position, so the selection survives
     * reorders and diffs. LinkedHashSet ignores duplicate keys.
     */
    private final java.util.LinkedHashSet<String> selectedKeys = new java.util.LinkedHashSet<>();
    /**
     * Clicks and long-clicks read this flag: while it is true, a plain tap toggles a chat instead
     * of opening it.
     */
    private boolean selectionMode = false;

    /**
     * Enters selection mode on the first toggle and leaves it when the last key is removed, so
     * toggling one chat twice ends with the mode off. Every row is rebound because each row's
     * background depends on selection. onSelectionChanged fires after the rebind is queued.
     */
    public void toggleSelection(@NonNull ChatEntity chat) {
        if (!selectionMode) selectionMode = true;
        String key = ArchivePrefs.INSTANCE.chatKey(chat);
        if (selectedKeys.contains(key)) selectedKeys.remove(key); else selectedKeys.add(key);
        if (selectedKeys.isEmpty()) selectionMode = false;
        notifyDataSetChanged();
        onSelectionChanged.invoke();
    }

    /**
     * Returns early when there is nothing to clear, so no redundant rebind or callback fires.
     */
    public void clearSelection() {
        if (!selectionMode && selectedKeys.isEmpty()) return;
        selectionMode = false;
        selectedKeys.clear();
        notifyDataSetChanged();
        onSelectionChanged.invoke();
    }

    /**
     * getSelectedCount counts keys, not rows. A selected chat that later leaves rows still counts
     * here but is not returned by getSelectedChats.
     */
    public boolean isSelectionMode() { return selectionMode; }

    public int getSelectedCount() { return selectedKeys.size(); }

    /**
     * Walks rows in display order and returns every chat row whose key is selected. The result
     * follows list order, not selection order, and a chat that appears in two rows is returned
     * twice.
     */
    @NonNull
    public java.util.ArrayList<ChatEntity> getSelectedChats() {
        java.util.List<ChatEntity> all = new java.util.ArrayList<>();
        for (ListItem row : rows) {
            ChatEntity c = row instanceof ListItem.Item ? ((ListItem.Item) row).getChat() : null;
            if (c != null) all.add(c);
        }
        java.util.ArrayList<ChatEntity> out = new java.util.ArrayList<>();
        for (ChatEntity c : all) {
            if (selectedKeys.contains(ArchivePrefs.INSTANCE.chatKey(c))) out.add(c);
        }
        return out;
    }

    /**
     * Adds keys and never clears existing ones. Chats nested under a family are included because
     * they are ListItem.Item rows too. With no chat rows, selection mode turns on with an empty
     * key set.
     */
    public void selectAll() {
        if (!selectionMode) selectionMode = true;
        java.util.List<ChatEntity> all = new java.util.ArrayList<>();
        for (ListItem row : rows) {
            ChatEntity c = row instanceof ListItem.Item ? ((ListItem.Item) row).getChat() : null;
            if (c != null) all.add(c);
        }
        for (ChatEntity c : all) selectedKeys.add(ArchivePrefs.INSTANCE.chatKey(c));
        notifyDataSetChanged();
        onSelectionChanged.invoke();
    }

    public void setOnFamilyToggle(@NonNull MessagesActionHandler handler) {
        this.onFamilyToggle = handler;
    }

    /**
     * The diff runs against the old list before rows is swapped. rows is then replaced before
     * dispatchUpdatesTo, so any getItemCount or onBind triggered by the dispatch already sees the
     * new list. The argument must be an ArrayList, because the raw cast throws ClassCastException
     * for other List types.
     */
    public void submitRows(@NonNull java.util.List<ListItem> newRows) {
        List<ListItem> oldRows = this.rows;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(oldRows, (ArrayList) newRows));
        this.rows = newRows;
        result.dispatchUpdatesTo(this);
    }

    /**
     * getOrNull returns null for any out-of-range position, including NO_POSITION (-1), and
     * non-chat rows also give null.
     */
    public ChatEntity getChatAt(int adapterPos) {
        Object it = CollectionsKt.getOrNull(rows, adapterPos);
        if (it instanceof ListItem.Item) return ((ListItem.Item) it).getChat();
        return null;
    }

    /**
     * Checks the bounds explicitly so callers can pass stale or negative positions without an
     * exception.
     */
    public boolean isChatAt(int adapterPos) {
        return adapterPos >= 0 && adapterPos < rows.size()
                && (rows.get(adapterPos) instanceof ListItem.Item);
    }

    @Override public int getItemCount() { return rows.size(); }

    @Override
    public int getItemViewType(int position) {
        // Any row type not matched here, including Header and AddToList, maps to T_HEADER;
        // onBindViewHolder then tells the two apart.
        ListItem row = rows.get(position);
        if (row instanceof ListItem.Item)            return T_CHAT;
        if (row instanceof ListItem.Section)         return T_LISTHDR;
        if (row instanceof ListItem.ArchiveRow)         return T_ARCHIVE;
        if (row instanceof ListItem.ArchiveSettings) return T_AS;
        if (row instanceof ListItem.Family)          return T_FAMILY;
        return T_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        // Section titles are a single TextView built in code rather than inflated. Padding is
        // given in dp and scaled by density, so at density 2.0 the 18/10/4 dp values become
        // 36/20/8 px.
        if (viewType == T_LISTHDR) {
            Context c = parent.getContext();
            float density = c.getResources().getDisplayMetrics().density;
            TextView tv = new TextView(c);
            tv.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextSize(12f);
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            tv.setTextColor(c.getColor(R.color.ink_faint));
            int h = (int)(18 * density), v = (int)(10 * density);
            tv.setPadding(h, v, h, (int)(4 * density));
            return new SectionViewHolder(tv);
        }
        // The archive entry and the archive-settings row share one holder class; the boolean picks
        // the compact settings layout.
        if (viewType == T_ARCHIVE || viewType == T_AS) {
            return new ArchiveViewHolder(parent.getContext(), viewType == T_AS);
        }
        if (viewType == T_FAMILY) {
            return new ClusterViewHolder(parent.getContext());
        }
        // Only T_CHAT remains after this check, so any unexpected code also gets a chat holder.
        if (viewType == T_HEADER) {
            return new HeaderViewHolder(inf.inflate(R.layout.item_chat_header, parent, false));
        }
        // T_CHAT
        return new ChatViewHolder(inf.inflate(R.layout.item_chat_list, parent, false));
    }

    /**
     * Dispatches on the row's runtime type. Each branch casts the holder the matching view type
     * created, so a row whose class disagrees with getItemViewType would fail with
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem row = rows.get(position);

        if (row instanceof ListItem.Header) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            int bc = MediaHelper.getPrimaryColor(h.getTv().getContext());
            ListItem.Header he = (ListItem.Header) row;

            // In archive mode the header becomes a back button with a muted tint and a right
            // chevron. Otherwise it shows the archive label with the archived count in the primary
            // color and a left chevron. Both set text, tint and drawable, so recycled headers
            // never keep the other mode's look.
            if (he.isArchiveMode()) {
                h.getTv().setText("رجوع للمحادثات");
                h.getTv().setBackgroundTintList(ColorStateList.valueOf(
                        h.getTv().getContext().getColor(R.color.ink_muted)));
                h.getTv().setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_chevron_right, 0, 0, 0);
            } else {
                h.getTv().setText("الأرشيف (" + he.getArchivedCount() + ")");
                h.getTv().setBackgroundTintList(ColorStateList.valueOf(bc));
                h.getTv().setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_chevron_left, 0, 0, 0);
            }
            // The chevron is tinted white in both modes, so it reads on either background.
            h.getTv().setCompoundDrawableTintList(ColorStateList.valueOf(0xFFFFFFFF));

            // The listener is rebuilt on every bind, because recycled holders may have carried a
            // different row's listener.
            h.itemView.setOnClickListener(new ActionClickListener3(this, 0));

        } else if (row instanceof ListItem.AddToList) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            ListItem.AddToList a = (ListItem.AddToList) row;
            // AddToList reuses the header holder, clears any chevron left from a previous Header
            // bind and shows the list name in quotes on a gold background.
            h.getTv().setText("إضافة محادثات إلى " + '"' + a.getListName() + '"');
            h.getTv().setBackgroundTintList(ColorStateList.valueOf(
                    h.getTv().getContext().getColor(R.color.gold)));
            h.getTv().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

            h.itemView.setOnClickListener($ -> fireAddToList(this, a));

        } else if (row instanceof ListItem.Item) {
            ChatViewHolder w = (ChatViewHolder) holder;
            ListItem.Item chatRow = (ListItem.Item) row;
            ChatEntity chat = chatRow.getChat();
            // Nested rows are chats shown under an open family card. They strip the subject prefix
            // from the name and get extra start padding further down.
            boolean showS = chatRow.isNested();
            ArchivePrefs prefs = ArchivePrefs.INSTANCE;
            String key = prefs.chatKey(chat);
            // Pin, highlight and unread state are looked up by the same chatKey used for
            // selection.
            boolean pin = prefs.isPinned(ctx, key);
            prefs.getStringSet(ctx, "starred").contains(key);
            boolean pri = prefs.isHighlighted(ctx, key);
            // A positive count later shows the unread badge, bolds the name and hides the type
            // pill.
            int al   = prefs.unreadCount(ctx, chat);

            // A "teacher" chat (named after the teacher) adds the subject it teaches, when known. Otherwise it
            // is empty, so no " - " separator is added.
            String teacherName = java.util.Objects.equals(chat.getType(), "teacher") && chat.getSubject() != null
                    ? StringsKt.trim(chat.getSubject()).toString()
                    : "";

            // A pinned chat gets a pin marker in front of its name.
            String prefix = pin ? "📌 " : "";
            String materialPart;
            if (showS) {
                String subjectRaw = chat.getName() != null ? chat.getName() : "";

                materialPart = StringsKt.trim(
                        StringsKt.removePrefix(subjectRaw, "مادة:")
                ).toString();
            } else {
                materialPart = chat.getName() != null ? chat.getName() : "";
            }

            // The teacher part gets a " - " separator only when it is non-empty. For example,
            // material "Math" and teacher subject "Algebra" give "Math - Algebra", while a
            // non-teacher chat gives just "Math".
            String nm = HashUtils.concat(materialPart, teacherName.length() > 0 ? " - ".concat(teacherName) : "");

            // طبّق الشارات على العرض
            CharSequence taggedName;
            // Only group chats pass through TagRenderer with their group label; other types get
            // the plain prefixed name.
            if (java.util.Objects.equals(chat.getType(), "group")) {
                taggedName = TagRenderer.INSTANCE.buildTaggedText(ctx, HashUtils.concatThreeStrings(prefix, nm, ""), chat.getGroupLabel());
            } else {
                taggedName = HashUtils.concatThreeStrings(prefix, nm, "");
            }
            w.getTvName().setText(taggedName);

            // Staff and admin chats show the verified icon. The icon view can be missing from the
            // layout, hence the null checks.
            boolean ve = java.util.Objects.equals(chat.getType(), "staff") || java.util.Objects.equals(chat.getType(), "admin");
            if (w.getIvVerified() != null) {
                w.getIvVerified().setVisibility(ve ? android.view.View.VISIBLE : android.view.View.GONE);
            }
            if (w.getIvVerified() != null) {
                w.getIvVerified().setImageTintList(ColorStateList.valueOf(
                        MediaHelper.getPrimaryColor(ctx)));
            }

            // Parses the server's "yyyy-MM-dd HH:mm:ss" text in the device's default time zone. A
            // null or unparseable value leaves lastMessageTs at 0, so every unsent outbox entry
            // counts as newer than the last message.
            String lastMessageTime = chat.getLastMsgTime();
            long lastMessageTs = 0;
            if (lastMessageTime != null) {
                Long ts = null;
                try {
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
                    java.util.Date d = sdf.parse(lastMessageTime);
                    ts = d != null ? d.getTime() : null;
                } catch (Exception ignored) {}
                lastMessageTs = ts != null ? ts : 0;
            }

            // رسائل الصادر المعلّقة الأحدث من آخر رسالة، مرتّبة حسب الوقت
            List<OutboxStore.OutboxEntry> newerPending = new ArrayList<>();
            // Chats without a type are looked up in the outbox as "user", the same fallback the
            // mute lookup uses further down.
            for (OutboxStore.OutboxEntry e : OutboxStore.INSTANCE.findForTarget(
                    chat.getId(), ctx,
                    chat.getType() != null ? chat.getType() : "user")) {
                // Only entries that are not sent and were created after the last server message
                // can stand in for the preview; older pending ones are assumed to be already
                // reflected.
                if (!e.isSent() && e.getCreatedAt() > lastMessageTs) newerPending.add(e);
            }
            // Sorting puts the entry used for the preview, pl, at the end of the list.
            newerPending = CollectionsKt.sortedWith(newerPending, new CreatedAtComparator<>());
            Pair outboxPreview = null;
            // When pending entries exist, the preview shows the latest one instead of the server's
            // last message, and the row time switches to that entry's creation time.
            if (!newerPending.isEmpty()) {
                OutboxStore.OutboxEntry pl = CollectionsKt.last(newerPending);
                String suffix;
                // A pending entry with text shows that text. Only body-less entries fall back to a
                // media or file description.
                if (!(pl.getBody() == null || StringsKt.isBlank(pl.getBody()))) {
                    suffix = pl.getBody();
                } else {
                    int nImg = 0, nVid = 0;
                    if (java.util.Objects.equals(pl.getKind(), "image") || java.util.Objects.equals(pl.getKind(), "video")) {
                        // الصور/الفيديوهات السابقة من نفس دفعة الإرسال (فرق لا يتجاوز دقيقتين،
                        // من دون نصّ) تُعدّ مع الأخيرة، بدءاً من الأحدث
                        Iterator iterator = CollectionsKt.asReversed(newerPending).iterator();
                        OutboxStore.OutboxEntry expected = pl;
                        // The walk starts with pl itself, which always passes the check and is
                        // counted. Each earlier entry must be image or video, have no text, and
                        // lie within 120 s of the previously counted entry. Example: images at 0
                        // s, 60 s and 170 s give gaps of 110 s and 60 s, so all three count, nImg
                        // = 3. The chain is measured link by link, not from pl.
                        while (true) {
                            if (!iterator.hasNext()) break;
                            OutboxStore.OutboxEntry entry = (OutboxStore.OutboxEntry) iterator.next();
                            if (entry != pl && (!java.util.Objects.equals(entry.getKind(), "image") && !java.util.Objects.equals(entry.getKind(), "video")
                                    || expected.getCreatedAt() - entry.getCreatedAt() > 120_000L || !(entry.getBody() == null || StringsKt.isBlank(entry.getBody())))) {
                                break;
                            }
                            // Non-image entries reaching this point are videos, because every
                            // other kind has already broken out of the loop.
                            if (java.util.Objects.equals(entry.getKind(), "image")) nImg++;
                            else nVid++;
                            expected = entry;
                        }
                    }
                    // A mixed burst names both counts, while a burst of one kind uses that kind's
                    // icon. Word forms come from OutboxStore.pluralize with the count and the dual
                    // and plural forms.
                    if (nImg > 0 && nVid > 0) {
                        suffix = HashUtils.concatFourStrings("\ud83d\uddbc\ufe0f ",
                                OutboxStore.pluralize("صورة", nImg, "صورتان", "صور", "صورة"), " و",
                                OutboxStore.pluralize("فيديو", nVid, "فيديوهان", "فيديوهات", "فيديو"));
                    } else if (nImg > 0) {
                        suffix = "📷 ".concat(OutboxStore.pluralize("صورة", nImg, "صورتان", "صور", "صورة"));
                    } else if (nVid > 0) {
                        suffix = "🎬 ".concat(OutboxStore.pluralize("فيديو", nVid, "فيديوهان", "فيديوهات", "فيديو"));
                    } else {
                        // Reached only when pl is neither image nor video. Audio counts as a voice
                        // recording when its file path contains "audio_msg" or "voice"; otherwise
                        // it is a sound clip. Unknown kinds get a generic file label.
                        suffix = java.util.Objects.equals(pl.getKind(), "pdf") ? "📄 ملف PDF"
                                : java.util.Objects.equals(pl.getKind(), "audio")
                                ? (StringsKt.contains(pl.getFilePath(), "audio_msg", false) || StringsKt.contains(pl.getFilePath(), "voice", false) ? "🎤 تسجيل صوتي" : "🎵 مقطع صوتي")
                                : "📎 ملف";
                    }
                }

                // If any pending entry, not only pl, has failed, the whole preview gets the
                // warning prefix instead of the clock prefix.
                boolean anyUnsent = false;
                for (OutboxStore.OutboxEntry entry : newerPending) {
                    if (entry.isFailed()) { anyUnsent = true; break; }
                }
                // The pair carries the preview text and pl's creation time in milliseconds, which
                // is used for the time label below.
                String full = MiscUtils.concat(anyUnsent ? "\u26a0\ufe0f لم تُرسل · " : "🕓 ", suffix);
                outboxPreview = new Pair(full, pl.getCreatedAt());
            }

            // A chat counts as cleared when its last-seen marker is at or after the last message
            // time. The comparison is on the strings, which is chronological because the
            // fixed-width "yyyy-MM-dd HH:mm:ss" fields sort the same way as the times they hold.
            // Saved chats are never treated as cleared.
            boolean cleared = false;
            if (!java.util.Objects.equals(chat.getType(), "saved")) {
                String lt = chat.getLastMsgTime();
                if (lt != null && !lt.isEmpty()) {
                    String lastSeen = prefs.getLastSeen(ctx, prefs.seenKeyOf(chat));
                    cleared = lastSeen.compareTo(chat.getLastMsgTime()) >= 0;
                }
            }
            String previewText = outboxPreview != null ? (String) outboxPreview.getFirst() : null;

            // Fallback order for the preview: pending outbox text, then the cleared notice, then
            // the server's last message, then a "tap to start" prompt.
            if (previewText == null) {
                previewText = cleared ? "مُسحت المحادثة لديك" : null;
                if (previewText == null) previewText = chat.getLastMessage() != null ? chat.getLastMessage() : "انقر للبدء...";
            }

            TextView msgTv = w.getTvLastMessage();
            CharSequence formatted;
            // Text with spoiler markup goes through SpoilerFormatter. Other text gets emoji and
            // flag spans in a SpannableStringBuilder.
            if (SpoilerFormatter.INSTANCE.hasSpoiler(previewText)) {
                formatted = SpoilerFormatter.INSTANCE.format(previewText, -1, 0x66808080, 0);
            } else {
                android.text.SpannableStringBuilder previewSb = new android.text.SpannableStringBuilder(previewText);
                EmojiUtils.INSTANCE.applyEmojiSpans(previewSb);
                FlagSpinner.INSTANCE.markFlags(previewSb);
                formatted = previewSb;
            }
            msgTv.setText(formatted);

            // A non-blank typing indicator replaces the preview entirely, in gold and bold.
            if (chat.getTyping() != null && !(chat.getTyping() == null || StringsKt.isBlank(chat.getTyping()))) {
                TextView typingTv = w.getTvLastMessage();
                android.text.SpannableStringBuilder typingSb = new android.text.SpannableStringBuilder(chat.getTyping());
                typingSb.setSpan(new ForegroundColorSpan(ctx.getColor(R.color.gold)), 0, typingSb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                typingSb.setSpan(new StyleSpan(Typeface.BOLD), 0, typingSb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                typingTv.setText(typingSb);
            } else if (outboxPreview != null || (chat.getLastMine() == 1 && !cleared)) {
                // Own messages, and any pending outbox preview, get a bold "You:" prefix in the
                // primary color. It is prepended to the text already set above, so this must run
                // after msgTv.setText.
                TextView you = w.getTvLastMessage();
                android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder("أنت: ");
                sb.setSpan(new ForegroundColorSpan(MediaHelper.getPrimaryColor(ctx)), 0, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(w.getTvLastMessage().getText());
                you.setText(sb);
            }

// A non-blank draft runs last and overwrites whatever the typing, outbox or "You:" logic produced.
// Saved chats never show drafts.
if (!java.util.Objects.equals(chat.getType(), "saved")) {
    String draftRaw = DraftStore.INSTANCE.getDraft(ctx, prefs.chatKey(chat));
    String draft = (draftRaw == null || StringsKt.isBlank(draftRaw)) ? null : draftRaw;
    if (draft != null) {
        TextView txt = w.getTvLastMessage();
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder("مسوّدة: ");
        sb.setSpan(new ForegroundColorSpan(ctx.getColor(R.color.error_red)), 0, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Newlines become spaces so a multi-line draft stays on the single preview line.
        android.text.SpannableStringBuilder draftSb = new android.text.SpannableStringBuilder(draft.replace('\n', ' '));
        EmojiUtils.INSTANCE.applyEmojiSpans(draftSb);
        FlagSpinner.INSTANCE.markFlags(draftSb);
        sb.append(draftSb);
        txt.setText(sb);
    }
}

            // The ticker is attached after the final text is set, whichever of the branches above
            // set it.
            FlagSpinner.INSTANCE.attachTicker(w.getTvLastMessage());

            TextView cnEl = w.getTvChildTag();
            if (cnEl != null) {
                String cn = chat.getChildName() != null ? StringsKt.trim(chat.getChildName()).toString() : "";
                List<Integer> linkedIds = chat.getKidIds();
                // A chat linked to several children lists their names; a chat tied to one child id
                // with a non-blank name shows that one name in the child's own color. Otherwise
                // the tag is hidden, so recycled rows never keep a stale tag.
                if (linkedIds != null && !linkedIds.isEmpty()) {
                    AccountSwitcher2 acctSw = AccountSwitcher2.INSTANCE;
                    Iterable<ChildInfo> children = acctSw.getChildren(ctx);
                    cnEl.setVisibility(android.view.View.VISIBLE);

                    java.util.List<String> names = new java.util.ArrayList<>();
                    // Every linked id is looked up with a linear scan of the account's children.
                    // Ids with no match, or a match without a name, are skipped.
                    for (int id : linkedIds) {
                        java.util.Iterator<ChildInfo> iterator = children.iterator();
                        ChildInfo child = null;
                        while (iterator.hasNext()) {
                            ChildInfo candidate = iterator.next();
                            if (candidate.getId() == id) {
                                child = candidate;
                                break;
                            }
                        }
                        String name = child != null ? child.getName() : null;
                        if (name != null) names.add(name);
                    }
                    // Names are joined with " · " without any limit (-1) and each passes through
                    // displayName. If none resolved, the label falls back to the count of linked
                    // ids, for example 3 ids with no names gives the count plus the children
                    // suffix.
                    String labelText = CollectionsKt.joinToString(names, " · ", "", "", -1, "...", name -> displayName(this, (String) name));
                    cnEl.setText((labelText == null || StringsKt.isBlank(labelText))
                            ? TextUtil.suffixed(linkedIds.size(), " أبناء")
                            : labelText);

                    android.graphics.drawable.GradientDrawable bg =
                            new android.graphics.drawable.GradientDrawable();
                    bg.setCornerRadius(20 * ctx.getResources().getDisplayMetrics().density);
                    bg.setColor(MediaHelper.getPrimaryColor(ctx));
                    cnEl.setBackground(bg);
                } else if (chat.getChildId() > 0 && cn.length() > 0) {
                    // A single-child tag uses a per-child color from ChildSessionUtils instead of
                    // the primary color.
                    cnEl.setVisibility(android.view.View.VISIBLE);
                    cnEl.setText(TeamSession.INSTANCE.formatDisplayName(cnEl.getContext(), cn));
                    android.graphics.drawable.GradientDrawable bg =
                            new android.graphics.drawable.GradientDrawable();
                    bg.setCornerRadius(20 * ctx.getResources().getDisplayMetrics().density);
                    bg.setColor(ChildSessionUtils.INSTANCE.colorForChildId(chat.getChildId(), ctx));
                    cnEl.setBackground(bg);
                } else {
                    cnEl.setVisibility(android.view.View.GONE);
                }
            }

            // The server time is parsed again here for display; a parse failure leaves the label
            // empty instead of failing the bind.
            String tt = "";
            if (chat.getLastMsgTime() != null) {
                try {
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
                    java.util.Date d = sdf.parse(chat.getLastMsgTime());
                    tt = d != null ? MediaHelper.formatMessageTime(d) : "";
                } catch (Exception ignored) {}
            }

            // With a pending outbox preview the time label shows that entry's clock time in
            // 12-hour format, with an Arabic locale but Latin digits (the u-nu-latn extension).
            // Otherwise it shows the formatted server time.
            w.getTvLastMsgTime().setText(outboxPreview != null
                    ? new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.forLanguageTag("ar-SY-u-nu-latn"))
                            .format(new java.util.Date(((Number) outboxPreview.getSecond()).longValue()))
                    : tt);

            // Any positive mute-until value shows the mute icon.
            long muteUntil = FcmService.Companion.getMuteUntil(chat.getId(), ctx, chat.getType() != null ? chat.getType() : "user");
            w.getIvMuted().setVisibility(muteUntil > 0 ? View.VISIBLE : View.GONE);
            if (muteUntil > 0) {
                // Long.MAX_VALUE means muted until the user unmutes; any other value is shown as a
                // clock time.
                String label = muteUntil == Long.MAX_VALUE ? "مكتومة حتى تُلغي الكتم"
                        : MiscUtils.concat("مكتومة حتى ", new java.text.SimpleDateFormat("hh:mm a", java.util.Locale.forLanguageTag("ar-SY-u-nu-latn"))
                            .format(new java.util.Date(muteUntil)));
                androidx.appcompat.widget.TooltipCompat.setTooltipText(w.getIvMuted(), label);
            }

            // شارة غير المقروء؛ تُعتَم عند الكتم أو التمييز
            if (al > 0) {
                w.getTvUnreadBadge().setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 120 shows as "99+".
                w.getTvUnreadBadge().setText(al > 99 ? "99+" : String.valueOf(al));

                // Muted or highlighted chats keep the badge but dim it to the surface color and
                // muted text, and the time label follows the same choice.
                boolean dimmed = (muteUntil > 0 || pri);
                android.graphics.drawable.GradientDrawable badgeBg = new android.graphics.drawable.GradientDrawable();
                badgeBg.setCornerRadius(11 * ctx.getResources().getDisplayMetrics().density);
                badgeBg.setColor(ctx.getColor(dimmed ? R.color.surface_alt : R.color.gold));
                w.getTvUnreadBadge().setBackground(badgeBg);
                w.getTvUnreadBadge().setTextColor(dimmed ? ctx.getColor(R.color.ink_muted) : 0xFF1B1E3A);

                w.getTvLastMsgTime().setTextColor(ctx.getColor(dimmed ? R.color.ink_muted : R.color.gold));
                w.getTvName().setTypeface(null, Typeface.BOLD);
            } else {
                // The else branch resets the badge, time color and name weight so recycled rows
                // lose the unread styling.
                w.getTvUnreadBadge().setVisibility(View.GONE);
                w.getTvLastMsgTime().setTextColor(ctx.getColor(R.color.ink_muted));
                w.getTvName().setTypeface(null, Typeface.NORMAL);
            }

            // Chats whose key ChatStatus.isHiddenChat reports suppress both the reaction and the
            // mention badges.
            boolean isStatusClear = ChatStatus.INSTANCE.isHiddenChat(key);
            // A reaction badge appears only for a non-blank emoji and is drawn with emoji spans on
            // a translucent gold pill.
            String badgeEmoji = (chat.getReactionEmoji() != null && !(chat.getReactionEmoji() == null || StringsKt.isBlank(chat.getReactionEmoji())) && !isStatusClear) ? chat.getReactionEmoji() : null;
            w.getTvReactionBadge().setVisibility(badgeEmoji != null ? View.VISIBLE : View.GONE);
            if (badgeEmoji != null) {
                android.text.SpannableStringBuilder emojiSb = new android.text.SpannableStringBuilder(badgeEmoji);
                EmojiUtils.INSTANCE.applyEmojiSpans(emojiSb);
                w.getTvReactionBadge().setText(emojiSb);
                android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
                bg.setCornerRadius(10 * ctx.getResources().getDisplayMetrics().density);
                bg.setColor(ColorContrastUtils.setAlphaComponent(ctx.getColor(R.color.gold), 61));
                w.getTvReactionBadge().setBackground(bg);
            }

            // Any positive unread-mention count shows the mention badge filled with the primary
            // color.
            boolean showMention = chat.getMentionUnread() > 0 && !isStatusClear;
            w.getTvMentionBadge().setVisibility(showMention ? View.VISIBLE : View.GONE);
            if (showMention) {
                android.graphics.drawable.GradientDrawable bg = AnimatorValues.createShape(1);
                bg.setColor(MediaHelper.getPrimaryColor(ctx));
                w.getTvMentionBadge().setBackground(bg);
            }

            // The text icon is always emptied; the image icon below carries the avatar.
            w.getTvIcon().setText("");

            // الأيقونة حسب نوع المحادثة
            boolean isGroup = java.util.Objects.equals(chat.getType(), "group");
            // Resets tint, scale type, background and padding before choosing an icon. Without
            // this, a recycled holder that last showed the saved-chat icon would keep its tint and
            // padding on a photo avatar.
            w.getIvIcon().setImageTintList(null);
            w.getIvIcon().setScaleType(ImageView.ScaleType.CENTER_CROP);
            w.getIvIcon().setBackground(null);
            w.getIvIcon().setPadding(0, 0, 0, 0);

            // Saved chats get a fixed white icon, inset by 12 dp, on a primary-colored background.
            if (java.util.Objects.equals(chat.getType(), "saved")) {
                w.getIvIcon().setImageResource(R.drawable.ic_sel_mark);
                w.getIvIcon().setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
                w.getIvIcon().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                android.graphics.drawable.GradientDrawable bg = AnimatorValues.createShape(1);
                bg.setColor(MediaHelper.getPrimaryColor(ctx));
                w.getIvIcon().setBackground(bg);
                int pad = (int)(12 * ctx.getResources().getDisplayMetrics().density);
                w.getIvIcon().setPadding(pad, pad, pad, pad);
            } else if (chat.getImage() != null && !(chat.getImage() == null || StringsKt.isBlank(chat.getImage()))) {
                // Image values not starting with "http" are treated as relative paths and prefixed
                // with the "resalaty.backend" system property, or its default base when unset.
                String imgUrl = StringsKt.startsWith(chat.getImage(), "http", false)
                        ? chat.getImage()
                        : MiscUtils.concat(System.getProperty("resalaty.backend", "https://media.example/"), chat.getImage());
                // The generated avatar is used as both placeholder and error image, so a failed
                // load still shows a sensible icon. dontAnimate avoids crossfades on recycled
                // rows.
                Glide.with(ctx)
                        .load(imgUrl)
                        .placeholder(ChatAvatars.INSTANCE.avatarFor(chat.getId(), chat.getType(), isGroup))
                        .error(ChatAvatars.INSTANCE.avatarFor(chat.getId(), chat.getType(), isGroup))
                        .dontAnimate()
                        .into(w.getIvIcon());
            } else if (isGroup) {
                // Groups without an image draw a default icon from their name and subject icon and
                // color; other chats use a generated avatar.
                MediaHelper.setDefaultIconImage(w.getIvIcon(), chat.getName(), chat.getSubjectIcon(), chat.getSubjectColor());
            } else {
                w.getIvIcon().setImageResource(
                        ChatAvatars.INSTANCE.avatarFor(chat.getId(), chat.getType(), isGroup));
            }

            // حلقة ملوّنة (شفافة الداخل) + label
            int ringColor = isGroup
                    ? MediaHelper.getPrimaryColor(ctx)
                    : ctx.getColor(R.color.gold);
            // The ring and type label share one color: primary for groups and gold for everyone
            // else.
            float dens = ctx.getResources().getDisplayMetrics().density;
            android.graphics.drawable.GradientDrawable ring =
                    AnimatorValues.createColoredShape(1, android.graphics.Color.TRANSPARENT);
            ring.setStroke((int)(2.5f * dens), ringColor);
            w.getVRing().setBackground(ring);
            // The label picks group, official for staff or admin, teacher, or a generic chat
            // label, checked in that order.
            String labelText = isGroup ? "مجموعة"
                    : (java.util.Objects.equals(chat.getType(), "staff") || java.util.Objects.equals(chat.getType(), "admin")) ? "رسمي"
                    : java.util.Objects.equals(chat.getType(), "teacher") ? "مدرّس"
                    : "دردشة";
            w.getTvType().setText(labelText);
            w.getTvType().setTextColor(ringColor);
            android.graphics.drawable.GradientDrawable pill =
                    new android.graphics.drawable.GradientDrawable();
            pill.setCornerRadius(8 * dens);
            // Keeps the ring color's RGB and replaces its alpha with 0x22 (34 of 255), so the pill
            // is a faint wash of the label color. For example, 0xFFC8A040 becomes 0x22C8A040.
            int bgAlpha = (ringColor & 0x00FFFFFF) | (0x22 << 24);
            pill.setColor(bgAlpha);
            w.getTvType().setBackground(pill);

            // إن كان عنده رسائل غير مقروءة، الـ type مُستبدل بالـ badge فلا داعي لإظهاره
            w.getTvType().setVisibility(al > 0 ? View.INVISIBLE : View.VISIBLE);

            // highlight selection
            if (selectionMode && selectedKeys.contains(key)) {
                // Selected rows get the primary color at alpha 0x33 (51 of 255).
                int bgLight = (MediaHelper.getPrimaryColor(ctx) & 0x00FFFFFF) | 0x33000000;
                w.itemView.setBackgroundColor(bgLight);
            } else {
                // Unselected rows go back to the theme's ripple background, undoing a selection
                // tint left on a recycled holder.
                android.util.TypedValue tv = new android.util.TypedValue();
                ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
                w.itemView.setBackgroundResource(tv.resourceId);
            }

            // A tap goes through onChatRowClick, which toggles the chat while selecting and opens
            // it otherwise.
            w.itemView.setOnClickListener($ -> onChatRowClick(this, chat));
            // A long-press always toggles selection, entering the mode if needed, and consumes the
            // event so no click follows.
            w.itemView.setOnLongClickListener(v -> {
    toggleSelection(chat);
    return true;
            });

            // إزاحة الصفوف التابعة لعائلة مع خط عمودي عند البداية
            {
                View v = holder.itemView;
                // The view's original start and end padding are cached on first bind under the
                // tvChatName id tag. Every later bind adds the nest offset to those base values,
                // so repeated binds never pile up. At density 2.0 with a 32 px base, a nested row
                // gets 32 + 60 = 92 px.
                if (v.getTag(R.id.tvChatName) == null) {
                    v.setTag(R.id.tvChatName, new int[] {
                        v.getPaddingStart(), v.getPaddingEnd()
                    });
                }
                int[] base = (int[]) v.getTag(R.id.tvChatName);
                float d = v.getResources().getDisplayMetrics().density;
                int extraStart = chatRow.isNested() ? (int)(30 * d) : 0;
                v.setPaddingRelative(base[0] + extraStart, v.getPaddingTop(), base[1], v.getPaddingBottom());

                // Nested rows that are not selected replace the background with a two-layer
                // drawable, which also overrides the ripple set above. Selected nested rows keep
                // the selection tint.
                if (chatRow.isNested()) {
                    String fmKey = ArchivePrefs.INSTANCE.chatKey(chatRow.getChat());
                    if (!selectedKeys.contains(fmKey)) {
                        android.graphics.drawable.LayerDrawable ld =
                                new android.graphics.drawable.LayerDrawable(new android.graphics.drawable.ColorDrawable[] {
                                    new android.graphics.drawable.ColorDrawable(v.getContext().getColor(R.color.surface_alt)),
                                    new android.graphics.drawable.ColorDrawable(v.getContext().getColor(R.color.line))
                                });
                        // الطبقة الثانية خط بعرض ثابت يمتد بطول الصف عند البداية
                        ld.setLayerGravity(1, android.view.Gravity.START | android.view.Gravity.FILL_VERTICAL);
                        // The line is 2 dp wide, but never narrower than 2 px on low-density
                        // screens.
                        int ins = (int)(2 * d); if (ins < 2) ins = 2;
                        ld.setLayerWidth(1, ins);
                        // The line sits 20 dp past the base start padding, inside the 30 dp nest
                        // offset.
                        ld.setLayerInsetStart(1, base[0] + (int)(20 * d));
                        v.setBackground(ld);
                    }
                }
            }

        } else if (row instanceof ListItem.Section) {
            ((SectionViewHolder) holder).getTv().setText(((ListItem.Section) row).getTitle());

        } else if (row instanceof ListItem.Family) {
            ClusterViewHolder fc = (ClusterViewHolder) holder;
            ListItem.Family fl = (ListItem.Family) row;
            Context c = fc.itemView.getContext();
            float density = c.getResources().getDisplayMetrics().density;

            // first() throws on an empty member list, so a family row must have at least one
            // member.
            ChatEntity primary = CollectionsKt.first(fl.getMembers());
            java.util.List<ChatEntity> parts = CollectionsKt.toList(fl.getMembers());
            styleSubjectChip(density, c, fc.getT1(), parts.size() > 0 ? parts.get(0) : primary);
            // The second chip falls back to the first member, so a one-part family shows the same
            // chip twice.
            styleSubjectChip(density, c, fc.getT2(), 1 < parts.size() ? parts.get(1) : primary);
            fc.getTitle().setText(subjectLabel(primary));

            int n = parts.size();
            // The part-count label has four forms: one, two, 3 to 10 and 11 or more. For example,
            // n = 5 uses the 3-to-10 suffix and n = 12 uses the other.
            String nar = n == 1 ? "جزء واحد" : n == 2 ? "جزءان"
                    : (n >= 3 && n < 11 ? TextUtil.suffixed(parts.size(), " أجزاء") : TextUtil.suffixed(parts.size(), " جزءاً"));
            fc.getCount().setText(nar);

            int totalUnread = 0;
            // Unread counts of all parts are summed, whether or not the family is open.
            for (ChatEntity ch : parts) totalUnread += ArchivePrefs.INSTANCE.unreadCount(c, ch);

            // Parts with a null or blank last-message time are left out, so they can never be
            // picked as the latest part.
            java.util.List<ChatEntity> withTime = new ArrayList<>();
            for (ChatEntity ch : parts) {
                String lt = ch.getLastMsgTime();
                if (lt != null && !(lt == null || StringsKt.isBlank(lt))) withTime.add(ch);
            }
            // الجزء صاحب أحدث رسالة
            ChatEntity last = null;
            // Keeps the part with the greatest time string. Only a strictly greater string
            // replaces the current pick, so on a tie the earlier part wins. last stays null when
            // no part has a time.
            Iterator<ChatEntity> timed = withTime.iterator();
            if (timed.hasNext()) {
                last = timed.next();
                if (timed.hasNext()) {
                    String maxTime = last.getLastMsgTime();
                    if (maxTime == null) maxTime = "";
                    do {
                        ChatEntity next = timed.next();
                        String lt = next.getLastMsgTime();
                        if (lt == null) lt = "";
                        if (maxTime.compareTo(lt) < 0) {
                            maxTime = lt;
                            last = next;
                        }
                    } while (timed.hasNext());
                }
            }

            CharSequence lastTxt;
            // A closed card shows the latest part's subject in bold primary color, then " · " and
            // its message flattened to one line. An open card instead summarizes the parts' unread
            // total.
            if (!fl.isOpen()) {
                if (last != null && last.getLastMessage() != null && !(last.getLastMessage() == null || StringsKt.isBlank(last.getLastMessage()))) {
                    android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder();
                    String shortS = subjectLabel(last);
                    // The builder is empty before this append, so the bold span from 0 to
                    // shortS.length covers exactly the subject label.
                    sb.append(shortS, new ForegroundColorSpan(MediaHelper.getPrimaryColor(c)), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.setSpan(new StyleSpan(Typeface.BOLD), 0, shortS.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(" · ");
                    String raw = last.getLastMessage() != null ? last.getLastMessage() : "";
                    android.text.SpannableStringBuilder rawSb = new android.text.SpannableStringBuilder(raw.replace('\n', ' '));
                    EmojiUtils.INSTANCE.applyEmojiSpans(rawSb);
                    sb.append(rawSb);
                    lastTxt = sb;
                } else {
                    lastTxt = "لا رسائل بعد";
                }
            } else {
                // The unread summary uses distinct wording for 0, 1 and 2, then a count with one
                // suffix for 3 to 10 and another for 11 or more.
                lastTxt = totalUnread == 0 ? "لا رسائل جديدة في الأجزاء"
                        : totalUnread == 1 ? "رسالة غير مقروءة في الأجزاء"
                        : totalUnread == 2 ? "رسالتان غير مقروءتين في الأجزاء"
                        : TextUtil.suffixed(totalUnread, totalUnread >= 3 && totalUnread < 11 ? " رسائل غير مقروءة في الأجزاء" : " رسالة غير مقروءة في الأجزاء");
            }
            fc.getSub().setText(lastTxt);

            // A missing or unparseable time leaves the label empty.
            String ts = "";
            if (last != null && last.getLastMsgTime() != null) {
                try {
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
                    String s = last.getLastMsgTime();
                    java.util.Date d = sdf.parse(s);
                    String tt = d != null ? MediaHelper.formatMessageTime(d) : null;
                    if (tt != null) ts = tt;
                } catch (Exception ignored) {}
            }
            fc.getTime().setText(ts);

            // The badge shows only on a closed family with unread messages, because an open
            // family's parts show their own badges. The text is set either way.
            boolean unreadVis = totalUnread > 0 && !fl.isOpen();
            fc.getBadge().setVisibility(unreadVis ? View.VISIBLE : View.GONE);
            fc.getBadge().setText(totalUnread > 99 ? "99+" : String.valueOf(totalUnread));
            fc.getTime().setTextColor(c.getColor(unreadVis ? R.color.gold : R.color.ink_muted));

            // The chevron turns 180° when open, and the open card gets the alternate surface
            // color.
            fc.getChev().setRotation(fl.isOpen() ? 180f : 0f);
            fc.itemView.setBackgroundColor(fl.isOpen() ? c.getColor(R.color.surface_alt) : 0x00000000);
            // The content description joins the subject, the part count text and the open or
            // collapsed state for accessibility services.
            fc.itemView.setContentDescription(subjectLabel(primary) + "، " + fc.getCount().getText() + (fl.isOpen() ? "، مفتوحة" : "، مطويّة"));

            fc.itemView.setOnClickListener($ -> onFamilyRowClick(this, fl));

        } else if (row instanceof ListItem.ArchiveRow) {
            ArchiveViewHolder w = (ArchiveViewHolder) holder;
            // The archive entry shows the archived chat names when non-blank, otherwise the
            // archived chat count.
            w.getTitle().setText("الأرشيف");
            ListItem.ArchiveRow arc = (ListItem.ArchiveRow) row;
            // Unread over 99 shows as "99+", and the badge hides at zero.
            w.getSub().setText((arc.getNames() == null || StringsKt.isBlank(arc.getNames())) ? TextUtil.suffixed(arc.getCount(), " محادثة") : arc.getNames());
            w.getBadge().setVisibility(arc.getUnread() > 0 ? View.VISIBLE : View.GONE);
            w.getBadge().setText(arc.getUnread() > 99 ? "99+" : String.valueOf(arc.getUnread()));

            w.itemView.setOnClickListener(new ActionClickListener3(this, 1));
            // A long-press on the archive entry opens archive settings and consumes the event.
            w.itemView.setOnLongClickListener(v -> { fireArchiveSettingsLongTap(this); return true; });

        } else if (row instanceof ListItem.ArchiveSettings) {
            ((ArchiveViewHolder) holder).itemView.setOnClickListener(new ActionClickListener3(this, 2));
        } else {
            // Any other row type is treated as impossible here.
            Unreachable.fail();
        }
    }

    // ===================================================
    // بطاقة العائلة: دائرتا الجزأين الأوّلين + الاسم + عدد الأجزاء + آخر رسالة
    // ===================================================

    public static final class ClusterViewHolder extends RecyclerView.ViewHolder {
        private final android.widget.TextView t1;
        private final android.widget.TextView t2;
        private final android.widget.TextView title;
        private final android.widget.TextView count;
        private final android.widget.TextView sub;
        private final android.widget.TextView time;
        private final android.widget.TextView badge;
        private final android.widget.ImageView chev;

        /**
         * Builds the family card in code: a 52 dp box with two overlapping 38 dp subject chips, a
         * column with the title, part-count chip and last-message line, a trailing time and badge
         * stack, and a chevron. Only the views kept in fields are changed by onBindViewHolder.
         */
        public ClusterViewHolder(android.content.Context ctx) {
            super(new android.widget.LinearLayout(ctx));
            this.t1 = new android.widget.TextView(ctx);
            this.t2 = new android.widget.TextView(ctx);
            this.title = new android.widget.TextView(ctx);
            this.count = new android.widget.TextView(ctx);
            this.sub = new android.widget.TextView(ctx);
            this.time = new android.widget.TextView(ctx);
            this.badge = new android.widget.TextView(ctx);
            this.chev = new android.widget.ImageView(ctx);
            float d = ctx.getResources().getDisplayMetrics().density;
            // The root LinearLayout is passed to super, so itemView is cast back to reach it.
            android.widget.LinearLayout root = (android.widget.LinearLayout) this.itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            root.setGravity(android.view.Gravity.CENTER_VERTICAL);
            int padH = (int)(16 * d), padV = (int)(10 * d);
            root.setPadding(padH, padV, padH, padV);
            android.util.TypedValue rip = new android.util.TypedValue();
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, rip, true);
            // The ripple is set as foreground, so the background stays free for the open-state
            // color set during bind.
            root.setForeground(ctx.getDrawable(rip.resourceId));

            int rBg = ctx.getColor(R.color.surface);

            // ===== دائرتا الجزأين: الأولى أعلى البداية، الثانية أسفل النهاية =====
            android.widget.FrameLayout wrap = new android.widget.FrameLayout(ctx);

            t1.setTextSize(14);
            t1.setTypeface(t1.getTypeface(), Typeface.BOLD);
            t1.setTextColor(android.graphics.Color.WHITE);
            t1.setGravity(android.view.Gravity.CENTER);
            int chipSize = (int)(38 * d);
            // The first chip sits at the top start and the second at the bottom end of the same 52
            // dp box, so they overlap diagonally.
            wrap.addView(t1, new android.widget.FrameLayout.LayoutParams(chipSize, chipSize, android.view.Gravity.TOP | android.view.Gravity.START));
            t2.setTextSize(14);
            t2.setTypeface(t2.getTypeface(), Typeface.BOLD);
            t2.setTextColor(android.graphics.Color.WHITE);
            t2.setGravity(android.view.Gravity.CENTER);
            wrap.addView(t2, new android.widget.FrameLayout.LayoutParams(chipSize, chipSize, android.view.Gravity.BOTTOM | android.view.Gravity.END));
            // لون حدّ الدائرتين في styleSubjectChip
            t1.setTag(Integer.valueOf(rBg));
            t2.setTag(Integer.valueOf(rBg));
            int cardSize = (int)(52 * d);
            android.widget.LinearLayout.LayoutParams wrapLP = new android.widget.LinearLayout.LayoutParams(cardSize, cardSize);
            wrapLP.setMarginEnd((int)(14 * d));
            root.addView(wrap, wrapLP);

            // أعمدة الأسماء والنص
            android.widget.LinearLayout col = AnimatorValues.createLinearLayout(android.widget.LinearLayout.VERTICAL, ctx);

            // صف الأسماء: الأسماء + شارة عدد الأجزاء
            android.widget.LinearLayout namesRow = new android.widget.LinearLayout(ctx);
            namesRow.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            namesRow.setGravity(android.view.Gravity.CENTER_VERTICAL);

            title.setTextSize(16);
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            title.setTextColor(ctx.getColor(R.color.ink));
            title.setMaxLines(1);
            title.setEllipsize(android.text.TextUtils.TruncateAt.END);
            // A weight of 0 keeps the title at its own width, so the count chip sits right after
            // it instead of being pushed to the far end.
            android.widget.LinearLayout.LayoutParams titlelp = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titlelp.weight = 0;
            namesRow.addView(title, titlelp);

            count.setTextSize(10.5f);
            count.setTypeface(count.getTypeface(), Typeface.BOLD);
            count.setTextColor(ctx.getColor(R.color.ink_muted));
            int ph = (int)(7 * d);
            count.setPadding(ph, 0, ph, 0);
            count.setGravity(android.view.Gravity.CENTER);
            android.graphics.drawable.GradientDrawable chipBg = new android.graphics.drawable.GradientDrawable();
            chipBg.setCornerRadius((int)(9 * d));
            chipBg.setColor(ctx.getColor(R.color.surface_alt));
            count.setBackground(chipBg);
            // The count chip has a fixed 18 dp height with 7 dp side padding and 9 dp corners.
            android.widget.LinearLayout.LayoutParams chipDiff = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, (int)(18 * d));
            int smallGap = (int)(6 * d);
            chipDiff.setMarginStart(smallGap);
            namesRow.addView(count, chipDiff);
            col.addView(namesRow);

            // سطر آخر رسالة
            sub.setTextSize(13.5f);
            sub.setTextColor(ctx.getColor(R.color.ink_muted));
            sub.setMaxLines(1);
            sub.setEllipsize(android.text.TextUtils.TruncateAt.END);
            root.addView(col, AnimatorValues.addViewAndCreateParams(1f, 0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, col, sub));

            // ===== Trailing: time + badge + chev =====
            android.widget.LinearLayout trailing = new android.widget.LinearLayout(ctx);
            // The trailing stack centers the time and the 20 dp badge horizontally, with 4 dp
            // between them.
            trailing.setOrientation(android.widget.LinearLayout.VERTICAL);
            trailing.setGravity(android.view.Gravity.CENTER_HORIZONTAL);

            time.setTextSize(11);
            time.setTextColor(ctx.getColor(R.color.ink_muted));
            trailing.addView(time);

            badge.setTextSize(11);
            badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
            badge.setGravity(android.view.Gravity.CENTER);
            badge.setTextColor(0xFF1B1E3A);
            int bh = (int)(20 * d);
            badge.setMinWidth(bh);
            android.graphics.drawable.GradientDrawable badgeBg = AnimatorValues.setViewPadding(badge, smallGap, 0, smallGap, 0);
            // The corner radius reuses padV (10 dp), half of the 20 dp badge height, which gives
            // rounded ends.
            badgeBg.setCornerRadius(padV);
            badgeBg.setColor(ctx.getColor(R.color.gold));
            badge.setBackground(badgeBg);
            android.widget.LinearLayout.LayoutParams blp = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, bh);
            blp.topMargin = (int)(4 * d);
            trailing.addView(badge, blp);

            android.widget.LinearLayout.LayoutParams trp = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            trp.setMarginStart((int)(8 * d));
            root.addView(trailing, trp);

            // The chevron points down by default; binding rotates it by 180° for an open family.
            chev.setImageResource(R.drawable.ic_chevron_down);
            chev.setImageTintList(ColorStateList.valueOf(ctx.getColor(R.color.ink_muted)));
            chev.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
            android.graphics.drawable.GradientDrawable chevBg = AnimatorValues.setImagePadding(chev, smallGap, smallGap, smallGap, smallGap);
            chevBg.setCornerRadius((int)(9 * d));
            chevBg.setColor(ctx.getColor(R.color.surface_alt));
            chev.setBackground(chevBg);
            int chevSize = (int)(28 * d);
            android.widget.LinearLayout.LayoutParams chevlp = new android.widget.LinearLayout.LayoutParams(chevSize, chevSize);
            chevlp.setMarginStart(padV);
            root.addView(chev, chevlp);
        }

        public android.widget.TextView getT1()    { return t1; }
        public android.widget.TextView getT2()    { return t2; }
        public android.widget.TextView getTime()  { return time; }
        public android.widget.TextView getTitle() { return title; }
        public android.widget.TextView getBadge() { return badge; }
        public android.widget.ImageView getChev() { return chev; }
        public android.widget.TextView getCount() { return count; }
        public android.widget.TextView getSub()   { return sub; }
    }

    // اسم المادة من دون البادئة "مادة:"
    public static String subjectLabel(@NonNull ChatEntity ch) {
        // A null name gives an empty label. The prefix is removed before trimming, so leading
        // spaces in front of the prefix keep it from being removed.
        String q = ch.getName() != null ? ch.getName() : "";
        return StringsKt.trim(StringsKt.removePrefix(q, "مادة:")).toString();
    }

    /**
     * Fills a family chip with the first character of the part's subject label, empty if the label
     * is empty. The chip color is parsed from the part's subject color; a null color or any string
     * that parseColor rejects falls back to the primary color. The stroke uses the Integer in the
     * view's tag, or white when the tag holds anything else.
     */
    public static void styleSubjectChip(float d, Context c, android.widget.TextView tv, @NonNull ChatEntity ch) {
        tv.setText(StringsKt.take(subjectLabel(ch), 1));

        android.graphics.drawable.GradientDrawable g = new android.graphics.drawable.GradientDrawable();
        g.setCornerRadius(12 * d);
        int color;
        try {
            color = android.graphics.Color.parseColor(ch.getSubjectColor() != null ? ch.getSubjectColor() : "");
        } catch (Exception ignored) {
            color = MediaHelper.getPrimaryColor(c);
        }
        g.setColor(color);
        // الحدّ بلون الخلفية المخزّن في وسم العرض، أو الأبيض إن لم يوجد
        Object barTag = tv.getTag();
        Integer barBg = barTag instanceof Integer ? (Integer) barTag : null;
        int rimColor = barBg != null ? barBg : android.graphics.Color.WHITE;
        g.setStroke((int)(2 * d), rimColor);
        tv.setBackground(g);
    }

    /**
     * Used by the child-tag join to format each child name; it needs the adapter only for its
     * context.
     */
    public static String displayName(ChatListAdapter adapter, String name) {
        return TeamSession.INSTANCE.formatDisplayName(adapter.ctx, name);
    }

    /**
     * In selection mode, a tap toggles the chat instead of opening it.
     */
    public static void onChatRowClick(ChatListAdapter adapter, ChatEntity chat) {
        if (adapter.selectionMode) {
            adapter.toggleSelection(chat);
            return;
        }
        adapter.onChatClick.invoke(chat);
    }

    /**
     * Passes only the family key; the host is expected to rebuild rows with the family's new open
     * state and submit them.
     */
    public static void onFamilyRowClick(ChatListAdapter adapter, ListItem.Family family) {
        adapter.onFamilyToggle.invoke(family.getKey());
    }

    /**
     * Invokes the same onHeaderClick callback as fireArchiveClick.
     */
    public static void fireHeaderClick(ChatListAdapter adapter) {
        adapter.onHeaderClick.invoke();
    }

    public static void fireAddToList(ChatListAdapter adapter, @NonNull ListItem.AddToList a) {
        adapter.onAddToList.invoke(a.getListName());
    }

    public static void fireArchiveClick(ChatListAdapter adapter) {
        adapter.onHeaderClick.invoke();
    }

    /**
     * The tap and long-tap variants both invoke onArchiveSettings.
     */
    public static void fireArchiveSettingsTap(ChatListAdapter adapter) {
        adapter.onArchiveSettings.invoke();
    }

    public static void fireArchiveSettingsLongTap(ChatListAdapter adapter) {
        adapter.onArchiveSettings.invoke();
    }

    // ===================================================
    // ViewHolders
    // ===================================================

    public static String rowKey(ListItem row) {
        // Each row kind gets a distinct prefix ("c:", "s:", "h:", "l:", "a", "as", "f:"), so a
        // chat key can never equal a section title or family key. The header key includes the
        // archive-mode flag, so the two header states produce different keys.
        if (row instanceof ListItem.Item)      return "c:".concat(ArchivePrefs.INSTANCE.chatKey(((ListItem.Item) row).getChat()));
        if (row instanceof ListItem.Section)   return MiscUtils.concat("s:", ((ListItem.Section) row).getTitle());
        if (row instanceof ListItem.Header)    return "h:" + ((ListItem.Header) row).isArchiveMode();
        if (row instanceof ListItem.AddToList) return MiscUtils.concat("l:", ((ListItem.AddToList) row).getListName());
        if (row instanceof ListItem.ArchiveRow)   return "a";
        // ArchiveSettings is compared by equality with its INSTANCE rather than by instanceof.
        if (java.util.Objects.equals(row, ListItem.ArchiveSettings.INSTANCE)) return "as";
        if (row instanceof ListItem.Family)    return TextUtil.prefixed("f:", ((ListItem.Family) row).getKey());
        // Unknown row types go to Unreachable.fail; the null return only satisfies the compiler's
        // return check.
        Unreachable.fail();
        return null;
    }

    /**
     * Serves both Header and AddToList rows, which bind different text, tint and listener onto the
     * same TextView.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        public HeaderViewHolder(View v) { super(v); tv = v.findViewById(R.id.tvArchiveHeader); }
        public TextView getTv() { return tv; }
    }

    /**
     * The holder's itemView is the TextView itself, built in onCreateViewHolder.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        public SectionViewHolder(TextView tv) { super(tv); this.tv = tv; }
        public TextView getTv() { return tv; }
    }

    public static final class ArchiveViewHolder extends RecyclerView.ViewHolder {
        private final android.widget.TextView title;
        private final android.widget.TextView sub;
        private final android.widget.TextView badge;

        /**
         * compact selects the archive-settings layout: tighter 6 dp vertical padding and a single
         * label with an archive icon. The full layout adds a round icon, a title and subtitle
         * column and a count badge.
         */
        public ArchiveViewHolder(android.content.Context ctx, boolean compact) {
            super(new android.widget.LinearLayout(ctx));
            this.title = new android.widget.TextView(ctx);
            this.sub = new android.widget.TextView(ctx);
            this.badge = new android.widget.TextView(ctx);
            float d = ctx.getResources().getDisplayMetrics().density;
            android.widget.LinearLayout root = (android.widget.LinearLayout) this.itemView;
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            root.setGravity(android.view.Gravity.CENTER_VERTICAL);
            // Horizontal padding is 16 dp in both layouts; vertical padding is 6 dp when compact
            // and 10 dp otherwise.
            int h = (int)(16 * d), v = (int)((compact ? 6 : 10) * d);
            root.setPadding(h, v, h, v);
            root.setBackgroundColor(ctx.getColor(R.color.surface_alt));
            android.util.TypedValue rip = new android.util.TypedValue();
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, rip, true);
            root.setForeground(ctx.getDrawable(rip.resourceId));

            int inkMuted = ctx.getColor(R.color.ink_muted);

            if (compact) {
                title.setText("إعدادات الأرشيف");
                title.setTextSize(13);
                title.setTextColor(inkMuted);
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                title.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_sel_archive, 0, 0, 0);
                title.setCompoundDrawablePadding((int)(8 * d));
                title.setCompoundDrawableTintList(ColorStateList.valueOf(inkMuted));
                root.addView(title, new android.widget.LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The early return leaves sub and badge unattached in the compact layout, so only
                // title is ever added; binding for ArchiveSettings therefore sets only a click
                // listener.
                return;
            }

            // أيقونة الأرشيف داخل دائرة
            android.widget.FrameLayout iconWrap = new android.widget.FrameLayout(ctx);
            android.graphics.drawable.GradientDrawable iconBg = AnimatorValues.createShape(1);
            iconBg.setColor(ctx.getColor(R.color.ink_faint));
            iconWrap.setBackground(iconBg);
            android.widget.ImageView iconImg = new android.widget.ImageView(ctx);
            iconImg.setImageResource(R.drawable.ic_sel_archive);
            iconImg.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
            int imgSize = (int)(24 * d);
            iconWrap.addView(iconImg, new android.widget.FrameLayout.LayoutParams(imgSize, imgSize, android.view.Gravity.CENTER));
            int iconSize = (int)(52 * d);
            android.widget.LinearLayout.LayoutParams wrapLP = new android.widget.LinearLayout.LayoutParams(iconSize, iconSize);
            wrapLP.setMarginEnd((int)(14 * d));
            root.addView(iconWrap, wrapLP);

            android.widget.LinearLayout col = new android.widget.LinearLayout(ctx);
            col.setOrientation(android.widget.LinearLayout.VERTICAL);

            title.setTextSize(16);
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            title.setTextColor(inkMuted);

            sub.setTextSize(13.5f);
            sub.setTextColor(ctx.getColor(R.color.ink_faint));
            sub.setMaxLines(1);
            sub.setEllipsize(android.text.TextUtils.TruncateAt.END);
            col.addView(title);
            col.addView(sub);
            // The text column is added with weight 1 and zero width, so the badge is pushed to the
            // end of the row.
            unnamed.ViewHelper.addWithWeight(1f, 0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, root, col);

            badge.setTextSize(11);
            badge.setTypeface(badge.getTypeface(), Typeface.BOLD);
            badge.setGravity(android.view.Gravity.CENTER);
            badge.setTextColor(inkMuted);
            int bh = (int)(20 * d);
            badge.setMinWidth(bh);
            int ph = (int)(6 * d);
            android.graphics.drawable.GradientDrawable badgeBg = AnimatorValues.setViewPadding(badge, ph, 0, ph, 0);
            badgeBg.setCornerRadius((int)(10 * d));
            badgeBg.setColor(ctx.getColor(R.color.line));
            badge.setBackground(badgeBg);
            root.addView(badge, new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, bh));
        }

        public android.widget.TextView getBadge() { return badge; }
        public android.widget.TextView getSub()   { return sub; }
        public android.widget.TextView getTitle() { return title; }
    }

    /**
     * Wraps the inflated item_chat_list layout; every child view is found once in the constructor
     * so binding does not search the tree again.
     */
    public static final class ChatViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvIcon;
        private final TextView tvName;
        private final TextView tvLastMessage;
        private final TextView tvLastMsgTime;
        private final TextView tvUnreadBadge;
        private final TextView tvReactionBadge;
        private final TextView tvMentionBadge;
        private final TextView tvType;
        private final TextView tvChildTag;
        private final android.widget.ImageView ivMuted;
        private final android.widget.ImageView ivVerified;
        private final android.widget.ImageView ivIcon;
        private final View vRing;
        private final androidx.cardview.widget.CardView cvIcon;

        /**
         * ivVerified and tvChildTag are null-checked during bind, so the layout may omit them; the
         * other views are used without checks and must exist.
         */
        public ChatViewHolder(View v) {
            super(v);
            tvType = v.findViewById(R.id.tvChatType);
            ivIcon = v.findViewById(R.id.ivChatIcon);
            vRing  = v.findViewById(R.id.vChatRing);
            cvIcon = v.findViewById(R.id.cvIcon);
            tvIcon = v.findViewById(R.id.tvChatIcon);
            tvName = v.findViewById(R.id.tvChatName);
            tvLastMessage = v.findViewById(R.id.tvLastMessage);
            tvLastMsgTime = v.findViewById(R.id.tvLastMsgTime);
            tvUnreadBadge = v.findViewById(R.id.tvUnreadBadge);
            tvReactionBadge = v.findViewById(R.id.tvReactionBadge);
            tvMentionBadge = v.findViewById(R.id.tvMentionBadge);
            ivMuted = v.findViewById(R.id.ivMuted);
            tvChildTag = v.findViewById(R.id.tvChildTag);
            ivVerified = v.findViewById(R.id.ivVerified);
        }

        public TextView getTvIcon()          { return tvIcon; }
        public TextView getTvLastMessage()   { return tvLastMessage; }
        public TextView getTvLastMsgTime()   { return tvLastMsgTime; }
        public TextView getTvMentionBadge() { return tvMentionBadge; }
        public TextView getTvName()          { return tvName; }
        public TextView getTvReactionBadge(){ return tvReactionBadge; }
        public TextView getTvType()          { return tvType; }
        public TextView getTvUnreadBadge()  { return tvUnreadBadge; }
        public View getVRing()               { return vRing; }
        public android.widget.ImageView getIvIcon()  { return ivIcon; }
        public android.widget.ImageView getIvMuted() { return ivMuted; }
        public android.widget.ImageView getIvVerified() { return ivVerified; }

        public TextView getTvChildTag() { return tvChildTag; }
    }
}
