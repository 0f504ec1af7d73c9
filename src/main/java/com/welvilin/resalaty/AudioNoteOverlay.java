/*
 * Builds and drives the note layer of the audio player: the host hands in its root FrameLayout,
 * suppliers for position, duration, play state and layout anchors, and callbacks to seek and
 * redraw, and this class adds cards, flying emojis and sheets as children of that root. Public
 * notes arrive from the server into notes and become wave marks in refreshMarkers. Each playback
 * tick checks which note times playback has just crossed and shows one card with a pulse. Private
 * notes live in privs and are saved through NotesStorage after each change, while shown and
 * shownPriv keep a note from popping up twice in a session. Separate listener classes reach back
 * in through the static accessors and handlers, and the panel and composer share state through
 * Kotlin Ref holders captured by their click handlers.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AnimatorUpdater;
import unnamed.AudioNote;
import unnamed.AudioNotesResponse;
import unnamed.ByKeyComparator;
import unnamed.CardFadeOutListener;
import unnamed.ChatHeaderBuilder;
import unnamed.ClickDispatcher;
import unnamed.ColorStop;
import unnamed.DelayedFadeOut;
import unnamed.HelpfulVoteResponse;
import unnamed.LambdaTask;
import unnamed.LiftableNote;
import unnamed.LongClickHandler3;
import unnamed.Message2;
import unnamed.NotesStorage;
import unnamed.RenderCallable;
import unnamed.ViewAnimationListener;

/**
 * AudioNoteOverlay — live notes over the audio player (AudioPlayerActivity, when MATERIAL_ID is
 * positive).
 *
 *   - Public notes come from the school's server (get_audio_notes) and are drawn as marks on the
 *     wave; when playback passes one, a card fades up above the time chip and fades away.
 *   - Private notes (Message2) stay on this device through NotesStorage and can be published.
 *   - The bottom bar sends quick topic reactions: emojis fly to the wave, which pulses there, and
 *     the reaction is posted (add_audio_react).
 *   - The notes panel lists both kinds; a note's time seeks the player.
 */
public final class AudioNoteOverlay {
    /**
     * Single shared instance that holds the topic lookups, reached as AudioNoteOverlay.Companion.
     */
    public static final Companion Companion = new Companion();

    /** Static side: the topics a note or reaction can carry. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the same unmodifiable list as TOPICS, so callers cannot add or remove topics.
         */
        public final List<Topic> getPrivTopics() {
            return TOPICS;
        }

