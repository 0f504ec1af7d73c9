/*
 * The open conversation's messages in MessagesActivity: the user's own on one side, the others'
 * with the sender's name in groups. Keeps the selection (ids of the messages picked for a bulk
 * action), and hands a row's double tap (react) and tap or long press (message menu) to the
 * screen through onReact / onMsgLongPress. The static accessors are the ones its callbacks use.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import unnamed.ChatMessageData;
import unnamed.ReactionCount;

public final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    public static final Companion Companion = new Companion();

    private static final int SENT = 1;
    private static final int RECEIVED = 2;
    /** Images larger than this on either side are not laid out inline. */
    private static final int MAX_IMAGE_SIDE = 8192;

    private final MessagesActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Integer> selectedIds = new LinkedHashSet<>();
    private final Set<Integer> markedIds = new LinkedHashSet<>();
    /** (message, emoji): a quick reaction. */
    private Function2 onReact;
    /** (message, anchor view): the message's menu. */
    private Function2 onMsgLongPress;

    public MessageAdapter(MessagesActivity activity) {
        this.activity = activity;
    }

    /** Flashes the row of message id, or clears the flash (null), and redraws. */
    public void setHighlightId(Integer id) {
        MessagesActivity.setHighlightedId(activity, id == null ? 0 : id);
        notifyDataSetChanged();
    }

    public void setOnReact(Function2 onReact) {
        this.onReact = onReact;
    }

    public void setOnMsgLongPress(Function2 onMsgLongPress) {
        this.onMsgLongPress = onMsgLongPress;
    }

    public static Function2 getOnReact(MessageAdapter adapter) {
        return adapter.onReact;
    }

    public static Function2 getOnMsgLongPress(MessageAdapter adapter) {
        return adapter.onMsgLongPress;
    }

    public static List<ChatMessageData> getList(MessageAdapter adapter) {
        return MessagesActivity.getMessages(adapter.activity);
    }

    /** Picture sizes (width / height) by address, as BitmapLoadCallback2 learns them. */
    private static final java.util.HashMap<String, Float> mediaRatios = new java.util.HashMap<>();

    /**
     * Records the size of the picture at url; true when it is new or changed, so the caller redraws
     * the row. guess: kept in memory for the app's run.
     */
    public static boolean updateAspectRatio(int width, int height, Context context, String url) {
        if (width <= 0 || height <= 0 || url == null) return false;
        Float ratio = (float) width / height;
        return !ratio.equals(mediaRatios.put(url, ratio));
    }

    /** Redraws the row of the first message of a group (an album) once its media size is known. */
    public static void scrollToFirstOf(MessageAdapter adapter, List items) {
        if (items == null || items.isEmpty()) return;
        int index = getList(adapter).indexOf(items.get(0));
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    public static Handler getHandler(MessageAdapter adapter) {
        return adapter.handler;
    }

    /** Redraws every row. */
    public static void refresh(MessageAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    // ── selection ─────────────────────────────────────────────────────────

    public Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean hasSelection() {
        return !selectedIds.isEmpty();
    }

    /**
     * While messages are being picked, adds the message to the selection or takes it out, and
     * says so (true); otherwise leaves it (false), so the tap does its own job.
     */
    public boolean toggleSelection(ChatMessageData m) {
        if (selectedIds.isEmpty() && !MessagesActivity.isSelecting(activity)) return false;
        if (!selectedIds.remove(m.getId())) selectedIds.add(m.getId());
        notifyDataSetChanged();
        activity.onSelectionChanged();
        return true;
    }

    /** The picked messages, in the conversation's order. */
    public List<ChatMessageData> getSelectedItems() {
        List<ChatMessageData> out = new java.util.ArrayList<>();
        for (ChatMessageData m : MessagesActivity.getMessages(activity)) if (selectedIds.contains(m.getId())) out.add(m);
        return out;
    }

    /** The messages the user marked privately in this chat (MessageMarks), drawn with a star. */
    public void setMarkedIds(Set<Integer> ids) {
        markedIds.clear();
        if (ids != null) markedIds.addAll(ids);
    }

    /** Opens the message's menu anchored on [anchor] (the row's bubble, or the row itself). */
    public void dispatchLongSelect(ChatMessageData m, View anchor) {
        if (onMsgLongPress != null) onMsgLongPress.invoke(m, anchor);
    }

    public void clearSelection() {
        if (selectedIds.isEmpty()) return;
        selectedIds.clear();
        notifyDataSetChanged();
        activity.onSelectionChanged();
    }

    /** Replaces the selection with these ids (a tap on an album selects or clears its items together). */
    public void updateSelection(Set<Integer> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    // ── rows ──────────────────────────────────────────────────────────────

    /**
     * A grouped upload's bubble tapped: while its uploads are still out, their progress screen
     * (UploadGroupActivity, by outbox ids); once sent, the group's first message is flashed.
     */
    public static void dispatchUploadGroupAction(boolean uploading, MessageAdapter adapter, java.util.ArrayList outboxIds, java.util.ArrayList groupMessages) {
        if (uploading) {
            java.util.ArrayList<String> ids = new java.util.ArrayList<>();
            for (Object id : outboxIds) ids.add(String.valueOf(id));
            adapter.activity.startActivity(new android.content.Intent().setClassName(adapter.activity, "com.welvilin.resalaty.UploadGroupActivity").putStringArrayListExtra("OUTBOX_IDS", ids));
            return;
        }
        if (!groupMessages.isEmpty() && groupMessages.get(0) instanceof ChatMessageData) {
            ChatMessageData first = (ChatMessageData) groupMessages.get(0);
            adapter.focusMessage(first.getId(), MessagesActivity.getMessages(adapter.activity));
        }
    }

    /** A single upload's bubble tapped: while it is still out, its progress screen (by outbox id). */
    public static void dispatchUploadAction(boolean uploading, MessageAdapter adapter, String outboxId) {
        if (!uploading || outboxId == null) return;
        java.util.ArrayList<String> ids = new java.util.ArrayList<>();
        ids.add(outboxId);
        dispatchUploadGroupAction(true, adapter, ids, new java.util.ArrayList());
    }

    /** Scrolls to the message with this id in the given list and flashes it. */
    public void focusMessage(int messageId, List<ChatMessageData> list) {
        for (ChatMessageData m : list) {
            if (m.getId() != messageId) continue;
            MessagesActivity.setFollowingLatest(activity, false);
            handler.post(new unnamed.MessageRunnable(activity, m, 0));
            handler.post(new unnamed.MessageRunnable(activity, m, 1));
            return;
        }
    }

    /** A reply's quote tapped: the quoted message is scrolled to and flashed, if it is loaded. */
    public static void notifyJumpToMessage(MessageAdapter adapter, Integer messageId) {
        if (messageId == null) return;
        adapter.focusMessage(messageId, MessagesActivity.getMessages(adapter.activity));
    }

    /** A reaction chip under a message tapped: the user's own reaction with that emoji is toggled. */
    public static void dispatchReact(MessageAdapter adapter, ChatMessageData message, ReactionCount reaction) {
        if (adapter.onReact != null) adapter.onReact.invoke(message, reaction.getEmoji());
    }

    /** Long press on a message's reactions: who reacted with what, in a dialog (ReactionsCallback). */
    public static void notifyReactDetails(MessageAdapter adapter, ChatMessageData message) {
        // Local messages (id 0 or below) have no reactions on the server yet.
        if (message.getId() <= 0) return;
        // ReactionsCallback reads only the screen; its message argument is unused here.
        ApiClient.getApiService().getMessageReactions("get_message_reactions", message.getId())
                .enqueue(new unnamed.ReactionsCallback(adapter.activity, null));
    }

    public static void requestReactDetails(MessageAdapter adapter, ChatMessageData message) {
        notifyReactDetails(adapter, message);
    }

    /** A file row tapped: while messages are being picked the tap selects it (true); else the caller opens it. */
    public boolean handleFileOpen(ChatMessageData message) {
        if (!hasSelection()) return false;
        toggleSelection(message);
        return true;
    }

    /**
     * An album's item [index] tapped: while messages are being picked the tap selects it; else the
     * album's items (messages) open in the swipeable gallery on that item, with their ids for reactions.
     */
    public static void openAlbumViewer(MessageAdapter adapter, ChatMessageData message, int index, Context context, List items) {
        if (adapter.handleFileOpen(message)) return;
        java.util.ArrayList<String> urls = new java.util.ArrayList<>(), types = new java.util.ArrayList<>();
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        for (Object o : items) {
            ChatMessageData m = (ChatMessageData) o;
            urls.add(ApiClient.resolveUrl(m.getUrl(), ""));
            types.add("video".equals(MediaHelper.mediaTypeOf(m)) ? "video" : "image");
            ids.add(m.getId());
        }
        context.startActivity(new android.content.Intent(context, MediaGalleryActivity.class)
                .putStringArrayListExtra("URLS", urls).putStringArrayListExtra("TYPES", types)
                .putIntegerArrayListExtra("MSG_IDS", ids).putExtra("START", index)
                .putExtra("SENDER", message.getSenderName()));
    }

    /**
     * The announcement a message carries tapped: the announcement list is fetched and the detail
     * screen opened on the entry with its id (AnnouncementOpenCallback).
     */
    public static void dispatchOpenAnnouncement(MessageAdapter adapter, unnamed.Announcement announcement) {
        MessagesActivity a = adapter.activity;
        ApiClient.getApiService().getAnnouncements("get_announcements", MessagesActivity.getCurrentUserId(a), ApiClient.getUserRole())
                .enqueue(new AnnouncementOpenCallback(a, announcement));
    }

    /**
     * A voice note's play button: plays or pauses message [messageId]'s audio (the row at [index])
     * through AudioPlayer, and keeps the row's waveform and time in step (ProgressUpdater).
     */
    public static void playAudioSequence(int messageId, MessageAdapter adapter, HomeworkViewHolder holder, int index) {
        ChatMessageData m = adapter.getMessageAt(index);
        if (m == null || m.getId() != messageId) {
            m = null;
            for (ChatMessageData c : MessagesActivity.getMessages(adapter.activity)) {
                if (c.getId() == messageId) m = c;
            }
        }
        String url = m != null ? ApiClient.resolveUrl(m.getUrl(), "") : null;
        AudioPlayer.toggle(adapter.activity, messageId, url, m != null ? m.getSenderName() : null);
        adapter.handler.post(new ProgressUpdater(adapter, holder));
    }

    /** The message at this position, or null outside the list. */
    public ChatMessageData getMessageAt(int position) {
        List<ChatMessageData> list = MessagesActivity.getMessages(activity);
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** Rows that take no swipe: outside the list, or a system notice. */
    public boolean isSpecialItem(int position) {
        ChatMessageData m = getMessageAt(position);
        return m == null || "system".equals(m.getSenderRole());
    }

    /** A row whose delete request is out is on its way off the list. */
    public boolean isHidden(int position) {
        ChatMessageData m = getMessageAt(position);
        return m != null && MessagesActivity.getDeletingIds(activity).contains(m.getId());
    }

    /** A message changed on the server (a vote, a checked item): its row is drawn again. */
    public void replaceMessage(ChatMessageData updated) {
        redraw(updated.getId());
    }

    public void replaceItem(ChatMessageData updated) {
        replaceMessage(updated);
    }

    /** A spoiler of this message was revealed: its row is drawn again. */
    public void onSpoilerRevealed(int messageId) {
        redraw(messageId);
    }

    private void redraw(int messageId) {
        List<ChatMessageData> list = MessagesActivity.getMessages(activity);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == messageId) notifyItemChanged(i);
        }
    }

    /** A voice note's position as m:ss, e.g. 75000 ms gives "1:15". */
    public static String formatDuration(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(java.util.Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Whether a loaded image of this size is laid out inline (known, positive and not huge). */
    public static boolean checkDimensions(int width, int height, Context context, String url) {
        return width > 0 && height > 0 && width <= MAX_IMAGE_SIDE && height <= MAX_IMAGE_SIDE
                && url != null && !url.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return getMessageAt(position).getSenderId() == MessagesActivity.getCurrentUserId(activity) ? SENT : RECEIVED;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SENT ? R.layout.item_message_sent : R.layout.item_message_received;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder h, int position) {
        ChatMessageData m = getMessageAt(position);
        String type = MediaHelper.mediaTypeOf(m);
        String body = m.getBody() != null ? m.getBody() : "";
        // A voice note or a file without text says what it is.
        if (body.isEmpty() && m.getAttachmentPath() != null && !m.getAttachmentPath().isEmpty() && !"image".equals(type)) {
            body = ReportDialog.attachmentLabel(null, "audio".equals(type) || "video".equals(type) ? type : "file");
        }
        h.text.setText(body);
        h.text.setVisibility(body.isEmpty() ? View.GONE : View.VISIBLE);
        // A file that is not a picture opens in the media viewer (ActionClickListener9 kind 1), an
        // office file in the office viewer (ActionClickListener kind 0) with its PDF preview.
        // guess: by a tap on its text, as the row has no file card of its own.
        boolean file = m.getAttachmentPath() != null && !m.getAttachmentPath().isEmpty() && !"image".equals(type);
        // guess: flag marks the reader's own message, whose sender and homework are not sent back.
        h.text.setOnClickListener(!file ? null : OfficeFiles.hasOfficeExtension(m.getAttachmentPath())
                ? new unnamed.ActionClickListener(this, m, activity, m.getAttachmentPath(), m.getPreviewUrl(), getItemViewType(position) == SENT)
                : new unnamed.ActionClickListener9(activity, ApiClient.resolveUrl(m.getUrl(), ""), m, 1));
        h.text.setClickable(file);
        // The marks after the time: edited, pinned, and privately marked.
        StringBuilder meta = new StringBuilder(MessagesActivity.formatTime(m.getCreatedAt()));
        if (m.isEdited() != 0) meta.append(" · مُعدّلة");
        if (m.getPinnedAt() != null && !m.getPinnedAt().trim().isEmpty()) meta.append(" · 📌");
        if (markedIds.contains(m.getId())) meta.append(" · ★");
        h.time.setText(meta);
        if (h.reply != null) {
            // The message it answers: the quote it was sent with.
            boolean answers = m.getReplyToId() != null && m.getReplyToId() > 0;
            h.reply.setText(answers ? "↩ " + (m.getReplyQuote() != null ? m.getReplyQuote() : "") : "");
            h.reply.setVisibility(answers ? View.VISIBLE : View.GONE);
            h.reply.setOnClickListener(answers ? v -> notifyJumpToMessage(this, m.getReplyToId()) : null);
        }
        if (h.image != null) {
            if ("image".equals(type) && m.getAttachmentPath() != null) {
                h.image.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(h.image).load(ApiClient.resolveUrl(m.getAttachmentPath(), "")).into(h.image);
                h.image.setOnClickListener(new unnamed.MessageImageClickListener(this, m, activity, h.image, 0));
            } else {
                h.image.setVisibility(View.GONE);
                h.image.setOnClickListener(null);
            }
        }
        if (h.reactions != null) {
            // Each emoji with its count, e.g. "👍 2  ❤️ 1".
            StringBuilder line = new StringBuilder();
            if (m.getReactions() != null) {
                for (Object o : m.getReactions()) {
                    ReactionCount r = (ReactionCount) o;
                    if (r.getCount() <= 0) continue;
                    if (line.length() > 0) line.append("  ");
                    line.append(r.getEmoji()).append(' ').append(r.getCount());
                }
            }
            h.reactions.setText(line);
            h.reactions.setVisibility(line.length() > 0 ? View.VISIBLE : View.GONE);
        }
        if (h.sender != null) {
            boolean group = "group".equals(MessagesActivity.getTargetType(activity));
            h.sender.setText(m.getSenderName() != null ? m.getSenderName() : "");
            h.sender.setVisibility(group ? View.VISIBLE : View.GONE);
        }
        // A message being deleted fades; a selected or just-jumped-to one is tinted.
        h.itemView.setAlpha(MessagesActivity.getDeletingIds(activity).contains(m.getId()) ? 0.5f : 1f);
        boolean tinted = selectedIds.contains(m.getId())
                || (m.getId() != 0 && m.getId() == MessagesActivity.getHighlightedId(activity));
        h.itemView.setBackgroundColor(tinted ? 0x3329B6F6 : 0);
        // Double tap reacts, a tap opens the menu (MessageGestureListener); so does a long press.
        GestureDetector detector = new GestureDetector(h.itemView.getContext(), new MessageGestureListener(this, m, h.itemView));
        h.itemView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
        h.itemView.setOnLongClickListener(v -> {
            if (hasSelection() || onMsgLongPress == null || "system".equals(m.getSenderRole())) return false;
            onMsgLongPress.invoke(m, v);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return MessagesActivity.getMessages(activity).size();
    }

    /** Callers reach the adapter's statics through this instance. */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * A homework row: its PDF preview and meta line, and its voice note's waveform and time. The
     * time badge over a jumbo image is the view tagged "jumboTimeBg", if the row has one.
     */
    public static final class HomeworkViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPdfPreview;
        public final TextView tvPdfMeta;
        public final TextView timeText;
        public final TextView jumboTimeBg;
        public final com.example.studntapp.WaveformView wf;

        public HomeworkViewHolder(View view) {
            super(view);
            ivPdfPreview = view.findViewById(R.id.ivPdfPreview);
            tvPdfMeta = view.findViewById(R.id.tvPdfMeta);
            timeText = view.findViewById(R.id.tvAudioTime);
            jumboTimeBg = view.findViewWithTag("jumboTimeBg");
            wf = findWaveform(view);
        }

        private static com.example.studntapp.WaveformView findWaveform(View view) {
            if (view instanceof com.example.studntapp.WaveformView) return (com.example.studntapp.WaveformView) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    com.example.studntapp.WaveformView found = findWaveform(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** The position of the row's message in the adapter's list. */
        public int getMessages() {
            return getBindingAdapterPosition();
        }

        public ImageView getIvPdfPreview() {
            return ivPdfPreview;
        }

        public TextView getTvPdfMeta() {
            return tvPdfMeta;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getJumboTimeBg() {
            return jumboTimeBg;
        }

        public com.example.studntapp.WaveformView getWf() {
            return wf;
        }
    }

    /** A row drawn as a card: long press and the selection act on the card (the bubble, else the row). */
    public static final class CardHolder extends RecyclerView.ViewHolder {
        private final View card;

        public CardHolder(View view) {
            super(view);
            View bubble = view.findViewById(R.id.layoutBubble);
            card = bubble != null ? bubble : view;
        }

        public View getCard() {
            return card;
        }
    }

    /** A card row with actions (buttons under it); its long press anchors the menu on the card. */
    public static final class ActionCardViewHolder extends RecyclerView.ViewHolder {
        private final View card;

        public ActionCardViewHolder(View view) {
            super(view);
            View bubble = view.findViewById(R.id.layoutBubble);
            card = bubble != null ? bubble : view;
        }

        public View getCard() {
            return card;
        }
    }

    /** A row of several images sent together; the selection gestures act on its whole item view. */
    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public AlbumViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The message at {@code index} changed (e.g. an upload or a reaction finished): its row is drawn
     * again, or, when the list no longer holds it, the chat is fetched anew.
     */
    public static void handleIndex(MessageAdapter adapter, MessagesActivity.MessageRefresher refresher, int index) {
        if (index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index);
        } else if (refresher != null) {
            refresher.run();
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;
        final TextView sender;
        final TextView reactions;
        final TextView reply;
        final ImageView image;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tvMessageText);
            time = view.findViewById(R.id.tvTime);
            sender = view.findViewById(R.id.tvSender);
            reactions = view.findViewById(R.id.tvReactionBadge);
            reply = view.findViewById(R.id.tvReply);
            image = view.findViewById(R.id.ivMediaThumb);
        }
    }
}