        /** The topic with this key, or null for none or an unknown key. */
        public final Topic topicOf(String key) {
            if (key == null) return null;
            // A linear scan over the topics: the first one whose key equals the given key wins,
            // and the match is case-sensitive.
            for (Topic t : TOPICS) if (t.getKey().equals(key)) return t;
            return null;
        }
    }

    /** A note/reaction topic: key sent to the server, emoji, Arabic label and glow colour. */
    public static final class Topic {
        /**
         * The key is the value sent to the server as a note's or reaction's topic, and the value
         * stored in private notes.
         */
        private final String key;
        private final String emoji;
        private final String label;
        /**
         * An ARGB colour int, used for the card's border and heading, the wave marks and the
         * pulses.
         */
        private final int glow;

        public Topic(String key, String emoji, String label, int glow) {
            this.key = key;
            this.emoji = emoji;
            this.label = label;
            this.glow = glow;
        }

        public final String getKey() { return key; }
        public final String getEmoji() { return emoji; }
        public final String getLabel() { return label; }
        public final int getGlow() { return glow; }
    }

    /**
     * Order matters: TOPICS.get(0) is the composer's default topic, and setPublicMode finds a
     * topic's chip by its index here, which matches the order in which openComposer adds the
     * chips.
     */
    private static final List<Topic> TOPICS = Collections.unmodifiableList(Arrays.asList(
            new Topic("question", "\u2753", "سؤال", 0xFFFFB74D),
            new Topic("important", "\u2b50", "مهم", 0xFFFFD54F),
            new Topic("idea", "\ud83d\udca1", "فكرة", 0xFF4DD0E1),
            new Topic("unclear", "\ud83e\udd14", "غير واضح", 0xFFE57373),
            new Topic("like", "\ud83d\udc4d", "أعجبني", 0xFF81C784)));

    private final BaseActivity act;
    /**
     * The host container: every card, emoji, "+1" label and scrub preview is added to it and
     * removed from it, and its height together with anchorY sets their bottom margin.
     */
    private final FrameLayout root;
    private final int materialId;
    private final BiConsumer<List, List> onMarks;     // (marks, hot pulses) for the wave
    /**
     * These suppliers are read fresh on each call, so apart from lastPos and lastDur the overlay
     * keeps no copy of the player's position, duration or play state.
     */
    private final LongSupplier posMs;
    private final LongSupplier durMs;
    private final BooleanSupplier isPlaying;
    private final Supplier<Float> anchorY;            // y just above the time chip, in root
    private final Supplier<Pair> waveCenter;          // (x, y) of the wave's centre, in root
    /**
     * Takes an absolute position in milliseconds; note times are kept in seconds and multiplied by
     * 1000 before they reach it.
     */
    private final LongConsumer seekTo;
    private final Consumer<Boolean> setPlaying;
    private final Runnable invalidate;                 // redraw the wave
    /**
     * Screen density, multiplied into every dp size: at density 3, 16 dp becomes 48 px.
     */
    private final float d;

    /**
     * Replaced as a whole on each successful load, and kept in the order that ByKeyComparator
     * gives.
     */
    private List<AudioNote> notes = new ArrayList<AudioNote>();
    /**
     * This material's private notes; the field is reassigned to a freshly sorted copy whenever a
     * note is added.
     */
    private List<Message2> privs;
    /** Public note ids already shown as a card this session. */
    private final HashSet<Integer> shown = new HashSet<Integer>();
    /**
     * Ids of private notes already shown as a card this session, keyed by getId().
     */
    private final HashSet<Long> shownPriv = new HashSet<Long>();
    /**
     * Pulses that are currently animating: startPulse appends to this list, and markers hands the
     * wave a copy of the list rather than the list itself.
     */
    private final ArrayList<ColorStop> pulses = new ArrayList<ColorStop>();
    /**
     * The last computed marks; refreshMarkers replaces them, and markers sends them again each
     * time a pulse starts.
     */
    private List<LiftableNote> marks = new ArrayList<LiftableNote>();
    /**
     * Set by setOnCountListener and invoked with the public note count after a load.
     */
    private Function1 onCount;
    private Function0 onPrivChanged;
    /**
     * The note card on screen, or null; showBubble dismisses the previous card before adding a new
     * one, so there is never more than one.
     */
    private View bubble;
    /**
     * Timer for the current card's stay, kept so that a newer card can cancel it.
     */
    private ValueAnimator bubbleTimer;
    private TextView scrubCard;
    /**
     * -1 until the first tick, which only records the position; each later tick compares its
     * position with this one.
     */
    private long lastPos = -1L;
    /**
     * The duration seen at the last tick, so the marks are rebuilt when the player first reports a
     * duration and whenever it changes.
     */
    private long lastDur = 0L;

    /**
     * Private notes are loaded right away, while public notes wait for loadAudioNotes.
     */
    public AudioNoteOverlay(BaseActivity act, FrameLayout root, int materialId,
                            BiConsumer<List, List> onMarks, LongSupplier posMs, LongSupplier durMs,
                            BooleanSupplier isPlaying, Supplier<Float> anchorY, Supplier<Pair> waveCenter,
                            LongConsumer seekTo, Consumer<Boolean> setPlaying, Runnable invalidate) {
        this.act = act; this.root = root; this.materialId = materialId; this.onMarks = onMarks;
        this.posMs = posMs; this.durMs = durMs; this.isPlaying = isPlaying; this.anchorY = anchorY;
        this.waveCenter = waveCenter; this.seekTo = seekTo; this.setPlaying = setPlaying;
        this.invalidate = invalidate;
        this.d = act.getResources().getDisplayMetrics().density;
        // Copied into a new ArrayList so that adding, removing and sorting here do not depend on
        // the list NotesStorage returned.
        this.privs = new ArrayList<Message2>(NotesStorage.loadNotes(materialId, act));
    }

    // ---- accessors used by the callbacks ----

    public static final FrameLayout getRoot(AudioNoteOverlay o) { return o.root; }
    /**
     * These static accessors let the separate listener and callback classes reach private state.
     * setNotes and assignNotes swap the list without redrawing, so refreshMarkers has to follow
     * for the marks to match.
     */
    public static final BaseActivity getActivity(AudioNoteOverlay o) { return o.act; }
    public static final BaseActivity activityOf(AudioNoteOverlay o) { return o.act; }
    public static final List<AudioNote> getNotes(AudioNoteOverlay o) { return o.notes; }
    public static final List<AudioNote> notesOf(AudioNoteOverlay o) { return o.notes; }
    public static final void setNotes(AudioNoteOverlay o, List notes) { o.notes = notes; }
    public static final void assignNotes(AudioNoteOverlay o, List notes) { o.notes = notes; }
    public static final HashSet<Integer> getShown(AudioNoteOverlay o) { return o.shown; }
    public static final ArrayList<ColorStop> getPulses(AudioNoteOverlay o) { return o.pulses; }
    public static final List<Message2> privsOf(AudioNoteOverlay o) { return o.privs; }
    public static final int materialIdOf(AudioNoteOverlay o) { return o.materialId; }
    public static final List<Topic> getPrivTopics() { return TOPICS; }

    public final Function1 getOnCount() { return onCount; }
    public final Function0 getOnPrivChanged() { return onPrivChanged; }
    /**
     * The host's hook, invoked after a private note is added in sendNote or deleted from the
     * panel.
     */
    public final void setOnPrivChanged(Function0 l) { onPrivChanged = l; }

    /** Reports (public count, public + private count) whenever the public list changes. */
    public final void setOnCountListener(BiConsumer<Integer, Integer> l) {
        // Wrapped as a Kotlin Function1 so the load callback can invoke it. The second value is
        // read at invoke time, so 3 public and 2 private notes report (3, 5).
        onCount = count -> {
            l.accept((Integer) count, notes.size() + privs.size());
            return Unit.INSTANCE;
        };
    }

    /** How far the note card travels when it appears and fades away. */
    public final int getBubbleInset() { return (int) (10 * d); }

    /**
     * Read from the AppSession preferences on every call; a missing user gives id 0 and the role
     * "student".
     */
    private int userId() { return session().getInt("USER_ID", 0); }
    private String role() { return session().getString("USER_ROLE", "student"); }
    private SharedPreferences session() { return act.getSharedPreferences("AppSession", Context.MODE_PRIVATE); }

    // ---- loading and marks ----

    /** Fetches the public notes of this material and redraws the marks. */
    public static final void loadAudioNotes(AudioNoteOverlay o) {
        // The request carries the current user and role along with the material id. A failed
        // request is ignored, and the previous notes stay.
        ApiClient.getApiService().getAudioNotes("get_audio_notes", o.userId(), o.role(), o.materialId)
                .enqueue(new Callback<AudioNotesResponse>() {
                    @Override
                    public void onResponse(Call<AudioNotesResponse> call, Response<AudioNotesResponse> response) {
                        AudioNotesResponse body = response.body();
                        // Checked first so that a reply arriving after the activity is finishing
                        // or destroyed touches no views; an error status or a missing list leaves
                        // the old notes in place.
                        if (o.act.isFinishing() || o.act.isDestroyed() || body == null
                                || !"success".equals(body.getStatus()) || body.getNotes() == null) return;
                        // sortedWith returns a new list, so notes is swapped in one step.
                        o.notes = CollectionsKt.sortedWith(body.getNotes(), new ByKeyComparator<>());
                        // The marks are rebuilt before the count is reported, so the wave and the
                        // host's counter change on the same reply.
                        o.refreshMarkers();
                        if (o.onCount != null) o.onCount.invoke(o.notes.size());
                    }

                    @Override
                    public void onFailure(Call<AudioNotesResponse> call, Throwable t) {
                    }
                });
    }

    /** Rebuilds the wave marks from the public notes, then pushes them. */
    public final void refreshMarkers() {
        // Marks are placed as a fraction of the duration, so while the duration is unknown (0 or
        // less) the mark list stays empty and the wave shows none.
        long dur = durMs.getAsLong();
        List<LiftableNote> m = new ArrayList<LiftableNote>();
        if (dur > 0) {
            for (AudioNote n : notes) {
                // A note's time t, in seconds, becomes a fraction clamped to 0..1: t = 30 on a
                // 120000 ms track gives 30000 / 120000 = 0.25, while t = 200 gives 1.67, which is
                // clamped to 1.
                float frac = Math.max(0f, Math.min(1f, n.getT() * 1000f / dur));
                Topic t = Companion.topicOf(n.getTopic());
                String author = n.getAuthor();
                // The mark shows the author's first character, or a bullet when the author is null
                // or empty.
                String initial = author == null || author.isEmpty() ? "\u2022" : author.substring(0, 1);
                // A missing or unknown topic passes -1 as the glow.
                m.add(new LiftableNote(frac, n.getId(), t != null ? t.getGlow() : -1, initial));
            }
        }
        // A new list is swapped in rather than clearing the old one, so a list already handed to
        // the wave is left unchanged.
        marks = m;
        markers();
    }

    /** Pushes the current marks and pulses to the wave. */
    public final void markers() {
        // Pulses are sent as a fresh copy of the list, so later additions and removals don't
        // change what the wave holds. The ColorStop objects themselves are shared, so their alpha
        // changes still reach the wave on the next redraw.
        onMarks.accept(marks, new ArrayList<ColorStop>(pulses));
    }

    /** Called every 100 ms by the player's ticker. */
    public final void onPlaybackTick(long pos, long dur, boolean scrubbing) {
        // A new positive duration changes every mark's fraction, so the marks are rebuilt; this
        // also covers the first tick after the duration becomes known.
        if (dur > 0 && dur != lastDur) {
            lastDur = dur;
            refreshMarkers();
        }
        // lastPos is updated before the early return below, so after a seek or scrub the next
        // normal tick starts from the new position.
        long prev = lastPos;
        lastPos = pos;
        // Only normal forward playback (at most 1.5 s per tick) shows cards; seeks and scrubs don't.
        if (scrubbing || prev < 0 || !isPlaying.getAsBoolean() || pos < prev || pos - prev > 1500) return;
        // A note fires when its time lies in (prev, pos]. With prev 9950 and pos 10050, a note at
        // t = 10 (10000 ms) is shown; a note at exactly 9950 ms belonged to the previous tick's
        // window.
        for (AudioNote n : notes) {
            long at = n.getT() * 1000L;
            // Adding the id to shown keeps the card from appearing again, even after seeking back
            // past the note.
            if (at > prev && at <= pos && !shown.contains(n.getId())) {
                shown.add(n.getId());
                showNoteBubble(n);
                // At most one card per tick, and public notes are checked before private ones.
                return;
            }
        }
        for (Message2 m : privs) {
            // For private notes, getType() holds the time in seconds, as it does in sendNote and
            // in the panel.
            long at = m.getType() * 1000L;
            if (at > prev && at <= pos && !shownPriv.contains(m.getId())) {
                shownPriv.add(m.getId());
                // A private card has a fixed heading with a lock in place of an author.
                showBubble(Companion.topicOf(m.getTopic()), "ملاحظتي \ud83d\udd12", m.getBody());
                return;
            }
        }
    }

    // ---- note card ----

    public final void showNoteBubble(AudioNote n) {
        // Shows the card, then lights a band of ±0.02 of the track around the note in its topic
        // colour for 2.4 s; for a note at fraction 0.5 the band spans 0.48 to 0.52. With no known
        // duration, only the card appears.
        Topic t = Companion.topicOf(n.getTopic());
        showBubble(t, n.getAuthor(), n.getBody());
        long dur = durMs.getAsLong();
        if (dur > 0) {
            float frac = n.getT() * 1000f / dur;
            ColorStop hot = new ColorStop(frac - 0.02f, frac + 0.02f, t != null ? t.getGlow() : -1);
            startPulse(hot, 0, 2400L);
        }
    }

    private void showBubble(Topic t, String author, String text) {
        // Removing the previous card first keeps a single card on screen and cancels its timer.
        dismissBubble();
        LinearLayout card = new LinearLayout(act);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * d);
        card.setPadding(pad, (int) (8 * d), pad, (int) (10 * d));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * d);
        bg.setColor(0xE6121426);
        // The border takes the topic's glow, or translucent white when there is no topic.
        bg.setStroke((int) (1.5f * d), t != null ? t.getGlow() : 0x55FFFFFF);
        card.setBackground(bg);
        TextView head = new TextView(act);
        // The heading reads emoji, label and a dot, then the author; with no topic only the author
        // shows, and a null author gives an empty heading.
        head.setText((t != null ? t.getEmoji() + " " + t.getLabel() + " · " : "") + (author != null ? author : ""));
        head.setTextColor(t != null ? t.getGlow() : 0xCCFFFFFF);
        head.setTextSize(12f);
        head.setTypeface(null, Typeface.BOLD);
        TextView body = new TextView(act);
        body.setText(text);
        body.setTextColor(-1);
        body.setTextSize(14f);
        // A long body is cut to four lines on the card; the full text appears in the notes panel.
        body.setMaxLines(4);
        card.addView(head);
        card.addView(body);
        // Tapping the card opens the notes panel.
        card.setOnClickListener(v -> openNotePanel());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.leftMargin = lp.rightMargin = (int) (16 * d);
        // The card is bottom-anchored, so its bottom margin is the distance from the root's bottom
        // up to anchorY: a root height of 1800 px with anchorY at 1500 gives 300 px, and an
        // anchorY below the root's bottom gives 0.
        lp.bottomMargin = Math.max(0, (int) (root.getHeight() - anchorY.get()));
        root.addView(card, lp);
        // Starts transparent and one inset lower, then rises and fades in over 250 ms.
        card.setAlpha(0f);
        card.setTranslationY(getBubbleInset());
        card.animate().alpha(1f).translationY(0f).setDuration(250L).start();
        // Recorded so that the next card, or clearBubble, can find it.
        bubble = card;
        // The card stays 4.5 s, then CardFadeOutListener fades it; cancelling (a newer card) skips that.
        ValueAnimator timer = ValueAnimator.ofFloat(0f, 1f).setDuration(4500L);
        timer.addListener(new CardFadeOutListener(card, this));
        bubbleTimer = timer;
        timer.start();
    }

    private void dismissBubble() {
        if (bubbleTimer != null) bubbleTimer.cancel();
        bubbleTimer = null;
        // ViewGroup.removeView has no effect on a view that is no longer a child.
        if (bubble != null) root.removeView(bubble);
        bubble = null;
    }

    /** Called by CardEndAction once a card has faded out. */
    public final void clearBubble(View card) {
        // The card passed in may no longer be the current one: bubble is cleared only when it
        // still points at this card, so a newer card stays tracked.
        root.removeView(card);
        if (bubble == card) bubble = null;
    }

    // ---- scrub preview ----

    /** While scrubbing, shows the public note nearest the scrub position (within 2% of it). */
    public final void scrubTo(float frac) {
        // The search window starts at 0.02 of the track and shrinks to the best distance found;
        // because the test uses <=, a later note at the same distance replaces an earlier one.
        // With dur 100000 ms, a note at t = 50 sits at 0.5, and scrubbing to 0.51 gives a distance
        // of 0.01, which is within reach.
        long dur = durMs.getAsLong();
        AudioNote near = null;
        if (dur > 0) {
            float best = 0.02f;
            for (AudioNote n : notes) {
                float dist = Math.abs(n.getT() * 1000f / dur - frac);
                if (dist <= best) { best = dist; near = n; }
            }
        }
        // When no note is near the scrub point, the preview is removed entirely.
        if (near == null) { hideScrubCard(); return; }
        // The preview view is built once and then reused, so its bottom margin is fixed from the
        // layout at creation time; hideScrubCard drops it, and the next scrub builds it again.
        if (scrubCard == null) {
            scrubCard = new TextView(act);
            scrubCard.setTextColor(-1);
            scrubCard.setTextSize(13f);
            scrubCard.setMaxLines(2);
            int pad = (int) (10 * d);
            scrubCard.setPadding(pad, pad / 2, pad, pad / 2);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(12 * d);
            bg.setColor(0xCC000000);
            scrubCard.setBackground(bg);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            lp.bottomMargin = Math.max(0, (int) (root.getHeight() - anchorY.get()));
            root.addView(scrubCard, lp);
        }
        Topic t = Companion.topicOf(near.getTopic());
        // The text is the note's time as m:ss, the topic emoji if there is one, then the body, cut
        // to two lines.
        scrubCard.setText(clock(near.getT()) + "  " + (t != null ? t.getEmoji() + " " : "") + near.getBody());
    }

    public final void hideScrubCard() {
        if (scrubCard != null) root.removeView(scrubCard);
        scrubCard = null;
    }

    // ---- reactions and pulses ----

    /** The bar under the wave: one button per topic for a quick reaction, and one to write a note. */
    public final LinearLayout buildTopBar() {
        LinearLayout bar = new LinearLayout(act);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(27 * d);
        bg.setColor(0x59000000);
        bar.setBackground(bg);
        for (Topic t : TOPICS) {
            TextView b = new TextView(act);
            b.setText(t.getEmoji());
            b.setTextSize(22f);
            b.setGravity(Gravity.CENTER);
            // Only the emoji is shown, so the label serves as the content description for screen
            // readers.
            b.setContentDescription(t.getLabel());
            // ClickDispatcher receives this overlay, a kind of 0 and the topic.
            b.setOnClickListener(new ClickDispatcher(this, 0, t));
            // Width 0 with weight 1 means the five topic buttons and the write button share the
            // bar's width equally, one sixth each.
            bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        TextView write = new TextView(act);
        write.setText("\u270d\ufe0f");
        write.setTextSize(22f);
        write.setGravity(Gravity.CENTER);
        write.setContentDescription("ملاحظة");
        write.setOnClickListener(v -> openComposer());
        bar.addView(write, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        return bar;
    }

    /** A reaction: three emojis fly toward the wave (the first one starts a pulse), "+1" pops, the server is told. */
    public static final void onReactTap(AudioNoteOverlay o, Topic topic, View v) {
        v.performHapticFeedback(1);
        int[] rl = new int[2];
        int[] vl = new int[2];
        // Both locations are in window coordinates; subtracting the root's location turns the
        // button's position into the root coordinates that setX and setY use.
        o.root.getLocationInWindow(rl);
        v.getLocationInWindow(vl);
        // The start point is the button's horizontal centre, moved 12 dp left, at the button's top
        // edge.
        float sx = vl[0] - rl[0] + v.getWidth() / 2f - 12 * o.d;
        float sy = vl[1] - rl[1];
        // The wave centre arrives as a Pair and is read through Number, so any numeric type works.
        Pair c = o.waveCenter.get();
        float cx = ((Number) c.getFirst()).floatValue();
        float cy = ((Number) c.getSecond()).floatValue();
        // Three emojis, i = 0, 1 and 2: durations of 900, 1020 and 1140 ms, start delays of 0, 70
        // and 140 ms, and end points spread by (i - 1) × 28 dp, that is 28 dp left of, at and 28
        // dp right of the wave centre. The last argument is -25, 0 and 25.
        for (int i = 0; i < 3; i++) {
            TextView e = new TextView(o.act);
            e.setText(topic.getEmoji());
            e.setTextSize(22f);
            // Starts invisible and stays so during its start delay.
            e.setAlpha(0f);
            o.root.addView(e, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            e.setX(sx);
            e.setY(sy);
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(900L + i * 120L);
            a.addUpdateListener(new ViewAnimationListener(new DecelerateInterpolator(), e,
                    new AccelerateDecelerateInterpolator(), sx, cx - sx + (i - 1) * 28 * o.d, sy,
                    sy - cy, (i - 1) * 25f));
            // ViewRemovalListener is given this overlay, the emoji, its index and the topic.
            a.addListener(new ViewRemovalListener(o, e, i, topic));
            a.setStartDelay(i * 70L);
            a.start();
        }
        // The "+1" sits 18 dp right of and 22 dp above the start point, and is handed to
        // DelayedFadeOut after 700 ms.
        TextView plus = new TextView(o.act);
        plus.setText("+1");
        plus.setTextColor(topic.getGlow());
        plus.setTypeface(null, Typeface.BOLD);
        o.root.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        plus.setX(sx + 18 * o.d);
        plus.setY(sy - 22 * o.d);
        plus.postDelayed(new DelayedFadeOut(plus, o), 700L);
        // The reaction time is the current position in whole seconds, rounded down: 65400 ms sends
        // 65.
        int t = (int) (o.posMs.getAsLong() / 1000L);
        // The reply is ignored either way; the animation has already played, so a failed request
        // changes nothing on screen.
        ApiClient.getApiService().addAudioReact("add_audio_react", o.userId(), o.role(), o.materialId, t, topic.getKey())
                .enqueue(new Callback<unnamed.ApiResponse>() {
                    @Override public void onResponse(Call<unnamed.ApiResponse> call, Response<unnamed.ApiResponse> r) { }
                    @Override public void onFailure(Call<unnamed.ApiResponse> call, Throwable th) { }
                });
    }

    public static final void onCountFadedOut(TextView view, AudioNoteOverlay o) {
        // Takes the "+1" label out of the root.
        o.root.removeView(view);
    }

    /** A pulse on the wave at the current position, in the topic's colour. */
    public final void addPulse(Topic topic) {
        long dur = durMs.getAsLong();
        // With no known duration there is no fraction to place the pulse at, so nothing happens.
        if (dur <= 0) return;
        float frac = (float) posMs.getAsLong() / dur;
        // An unclamped band of ±0.015 around the current fraction, lasting 1.4 s: at 0.5 it spans
        // 0.485 to 0.515.
        startPulse(new ColorStop(frac - 0.015f, frac + 0.015f, topic.getGlow()), 1, 1400L);
    }

    private void startPulse(ColorStop stop, int kind, long ms) {
        // Alpha starts at 0 so the stop stays invisible until the first frame; the animator runs 0
        // → 1 → 0 over the given time.
        stop.setAlpha(0f);
        pulses.add(stop);
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f, 0f).setDuration(ms);
        // AnimatorUpdater gets the stop, this overlay and the kind: 0 for a note's pulse, 1 for a
        // reaction's.
        a.addUpdateListener(new AnimatorUpdater(stop, this, kind));
        a.addListener(new RemoveOnAnimationEndListener(this, stop));
        a.start();
        // Sent right away so the wave holds the new stop before its first frame.
        markers();
    }

    /** A note's hot pulse: beats twice while fading in and out. */
    public static final void onHotPulseAnimated(ColorStop stop, AudioNoteOverlay o, ValueAnimator a) {
        float v = (Float) a.getAnimatedValue();
        // v follows the 0 → 1 → 0 envelope, and beat is 0.6 + 0.4 × |sin(2π × fraction)|, which is
        // 1.0 at animated fractions 0.25 and 0.75 and 0.6 at 0, 0.5 and 1. At fraction 0.25, v =
        // 0.5 gives alpha 0.5; at 0.5, v = 1 gives alpha 0.6.
        float beat = 0.6f + 0.4f * (float) Math.abs(Math.sin(a.getAnimatedFraction() * Math.PI * 2));
        stop.setAlpha(v * beat);
        // Each frame asks the host to redraw the wave, because the stop is drawn by the wave and
        // is not a view.
        o.invalidate.run();
    }

    public static final void onPulseAnimated(ColorStop stop, AudioNoteOverlay o, ValueAnimator a) {
        // A plain pulse's alpha follows the 0 → 1 → 0 animator directly.
        stop.setAlpha((Float) a.getAnimatedValue());
        o.invalidate.run();
    }

    // ---- notes panel ----

    /** A sheet listing the public notes ("للجميع") and this device's notes ("ملاحظاتي"). */
    public final void openNotePanel() {
        // The sheet holds a title, a row of tabs, a scrolling list and a footer with the add
        // button.
        BottomSheetDialog dialog = new BottomSheetDialog(act);
        LinearLayout sheet = new LinearLayout(act);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * d);
        sheet.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(act);
        title.setTextSize(17f);
        title.setTypeface(null, Typeface.BOLD);
        sheet.addView(title);
        LinearLayout tabs = new LinearLayout(act);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        sheet.addView(tabs);
        ScrollView scroll = new ScrollView(act);
        LinearLayout container = new LinearLayout(act);
        container.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(container);
        // The list has a fixed height of 360 dp, so the sheet does not grow with the number of
        // notes.
        sheet.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (360 * d)));
        LinearLayout footer = new LinearLayout(act);
        TextView add = new TextView(act);
        add.setText("\u270d\ufe0f أضف ملاحظة");
        add.setPadding(0, pad / 2, 0, 0);
        // The panel is dismissed before the composer opens, so only one sheet shows at a time.
        add.setOnClickListener(v -> { dialog.dismiss(); openComposer(); });
        footer.addView(add);
        sheet.addView(footer);

        // state holds the renderer and tab holds the selected index; as Ref holders they let the
        // renderer, the tab buttons and the row handlers share a single current value.
        Ref.ObjectRef state = new Ref.ObjectRef();
        Ref.ObjectRef tab = new Ref.ObjectRef();
        tab.element = 0;
        // ChatHeaderBuilder takes the same arguments as populateNotesList, with 0 as the default
        // tab. It is given state before state holds anything, so state.element is set right after
        // construction.
        ChatHeaderBuilder render = new ChatHeaderBuilder(container, title, state, this, footer, tab, dialog, 0);
        state.element = render;
        String[] names = {"للجميع", "ملاحظاتي"};
        for (int i = 0; i < names.length; i++) {
            final int k = i;
            TextView tb = new TextView(act);
            tb.setText(names[i]);
            tb.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            // A tab tap stores the index and rebuilds the list in place while the dialog stays
            // open.
            tb.setOnClickListener(v -> { tab.element = k; render.invoke(); });
            tabs.addView(tb);
        }
        // The first render, on tab 0, happens before the sheet is shown.
        render.invoke();
        dialog.setContentView(sheet);
        dialog.show();
    }

    /**
     * Fills the panel's list for the selected tab (readState holds it; index is the default):
     * 0 public notes, 1 private notes. state holds the function that re-renders the panel.
     */
    public static final Object populateNotesList(LinearLayout container, TextView titleView, Ref.ObjectRef state,
                                                 AudioNoteOverlay o, LinearLayout footer, Ref.ObjectRef readState,
                                                 BottomSheetDialog dialog, int index) {
        // A tab index stored in readState wins; anything else, such as an unset element, falls
        // back to index.
        int tab = readState.element instanceof Integer ? (Integer) readState.element : index;
        // Read once at the start; the delete handler below calls it after the list changes.
        Function0 rerender = (Function0) state.element;
        // The list is rebuilt from scratch on each render, so rows don't pile up across tab
        // switches and updates.
        container.removeAllViews();
        if (tab == 0) {
            titleView.setText("ملاحظات المستمعين (" + o.notes.size() + ")");
            for (AudioNote n : o.notes) {
                Topic t = Companion.topicOf(n.getTopic());
                TextView row = o.row(clock(n.getT()) + "  " + (t != null ? t.getEmoji() + " " : "")
                        + (n.getAuthor() != null ? n.getAuthor() : "") + "\n" + n.getBody()
                        + "   \ud83d\udc4d " + n.getHelpful());
                // LambdaTask gets the note, this overlay, the dialog and kind 5.
                row.setOnClickListener(v -> new LambdaTask(n, o, dialog, 5).invoke());
                row.setOnLongClickListener(new LongClickHandler3(o, n, new RenderCallable(state, 2), 5)); // guess: render kind 2 (1 is the publish one; both re-render)
                container.addView(row);
            }
        } else {
            titleView.setText("ملاحظاتي (" + o.privs.size() + ")");
            for (Message2 m : o.privs) {
                Topic t = Companion.topicOf(m.getTopic());
                TextView row = o.row(clock(m.getType()) + "  " + (t != null ? t.getEmoji() + " " : "") + m.getBody());
                row.setOnClickListener(v -> new LambdaTask(m, o, dialog, 4).invoke());
                row.setOnLongClickListener(v -> {
                    // Two items: index 0 publishes the note, index 1 deletes it.
                    new AlertDialog.Builder(o.act).setItems(new String[]{"نشر للجميع", "حذف"}, (dlg, which) -> {
                        if (which == 0) {
                            // Publishing goes through LambdaTask with kind 6, which is given a
                            // RenderCallable on state for the re-render.
                            new LambdaTask(o, m, new RenderCallable(state, 1), 6).invoke();
                        } else {
                            // Deleting removes the note, saves the whole remaining list for this
                            // material, tells the host and re-renders the list.
                            o.privs.remove(m);
                            NotesStorage.saveNotes(o.materialId, o.act, o.privs);
                            if (o.onPrivChanged != null) o.onPrivChanged.invoke();
                            rerender.invoke();
                        }
                    }).show();
                    // Returning true consumes the long press, so the row's click does not also
                    // fire.
                    return true;
                });
                container.addView(row);
            }
        }
        // An empty tab shows one placeholder row instead of a blank list.
        if (container.getChildCount() == 0) container.addView(o.row("لا ملاحظات بعد"));
        footer.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }

    private TextView row(String text) {
        // A shared plain row of 14 sp text with 10 dp above and below; openComposer reuses it for
        // tabs and labels.
        TextView r = new TextView(act);
        r.setText(text);
        r.setTextSize(14f);
        int pad = (int) (10 * d);
        r.setPadding(0, pad, 0, pad);
        return r;
    }

    /** Long press on a public note: mark helpful; delete it if it is mine, else report it. */
    public static final void handleLongClick(AudioNote note, Function0 rerender, AudioNoteOverlay o) {
        // The first item's text follows my current vote; the second is "delete" for my own note
        // and "report" for anyone else's.
        String[] items = {note.isMyHelpful() ? "إلغاء «مفيدة»" : "مفيدة \ud83d\udc4d", note.isMine() ? "حذف" : "إبلاغ"};
        new AlertDialog.Builder(o.act).setItems(items, (dlg, which) -> {
            ApiService api = ApiClient.getApiService();
            if (which == 0) {
                // On a success reply the local flag flips and the count moves by one, floored at
                // 0: a count of 3 without my vote becomes 4, and goes back to 3 on a second
                // toggle.
                api.helpfulAudioNote("helpful_audio_note", o.userId(), o.role(), note.getId())
                        .enqueue(new Callback<HelpfulVoteResponse>() {
                            @Override
                            public void onResponse(Call<HelpfulVoteResponse> call, Response<HelpfulVoteResponse> r) {
                                HelpfulVoteResponse body = r.body();
                                // A non-success or empty reply changes nothing and shows nothing;
                                // only a failed request shows the no-connection message.
                                if (body == null || !"success".equals(body.getStatus())) return;
                                boolean now = !note.isMyHelpful();
                                note.setMyHelpful(now);
                                note.setHelpful(Math.max(0, note.getHelpful() + (now ? 1 : -1)));
                                // The panel list is rebuilt so the row shows the new count.
                                rerender.invoke();
                            }

                            @Override
                            public void onFailure(Call<HelpfulVoteResponse> call, Throwable t) {
                                Snackbar.makeText(o.act, "لا اتصال", Toast.LENGTH_SHORT).show();
                            }
                        });
            } else if (note.isMine()) {
                // The delete request passes "owner" as its last argument and answers through
                // SuccessResponseCallback, which is given this overlay.
                api.removeAudioNote("remove_audio_note", o.userId(), o.role(), note.getId(), "owner")
                        .enqueue(new SuccessResponseCallback(o));
            } else {
                // The report answers through ToastCallback, which is given this overlay.
                api.reportAudioNote("report_audio_note", o.userId(), o.role(), note.getId())
                        .enqueue(new ToastCallback(o));
            }
        }).show();
    }

    /** The "👍" label of a note card: toggles my helpful vote and shows the new count on the label. */
    public static final void markHelpful(AudioNoteOverlay o, AudioNote note, TextView label) {
        // The same vote toggle as in handleLongClick, except the new count is written straight
        // onto the given label instead of re-rendering a list.
        ApiClient.getApiService().helpfulAudioNote("helpful_audio_note", o.userId(), o.role(), note.getId())
                .enqueue(new Callback<HelpfulVoteResponse>() {
                    @Override
                    public void onResponse(Call<HelpfulVoteResponse> call, Response<HelpfulVoteResponse> r) {
                        HelpfulVoteResponse body = r.body();
                        if (body == null || !"success".equals(body.getStatus())) return;
                        boolean now = !note.isMyHelpful();
                        note.setMyHelpful(now);
                        note.setHelpful(Math.max(0, note.getHelpful() + (now ? 1 : -1)));
                        label.setText("\ud83d\udc4d " + note.getHelpful());
                    }

                    @Override
                    public void onFailure(Call<HelpfulVoteResponse> call, Throwable t) {
                        Snackbar.makeText(o.act, "لا اتصال", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public final void seekToNote(BottomSheetDialog dialog, AudioNote note) {
        dialog.dismiss();
        // Marked as shown before seeking, so passing its time right after the jump doesn't pop up
        // a card for the note the user just picked.
        shown.add(note.getId());
        // The time in seconds is sent as milliseconds: t = 90 seeks to 90000.
        seekTo.accept(note.getT() * 1000L);
    }

    public final void seekToPrivNote(BottomSheetDialog dialog, Message2 note) {
        dialog.dismiss();
        // The same for a private note, whose time is getType() seconds.
        shownPriv.add(note.getId());
        seekTo.accept(note.getType() * 1000L);
    }

    /** Publishes a private note; PublishCallback moves it to the public list. */
    public final void publishPrivNote(Message2 note, Function0 onChanged) {
        String topic = note.getTopic();
        // The private note's time and body are sent as a public note, and a missing topic goes as
        // an empty string. PublishCallback receives the note and onChanged for the reply.
        ApiClient.getApiService().addAudioNote("add_audio_note", userId(), role(), materialId, note.getType(),
                topic != null ? topic : "", note.getBody()).enqueue(new PublishCallback(this, note, onChanged));
    }

    // ---- composer ----

    /** Sheet to write a note at the current time (±5 s), with a topic, public or private. */
    public final void openComposer() {
        BottomSheetDialog dialog = new BottomSheetDialog(act);
        LinearLayout sheet = new LinearLayout(act);
        sheet.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * d);
        sheet.setPadding(pad, pad, pad, pad);

        // The composer keeps its state in Ref holders, so the tab listeners, time buttons, chips
        // and send button all read and write the same values: whether the note is private, the
        // time in seconds, the topic, and the topic to restore on returning to public mode.
        Ref.BooleanRef isPrivate = new Ref.BooleanRef();
        Ref.IntRef time = new Ref.IntRef();
        // Starts at the current position in whole seconds, rounded down.
        time.element = (int) (posMs.getAsLong() / 1000L);
        Ref.ObjectRef topic = new Ref.ObjectRef();
        Ref.ObjectRef lastPublicTopic = new Ref.ObjectRef();
        // The default topic is the first one in TOPICS.
        topic.element = TOPICS.get(0);

        LinearLayout modes = new LinearLayout(act);
        TextView publicTab = row("للجميع");
        TextView privateTab = row("لي فقط \ud83d\udd12");
        publicTab.setPadding(pad, pad / 2, pad, pad / 2);
        privateTab.setPadding(pad, pad / 2, pad, pad / 2);
        modes.addView(publicTab);
        modes.addView(privateTab);
        sheet.addView(modes);

        LinearLayout timeRow = new LinearLayout(act);
        timeRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = row(" −5 ");
        TextView timeLabel = row("");
        TextView plus = row(" +5 ");
        // −5 stops at 0, so from 3 s it goes to 0. Both buttons refresh the time label.
        minus.setOnClickListener(v -> { time.element = Math.max(0, time.element - 5); setTimestampLabel(timeLabel, isPrivate, time); });
        plus.setOnClickListener(v -> { time.element += 5; setTimestampLabel(timeLabel, isPrivate, time); });
        timeRow.addView(minus);
        timeRow.addView(timeLabel);
        timeRow.addView(plus);
        sheet.addView(timeRow);

        ChipGroup chips = new ChipGroup(act);
        // With single selection, checking one chip unchecks the others.
        chips.setSingleSelection(true);
        for (Topic t : TOPICS) {
            Chip chip = new Chip(act);
            chip.setText(t.getEmoji() + " " + t.getLabel());
            chip.setCheckable(true);
            // Only the default topic's chip starts checked.
            chip.setChecked(t == topic.element);
            chip.setOnCheckedChangeListener((b, checked) -> {
                // Unchecking clears the topic only while it still points at this chip's topic, so
                // an uncheck fired while another chip takes over doesn't wipe the new choice.
                if (checked) topic.element = t;
                else if (topic.element == t) topic.element = null;
            });
            chips.addView(chip);
        }
        sheet.addView(chips);

        EditText input = new EditText(act);
        input.setMinLines(2);
        sheet.addView(input);
        TextView hint = row("");
        TextView counter = row("");
        sheet.addView(hint);
        TextView send = row("");
        send.setTypeface(null, Typeface.BOLD);
        send.setGravity(Gravity.CENTER);
        sheet.addView(send);
        sheet.addView(counter);

        // Both tab listeners get the same composer state; only the last argument, 0 or 1, differs.
        publicTab.setOnClickListener(new unnamed.ActionClickListener4(isPrivate, this, publicTab, privateTab, hint,
                input, send, timeLabel, counter, time, chips, topic, lastPublicTopic, 0));
        privateTab.setOnClickListener(new unnamed.ActionClickListener4(isPrivate, this, publicTab, privateTab, hint,
                input, send, timeLabel, counter, time, chips, topic, lastPublicTopic, 1));
        // The sheet opens in public mode, which also checks the default chip and fills in the
        // labels.
        setPublicMode(isPrivate, time, topic, lastPublicTopic, input, publicTab, privateTab, hint, send, timeLabel,
                counter, chips, this);
        // Values are read from the Ref holders at tap time, so the last chosen mode, time and
        // topic are the ones sent.
        send.setOnClickListener(v -> sendNote(dialog, input, isPrivate.element, time.element, (Topic) topic.element, send));

        dialog.setContentView(sheet);
        dialog.show();
    }

    private void sendNote(BottomSheetDialog dialog, EditText input, boolean priv, int t, Topic topic, TextView send) {
        // Surrounding spaces are trimmed, and a blank note is refused in either mode before
        // anything else happens.
        String body = input.getText().toString().trim();
        if (body.isEmpty()) {
            Snackbar.makeText(act, "اكتب الملاحظة أولاً", Toast.LENGTH_SHORT).show();
            return;
        }
        if (priv) {
            // A private note needs no topic, so a null topic saves a null key; the second argument
            // is the current time in milliseconds.
            Message2 m = new Message2(t, System.currentTimeMillis(), topic != null ? topic.getKey() : null, body);
            privs.add(m);
            // Sorted by time in seconds, ascending, so the panel lists private notes in play
            // order.
            privs = new ArrayList<Message2>(CollectionsKt.sortedWith(privs, (a, b) -> Integer.compare(a.getType(), b.getType())));
            // Saved at once, so the note is already stored even if the activity goes away right
            // after.
            NotesStorage.saveNotes(materialId, act, privs);
            // Marked as shown so it doesn't pop up as a card when playback reaches the moment it
            // was written at.
            shownPriv.add(m.getId());
            if (onPrivChanged != null) onPrivChanged.invoke();
            dialog.dismiss();
            Snackbar.makeText(act, "حُفظت على هذا الجهاز", Toast.LENGTH_SHORT).show();
            return;
        }
        // A public note needs a topic. setPublicMode makes a chip selection required, but the
        // topic is still checked here.
        if (topic == null) {
            Snackbar.makeText(act, "اختر موضوع الملاحظة", Toast.LENGTH_SHORT).show();
            return;
        }
        // The send button is disabled and dimmed while the request runs, so repeated taps don't
        // post the note twice.
        send.setEnabled(false);
        send.setAlpha(0.5f);
        // Hides the keyboard from the input's window; it is handed to MessageSendCallback3 along
        // with the dialog and the send button.
        Function0 hideKeyboard = () -> {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            return Unit.INSTANCE;
        };
        ApiClient.getApiService().addAudioNote("add_audio_note", userId(), role(), materialId, t, topic.getKey(), body)
                .enqueue(new MessageSendCallback3(this, hideKeyboard, dialog, send));
    }

    /** Shows the note's time; a lock marks a private note. */
    public static final void setTimestampLabel(TextView label, Ref.BooleanRef isPrivate, Ref.IntRef seconds) {
        // A globe for public or a lock for private, then the time as m:ss.
        label.setText((isPrivate.element ? "\ud83d\udd12 " : "\ud83c\udf10 ") + clock(seconds.element));
    }

    public static final void setPublicMode(Ref.BooleanRef isPrivate, Ref.IntRef time, Ref.ObjectRef topic,
                                           Ref.ObjectRef lastPublicTopic, EditText input, TextView publicTab,
                                           TextView privateTab, TextView hint, TextView send, TextView timeLabel,
                                           TextView counter, ChipGroup chips, AudioNoteOverlay o) {
        // Switching to public always ends with a topic set.
        isPrivate.element = false;
        // A public note needs a topic: restore the one chosen before, else the first.
        if (topic.element == null) topic.element = lastPublicTopic.element != null ? lastPublicTopic.element : TOPICS.get(0);
        // The chips were added in TOPICS order, so a topic's index in TOPICS is its chip's index;
        // the bounds check skips the check when the counts differ.
        int i = TOPICS.indexOf(topic.element);
        if (i >= 0 && i < chips.getChildCount()) ((Chip) chips.getChildAt(i)).setChecked(true);
        // In public mode the last checked chip cannot be unchecked, so the topic stays set.
        chips.setSelectionRequired(true);
        o.styleModes(publicTab, privateTab);
        input.setHint("اكتب ملاحظة يراها كل المستمعين…");
        hint.setText("تظهر لكل من يستمع عند هذه اللحظة");
        send.setText("نشر");
        // The private note count is shown only in private mode.
        counter.setText("");
        setTimestampLabel(timeLabel, isPrivate, time);
    }

    public static final void setPrivateMode(Ref.BooleanRef isPrivate, Ref.IntRef time, Ref.ObjectRef topic,
                                            Ref.ObjectRef lastPublicTopic, EditText input, TextView publicTab,
                                            TextView privateTab, TextView hint, TextView send, TextView timeLabel,
                                            TextView counter, ChipGroup chips, AudioNoteOverlay o) {
        isPrivate.element = true;
        // The public topic is remembered so setPublicMode can restore it if the user clears the
        // topic while in private mode.
        lastPublicTopic.element = topic.element;
        // Private notes may have no topic, so here a chip can be unchecked.
        chips.setSelectionRequired(false);
        o.styleModes(privateTab, publicTab);
        input.setHint("ملاحظة لك وحدك…");
        hint.setText("تُحفظ على هذا الجهاز فقط");
        send.setText("حفظ");
        // Shows how many private notes this material has on this device.
        counter.setText("ملاحظاتي: " + o.privs.size());
        setTimestampLabel(timeLabel, isPrivate, time);
    }

    /**
     * The chosen tab gets a rounded translucent background and bold text, and the other tab loses
     * both.
     */
    private void styleModes(TextView on, TextView off) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * d);
        bg.setColor(0x332196F3);
        on.setBackground(bg);
        on.setTypeface(null, Typeface.BOLD);
        off.setBackground(null);
        off.setTypeface(null, Typeface.NORMAL);
    }

    private static String clock(int seconds) {
        // Minutes are not capped at 60, and seconds are zero-padded: 125 gives 2:05 and 3725 gives
        // 62:05. Locale.US keeps ASCII digits whatever the device's language.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
