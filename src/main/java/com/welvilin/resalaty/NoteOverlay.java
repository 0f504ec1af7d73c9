/*
 * Attaches private, per-media notes to a media player: it loads the notes for the current key,
 * reports their second positions as marks, and pops a fading bubble when playback crosses a note.
 * It also offers bottom sheets to write or edit a note and to list, jump to, edit or delete notes.
 * Most entry points call loadNotes first, so the shared privs list always matches the key returned
 * by key before it is read or saved. The shown set and lastPos carry playback state between
 * position ticks, and at most one bubble is tracked in the bubble field at a time.
 */
package com.welvilin.resalaty;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DialogStyler;
import unnamed.FocusRegistry;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import unnamed.Message2;
import unnamed.NotesStorage;
import kotlin.text.StringsKt;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.ValueConsumer;
import kotlin.jvm.functions.Function0;
import unnamed.VibratorHelper;
import unnamed.ViewHelper;
import unnamed.WindowHelper;

/**
 * NoteOverlay — private timestamped notes over the media player.
 *
 * Two capabilities in one component:
 *   1. CAPTURE — take a note at the current position (adjustable in 5-second steps),
 *      with an optional topic.
 *   2. PLAY-BACK — when playback passes a note's time, a bubble fades up over the
 *      player and fades away after a few seconds. One bubble at a time; once shown
 *      it never repeats (per session).
 *
 * Notes are kept per media key through NotesStorage, on this device only.
 */
public final class NoteOverlay {

    private final BaseActivity act;
    private final FrameLayout root;          // bubble layer
    private final Function0 key;              // current media key
    private final Function0 posMs;            // current position
    private final ValueConsumer seekTo;      // seek player to ms
    private final ValueConsumer setPlaying;
    private final Function0 isPlaying;
    private final ValueConsumer onMarks;     // report note marks
    private final Function0 bubbleBottom;        // y above controls
    /**
     * Screen density; every dp size below is a dp value multiplied by d, so 10 dp becomes 20 px at
     * density 2.
     */
    private final float d;

    /**
     * Starts at Integer.MIN_VALUE, so the first loadNotes call loads from storage unless the key
     * itself is that value.
     */
    private int loadedKey = Integer.MIN_VALUE;
    /**
     * Notes for loadedKey; getType is used everywhere as the note's position in whole seconds.
     */
    private List<Message2> privs = new ArrayList<Message2>();
    /**
     * Holds getId values of notes already bubbled; it is never cleared, not even when the key
     * changes.
     */
    private final HashSet<Long> shown = new HashSet<Long>(); // ids shown this session
    private View bubble;                              // currently visible capsule
    /**
     * Position from the previous tick; -1 means there is no previous sample yet.
     */
    private long lastPos = -1L;

    public NoteOverlay(VideoPlayerActivity act, FrameLayout root, Function0 key,
                Function0 posMs, ValueConsumer seekTo,
                ValueConsumer setPlaying, Function0 isPlaying,
                ValueConsumer onMarks, Function0 bubbleBottom) {
        this.act = act; this.root = root; this.key = key; this.posMs = posMs;
        this.seekTo = seekTo; this.setPlaying = setPlaying; this.isPlaying = isPlaying;
        this.onMarks = onMarks; this.bubbleBottom = bubbleBottom;
        this.d = act.getResources().getDisplayMetrics().density;
    }

    /**
     * Reloads only when the key changes, so calling it on every tick costs one key lookup; a new
     * key replaces privs and republishes the marks.
     */
    public final void loadNotes() {
        int k = ((Number) key.invoke()).intValue();
        if (k == loadedKey) return;
        loadedKey = k;
        privs = NotesStorage.loadNotes(k, act);
        publishMarks();
    }

    public final void publishMarks() {
        // Marks are the notes' second positions in list order; collectionSizeOrDefault only
        // presizes the list.
        List<Integer> t = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(this.privs, 10));
        for (Message2 n : this.privs) t.add(n.getType());
        onMarks.accept(t);
    }

    /**
     * Fires at most one bubble per tick, for the first note in list order whose time lies in the
     * half-open window (prev, pos]. For example, prev 59800 and pos 60300 with a note at 60 s
     * gives at = 60000, which is due. A note exactly at prev is excluded because the previous tick
     * already covered it.
     */
    public final void onPositionChanged(long pos) {
        loadNotes();
        long prev = lastPos;
        lastPos = pos;
        // The position is recorded before this check, so a paused player or the first sample still
        // moves the window forward without showing anything.
        if (prev < 0 || !((Boolean) isPlaying.invoke())) return;
        // A backward move or a forward step over 1500 ms is treated as a seek, so notes that were
        // skipped over stay silent.
        if (pos < prev || pos - prev > 1500) return; // scrub — don't spam
        Message2 due = null;
        for (Message2 n : this.privs) {
            long at = n.getType() * 1000L;
            if (at > prev && at <= pos && !shown.contains(n.getId())) { due = n; break; }
        }
        if (due != null) { shown.add(due.getId()); showBubble(due); }
    }

    // ---- bubble ----

    public final void showBubble(final Message2 n) {
        // Only one bubble is kept on screen; the old one is removed at once, without a fade.
        if (bubble != null) root.removeView(bubble);
        // Looks up the note's topic by key; with no topic or no match, the header has no topic
        // part.
        AudioNoteOverlay.Topic tp = null;
        for (AudioNoteOverlay.Topic x : AudioNoteOverlay.getPrivTopics()) {
            if (Intrinsics.areEqual(x.getKey(), n.getTopic())) { tp = x; break; }
        }
        final LinearLayout b = new LinearLayout(act);
        b.setOrientation(LinearLayout.HORIZONTAL);
        b.setGravity(Gravity.CENTER_VERTICAL);
        b.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable gd = new GradientDrawable();
        ViewHelper.roundFill(18f, d, gd, 0xC70B0E1A);
        gd.setStroke((int) (1.5f * d), 0x8CFFFFFF);
        b.setBackground(gd);
        b.setElevation(d * 12);
        int p = (int) (10 * d);
        b.setPadding(p, p, (int) (14 * d), p);
        // Stays invisible until animateBubbleIn has placed it, so it never flashes at the top-left
        // corner.
        b.setAlpha(0f);

        TextView ico = new TextView(act);
        ico.setText("🔒"); ico.setGravity(Gravity.CENTER); ico.setTextSize(12);
        GradientDrawable ig = new GradientDrawable(); ig.setShape(GradientDrawable.OVAL);
        ig.setColor(0xFFE8EAF6);
        ico.setBackground(ig);
        int icoSize = (int) (28 * d);
        b.addView(ico, new LinearLayout.LayoutParams(icoSize, icoSize));

        LinearLayout tx = new LinearLayout(act);
        tx.setOrientation(LinearLayout.VERTICAL);
        tx.setPadding((int) (10 * d), 0, 0, 0);
        TextView h = new TextView(act);
        h.setText("ملاحظتي" + (tp != null ? (" · " + tp.getEmoji() + " " + tp.getLabel()) : "")
                + " · " + formatTime(n.getType() * 1000L));
        h.setTextSize(11); h.setTypeface(h.getTypeface(), Typeface.BOLD);
        h.setTextColor(0xFFAEB3D0);
        h.setMaxLines(1);
        tx.addView(h);
        TextView body = new TextView(act);
        body.setText(n.getBody()); body.setTextSize(13.5f);
        body.setTypeface(body.getTypeface(), Typeface.BOLD);
        body.setTextColor(0xFFFFFFFF);
        body.setMaxLines(3); body.setEllipsize(TextUtils.TruncateAt.END);
        tx.addView(body);
        ViewHelper.addChildView(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, b, tx);

        // Screen width minus 40 dp, capped at 460 dp; at density 2 on a 1080 px screen, 1080 − 80
        // = 1000 is capped to 920.
        int w = Math.min(act.getResources().getDisplayMetrics().widthPixels - (int) (40 * d), (int) (460 * d));
        // TOP|LEFT gravity leaves the bubble at the origin; setX and setY in animateBubbleIn do
        // the real placement.
        root.addView(b, new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        bubble = b;
        // Posted so it runs after layout, when getWidth and getHeight return measured sizes needed
        // for centring.
        b.post(() -> animateBubbleIn(b, this));

        // A tap and the 5.6 s timeout can both fade the same bubble; removeBubble only clears the
        // field if it still points at this view.
        b.setOnClickListener(v -> fadeOutBubble(b));
        b.postDelayed(() -> fadeOutBubble(b), 5600L);
    }

    public final void openEditor(Message2 existing) {
        loadNotes();
        // The play state is saved before pausing, so the dismiss listener can resume only if the
        // player was playing.
        final boolean wasPlaying = (Boolean) isPlaying.invoke();
        setPlaying.accept(Boolean.FALSE);

        // time stepper: − 5s + locked timestamp
        final Ref.IntRef t = new Ref.IntRef();
        // Seconds, taken from the note being edited or from the player position rounded down:
        // 83450 ms gives 83.
        t.element = existing != null ? existing.getType() : (int) (((Number) posMs.invoke()).longValue() / 1000L);

        // Shared holder written by chip taps through selectTopic and read by saveNote; null means
        // no topic.
        final Ref.ObjectRef selectedTopic = new Ref.ObjectRef();
        AudioNoteOverlay.Topic initial = null;
        if (existing != null) for (AudioNoteOverlay.Topic tx : AudioNoteOverlay.getPrivTopics())
            if (Intrinsics.areEqual(tx.getKey(), existing.getTopic())) { initial = tx; break; }
        selectedTopic.element = initial;

        final BottomSheetDialog dlg = new BottomSheetDialog(act);
        DialogStyler.applyStyle(dlg);
        LinearLayout sheet = createSheetLayout();

        LinearLayout tr = new LinearLayout(act);
        tr.setOrientation(LinearLayout.HORIZONTAL); tr.setGravity(Gravity.CENTER_VERTICAL);
        final TextView stamp = new TextView(act);
        stamp.setTextSize(18); stamp.setTypeface(stamp.getTypeface(), Typeface.BOLD); stamp.setTextColor(0xFFFFFFFF);
        setLockedAtLabel(stamp, this, t);
        ViewHelper.addViewWithWeight(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, tr, stamp);
        TextView mi = makeButton("−٥ ث");
        // Each tap shifts the time by 5 seconds and redraws the label; formatTime clamps negative
        // values to show 0:00.
        mi.setOnClickListener(v -> { t.element += -5; setLockedAtLabel(stamp, this, t); }); tr.addView(mi);
        tr.addView(new View(act), new LinearLayout.LayoutParams((int) (d * 6), 1));
        TextView pl = makeButton("+٥ ث");
        pl.setOnClickListener(v -> { t.element += 5; setLockedAtLabel(stamp, this, t); }); tr.addView(pl);
        sheet.addView(tr);

        // topic
        TextView tl = new TextView(act);
        ViewHelper.setTextStyleWithColor(tl, "نوع الملاحظة (اختياري)", 13f, Typeface.BOLD, 0xFFAEB3D0);
        tl.setPadding(0, (int) (12 * d), 0, (int) (d * 8)); sheet.addView(tl);
        ChipGroup row = new ChipGroup(act, null);
        row.setChipSpacingHorizontal((int) (d * 6));
        final ArrayList<TextView> chips = new ArrayList<TextView>();
        for (final AudioNoteOverlay.Topic tx : AudioNoteOverlay.getPrivTopics()) {
            TextView c = new TextView(act);
            c.setText(tx.getEmoji() + " " + tx.getLabel());
            c.setTextSize(12.5f);
            c.setTypeface(c.getTypeface(), Typeface.BOLD);
            c.setTextColor(0xFFE8EAF6);
            int ph = (int) (12 * d), pv = (int) (7 * d);
            GradientDrawable cd = ViewHelper.setViewPadding(c, ph, pv, ph, pv);
            // Keeps the glow's RGB and sets alpha to 0x2E, so a glow of 0xFF4CAF50 fills the chip
            // with 0x2E4CAF50.
            cd.setCornerRadius(16 * d); cd.setColor((tx.getGlow() & 0xFFFFFF) | 0x2E000000);
            AudioNoteOverlay.Topic sel = (AudioNoteOverlay.Topic) selectedTopic.element;
            // The preselected topic gets a 2 dp stroke in its glow colour; selectTopic later
            // restrokes chips by list index.
            if (Intrinsics.areEqual(sel != null ? sel.getKey() : null, tx.getKey()))
                cd.setStroke((int) (2 * d), tx.getGlow());
            c.setBackground(cd);
            c.setOnClickListener(v -> selectTopic(selectedTopic, tx, chips, this));
            chips.add(c); row.addView(c);
        }
        sheet.addView(row);

        // note text
        final EditText input = new EditText(act);
        FocusRegistry.register(input);
        input.setHint("اكتب ملاحظتك…"); input.setTextSize(14); input.setTextColor(0xFFE8EAF6);
        input.setHintTextColor(0xFF6E7496); input.setMinHeight((int) (90 * d)); input.setGravity(Gravity.TOP | Gravity.START);
        GradientDrawable iv = new GradientDrawable(); ViewHelper.roundFill(16f, d, iv, 0xFF0E1222);
        input.setBackground(iv); input.setPadding((int) (12 * d), (int) (10 * d), (int) (12 * d), (int) (10 * d));
        // Caps the note body at 500 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        if (existing != null) { input.setText(existing.getBody()); }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (d * 14); sheet.addView(input, lp);

        // "My notes" row
        LinearLayout mn = new LinearLayout(act);
        mn.setOrientation(LinearLayout.HORIZONTAL); mn.setGravity(Gravity.CENTER_VERTICAL);
        mn.setPadding(0, (int) (d * 4), 0, 0);
        TextView privacyNote = new TextView(act);
        privacyNote.setText("🔒 تُحفظ على هذا الجهاز فقط، ولا يراها أحد");
        privacyNote.setTextSize(11); privacyNote.setTextColor(0xFF6E7496);
        ViewHelper.addViewWithWeight(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, mn, privacyNote);
        // The shortcut to the list appears only when creating a new note and at least one note
        // already exists.
        if (existing == null && !privs.isEmpty()) {
            TextView mine = new TextView(act);
            mine.setText("ملاحظاتي (" + privs.size() + ") ›");
            mine.setTextSize(12); mine.setTypeface(mine.getTypeface(), Typeface.BOLD); mine.setTextColor(0xFFC9CCF8);
            mine.setPadding((int) (8 * d), (int) (4 * d), 0, (int) (4 * d));
            // Dismissing here also fires the dismiss listener, so playback resumes if it was
            // running before the list opens.
            mine.setOnClickListener(v -> { dlg.dismiss(); showNotesList(); });
            mn.addView(mine);
        }
        sheet.addView(mn);

        // save
        TextView save = new TextView(act);
        ViewHelper.setTextStyleWithColor(save, "🔒 احفظ ملاحظتي", 15f, Typeface.BOLD, 0xFF151A2A);
        save.setGravity(Gravity.CENTER);
        GradientDrawable sv = new GradientDrawable(); ViewHelper.roundFill(24f, d, sv, 0xFFE8EAF6);
        save.setBackground(sv);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * d));
        slp.topMargin = (int) (d * 14); sheet.addView(save, slp);
        // Save keeps the sheet open when the text is blank; otherwise it dismisses the sheet
        // itself.
        save.setOnClickListener(v -> saveNote(input, existing, t, selectedTopic, this, dlg));

        showSheet(dlg, sheet);
        // Set after show but before any tap, so every way of closing, including save, swipe and
        // the list shortcut, goes through resumeIfWasPlaying.
        dlg.setOnDismissListener(dialog -> resumeIfWasPlaying(wasPlaying, this));
    }


    public final void showNotesList() {
        loadNotes();
        final BottomSheetDialog dlg = new BottomSheetDialog(act);
        DialogStyler.applyStyle(dlg);
        LinearLayout sheet = createSheetLayout();
        sheet.setPadding(0, (int) (10 * d), 0, (int) (d * 8));

        LinearLayout top = new LinearLayout(act);
        top.setOrientation(LinearLayout.HORIZONTAL); top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding((int) (16 * d), 0, (int) (16 * d), (int) (8 * d));
        final TextView title = new TextView(act);
        title.setTextSize(17); title.setTypeface(title.getTypeface(), Typeface.BOLD); title.setTextColor(0xFFFFFFFF);
        ViewHelper.addViewWithWeight(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, top, title);
        TextView addBtn = makeButton("＋ ملاحظة");
        // Closes the list and opens a blank editor, which reads the current player position.
        addBtn.setOnClickListener(v -> { dlg.dismiss(); openEditor(null); });
        top.addView(addBtn);
        sheet.addView(top);

        final LinearLayout list = new LinearLayout(act);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView sv = new ScrollView(act);
        sv.addView(list);
        // Zero height with weight 1 lets the scroll area fill the space left in the fixed-height
        // sheet.
        sheet.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // the list re-renders itself through this holder after a delete
        final Ref.ObjectRef render = new Ref.ObjectRef();
        Function0 renderList = () -> { renderNotesList(title, this, list, dlg, render); return null; };
        render.element = renderList;
        renderList.invoke();
        // The sheet is fixed at 62 % of screen height, so 2000 px gives 1240 px.
        sheet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (act.getResources().getDisplayMetrics().heightPixels * 0.62f)));
        showSheet(dlg, sheet);
    }

    /**
     * Clears and rebuilds the whole list from overlay.privs, shows an empty-state message when
     * there are no notes, and always appends the privacy footer last.
     */
    public static void renderNotesList(TextView title, final NoteOverlay overlay, LinearLayout list,
                                       final BottomSheetDialog dlg, final Ref.ObjectRef render) {
        float d = overlay.d;
        title.setText("ملاحظاتي · " + overlay.privs.size());
        list.removeAllViews();
        if (overlay.privs.isEmpty()) {
            TextView empty = new TextView(overlay.act);
            empty.setText("\u0644\u0627 \u0645\u0644\u0627\u062d\u0638\u0627\u062a \u0628\u0639\u062f \u2014 \u0627\u0636\u063a\u0637 \u00ab\u0645\u0644\u0627\u062d\u0638\u0629\u00bb \u0644\u062a\u0643\u062a\u0628 \u0645\u0627 \u064a\u0647\u0645\u0651\u0643 \u0639\u0646\u062f \u0647\u0630\u0647 \u0627\u0644\u0644\u062d\u0638\u0629\u060c \u0648\u0644\u0627 \u064a\u0631\u0627\u0647 \u0623\u062d\u062f");
            empty.setTextSize(13.5f);
            empty.setGravity(Gravity.CENTER);
            empty.setTextColor(0xFF8A90B0);
            int ph = (int) (24 * d);
            empty.setPadding(ph, (int) (36 * d), ph, (int) (20 * d));
            list.addView(empty);
        }
        for (final Message2 n : overlay.privs) {
            // Each row captures its own note, so jump, edit and delete act on that note even after
            // the list is redrawn.
            Runnable jump = () -> jumpToNote(dlg, overlay, n);
            Runnable edit = () -> { dlg.dismiss(); overlay.openEditor(n); };
            Runnable delete = () -> deleteNote(overlay, n, render);
            AudioNoteOverlay.Topic tp = null;
            for (AudioNoteOverlay.Topic x : AudioNoteOverlay.getPrivTopics()) {
                if (Intrinsics.areEqual(x.getKey(), n.getTopic())) { tp = x; break; }
            }
            LinearLayout row = new LinearLayout(overlay.act);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            int ph = (int) (14 * d), pv = (int) (d * 10);
            row.setPadding(ph, pv, ph, pv);
            row.setClickable(true);
            // A tap jumps to the note; a long press, set below, opens the edit/delete menu.
            row.setOnClickListener(v -> jump.run());
            TextView time = new TextView(overlay.act);
            time.setText(formatTime(n.getType() * 1000L));
            time.setTextSize(12);
            time.setTypeface(time.getTypeface(), Typeface.BOLD);
            time.setGravity(Gravity.CENTER);
            time.setTextColor(0xFF151A2A);
            GradientDrawable tb = new GradientDrawable();
            ViewHelper.roundFill(8f, d, tb, 0xFFE8EAF6);
            time.setBackground(tb);
            row.addView(time, new LinearLayout.LayoutParams((int) (50 * d), (int) (d * 26)));
            LinearLayout col = new LinearLayout(overlay.act);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setPadding((int) (d * 10), 0, 0, 0);
            if (tp != null) {
                TextView tag = new TextView(overlay.act);
                tag.setText(tp.getEmoji() + " " + tp.getLabel());
                tag.setTextSize(11);
                tag.setTypeface(tag.getTypeface(), Typeface.BOLD);
                tag.setTextColor(tp.getGlow());
                col.addView(tag);
            }
            TextView body = new TextView(overlay.act);
            body.setText(n.getBody());
            body.setTextSize(14);
            body.setTextColor(0xFFE8EAF6);
            body.setLineSpacing(0f, 1.15f);
            col.addView(body);
            TextView meta = new TextView(overlay.act);
            // The note id is passed as epoch milliseconds to show a relative age at day
            // granularity.
            meta.setText("\ud83d\udd12 \u0644\u064a \u0641\u0642\u0637 \u00b7 "
                    + DateUtils.getRelativeTimeSpanString(n.getId(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS));
            meta.setTextSize(11);
            meta.setTextColor(0xFF8A90B0);
            row.addView(col, ViewHelper.addViewThenWeightParams(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT, col, meta));
            row.setOnLongClickListener(v -> { showNoteMenu(overlay, edit, delete); return true; });
            list.addView(row);
        }
        TextView footer = new TextView(overlay.act);
        footer.setText("\ud83d\udd12  \u0645\u0644\u0627\u062d\u0638\u0627\u062a\u0643 \u0639\u0644\u0649 \u0647\u0630\u0627 \u0627\u0644\u062c\u0647\u0627\u0632 \u0641\u0642\u0637: \u0644\u0627 \u062a\u0635\u0644 \u0644\u0644\u0623\u0633\u062a\u0627\u0630 \u0648\u0644\u0627 \u0644\u0644\u0632\u0645\u0644\u0627\u0621 \u0648\u0644\u0627 \u0644\u0644\u0625\u062f\u0627\u0631\u0629. \u062a\u064f\u062d\u0630\u0641 \u0625\u0646 \u062d\u064f\u0630\u0641 \u0627\u0644\u062a\u0637\u0628\u064a\u0642.");
        footer.setTextSize(11.5f);
        footer.setTextColor(0xFF8A90B0);
        footer.setLineSpacing(0f, 1.3f);
        int fp = (int) (12 * d);
        GradientDrawable fd = ViewHelper.setViewPadding(footer, fp, fp, fp, fp);
        ViewHelper.roundFill(14f, d, fd, 0xFF0E1222);
        footer.setBackground(fd);
        ViewGroup.MarginLayoutParams flp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int fm = (int) (16 * d);
        flp.setMargins(fm, (int) (14 * d), fm, (int) (8 * d));
        list.addView(footer, flp);
    }

    /**
     * lastPos is set to the note's time so the next tick's window (lastPos, pos] starts there; the
     * half-open check then keeps this note from firing a second bubble on top of the one shown
     * directly here.
     */
    public static void jumpToNote(BottomSheetDialog dlg, NoteOverlay overlay, Message2 n) {
        overlay.seekTo.accept(n.getType() * 1000L);
        overlay.lastPos = n.getType() * 1000L;
        dlg.dismiss();
        overlay.setPlaying.accept(Boolean.TRUE);
        overlay.showBubble(n);
    }

    /**
     * Removes the note, persists the list under loadedKey, republishes marks, then redraws the
     * open list through the holder.
     */
    public static void deleteNote(NoteOverlay overlay, Message2 n, Ref.ObjectRef render) {
        overlay.privs.remove(n);
        NotesStorage.saveNotes(overlay.loadedKey, overlay.act, overlay.privs);
        overlay.publishMarks();
        ((Function0) render.element).invoke();
    }

    /**
     * Index 0 of the callback runs edit, and any other index runs delete.
     */
    public static void showNoteMenu(NoteOverlay overlay, Runnable edit, Runnable delete) {
        UiDialogs.showActionSheet(overlay.act, null,
                CollectionsKt.listOf(new UiDialogs.MenuItem[]{new UiDialogs.MenuItem(R.drawable.ic_vp_edit, "تعديل", null, false),
                new UiDialogs.MenuItem(R.drawable.ic_msg_trash, "حذف", null, true)}), null,
                index -> { if (index == 0) edit.run(); else delete.run(); return kotlin.Unit.INSTANCE; });
    }

    /**
     * Tapping the selected topic clears the selection, and tapping another one selects it. Every
     * chip is then restroked, and chip i is matched to getPrivTopics().get(i), which relies on
     * openEditor creating chips in that same order.
     */
    public static void selectTopic(Ref.ObjectRef selectedTopic, AudioNoteOverlay.Topic topic,
                                   ArrayList<TextView> chips, NoteOverlay overlay) {
        AudioNoteOverlay.Topic current = (AudioNoteOverlay.Topic) selectedTopic.element;
        selectedTopic.element = Intrinsics.areEqual(current != null ? current.getKey() : null, topic.getKey()) ? null : topic;
        for (int i = 0; i < chips.size(); i++) {
            GradientDrawable cd = (GradientDrawable) chips.get(i).getBackground();
            AudioNoteOverlay.Topic sel = (AudioNoteOverlay.Topic) selectedTopic.element;
            String selKey = sel != null ? sel.getKey() : null;
            cd.setStroke(Intrinsics.areEqual(selKey, AudioNoteOverlay.getPrivTopics().get(i).getKey()) ? (int) (2f * overlay.d) : 0,
                    AudioNoteOverlay.getPrivTopics().get(i).getGlow());
        }
    }

    public static void saveNote(EditText input, Message2 existing, Ref.IntRef t, Ref.ObjectRef selectedTopic,
                                NoteOverlay overlay, BottomSheetDialog dlg) {
        Editable editable = input.getText();
        // A null Editable and whitespace-only text both become "", which is rejected before
        // anything changes.
        String trimmed = editable != null ? StringsKt.trim((CharSequence) editable.toString()).toString() : null;
        String text = trimmed == null ? "" : trimmed;
        if (text.length() == 0) {
            input.setError("اكتب ملاحظتك");
            return;
        }
        AudioNoteOverlay.Topic topic = (AudioNoteOverlay.Topic) selectedTopic.element;
        String topicKey = topic != null ? topic.getKey() : null;
        Message2 note;
        // An edited note is changed in place, since it is already in privs; a new one is appended.
        if (existing != null) {
            existing.setType(t.element);
            existing.setTopic(topicKey);
            existing.setBody(text);
            note = existing;
        } else {
            long createdAt = System.currentTimeMillis();
            note = new Message2(t.element, createdAt, topicKey, text);
            overlay.privs.add(note);
        }
        // Keeps privs ordered by second position, which sets the marks order and the first-match
        // choice in onPositionChanged.
        if (overlay.privs.size() > 1) {
            CollectionsKt.sortWith(overlay.privs, (x, y) -> Integer.compare(x.getType(), y.getType()));
        }
        NotesStorage.saveNotes(overlay.loadedKey, overlay.act, overlay.privs);
        overlay.publishMarks();
        // Marking the note as shown stops playback from bubbling it again when it passes the saved
        // time.
        overlay.shown.add(note.getId());
        dlg.dismiss();
        // Only a new note is echoed as a bubble; an edited one is not.
        if (existing == null) {
            overlay.showBubble(note);
        }
    }

    public static void resumeIfWasPlaying(boolean wasPlaying, NoteOverlay overlay) {
        if (wasPlaying) {
            overlay.setPlaying.accept(Boolean.TRUE);
        }
    }

    public static void setLockedAtLabel(TextView view, NoteOverlay overlay, Ref.IntRef t) {
        // The timestamp part is coloured by a span covering only the characters appended after the
        // prefix.
        SpannableStringBuilder sb = new SpannableStringBuilder("🔒 ملاحظة عند ");
        int start = sb.length();
        sb.append(formatTime(t.element * 1000L));
        sb.setSpan(new ForegroundColorSpan(0xFFF7A61B), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(sb);
    }

    /**
     * Content is set before the parent is read, because the sheet only gets its container after
     * setContentView. The container is made transparent so the sheet's rounded background shows.
     * Skipping the collapsed state and expanding opens it fully, and the window is set not to fit
     * system windows.
     */
    public static void showSheet(BottomSheetDialog dlg, LinearLayout sheet) {
        dlg.setContentView(sheet);
        ViewParent parent = sheet.getParent();
        View container = parent instanceof View ? (View) parent : null;
        if (container != null) {
            container.setBackgroundColor(0);
        }
        BottomSheetBehavior behavior = dlg.getBehavior();
        behavior.setSkipCollapsed(true);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = dlg.getWindow();
        if (window != null) {
            WindowHelper.setDecorFitsSystemWindows(window, false);
        }
        dlg.show();
    }

    public final LinearLayout createSheetLayout() {
        LinearLayout sheet = new LinearLayout(act);
        sheet.setOrientation(LinearLayout.VERTICAL); sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable sb = ViewHelper.setLayoutPadding(sheet, (int) (18 * d), (int) (10 * d), (int) (18 * d), (int) (18 * d));
        float r = 24 * d;
        // The radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        sb.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        sb.setColor(0xFF151A2A);
        sheet.setBackground(sb);
        // grabber
        View grab = new View(act);
        GradientDrawable gr = new GradientDrawable(); ViewHelper.roundFill(2f, d, gr, 0xFF2A3150);
        grab.setBackground(gr);
        LinearLayout.LayoutParams glp = new LinearLayout.LayoutParams((int) (40 * d), (int) (4 * d));
        glp.gravity = Gravity.CENTER_HORIZONTAL; glp.bottomMargin = (int) (12 * d);
        sheet.addView(grab, glp);
        return sheet;
    }

    public final TextView makeButton(String label) {
        TextView b = new TextView(act);
        ViewHelper.setTextStyleWithColor(b, label, 12f, Typeface.BOLD, 0xFFC9CCF8);
        b.setGravity(Gravity.CENTER);
        GradientDrawable bk = new GradientDrawable(); ViewHelper.roundFill(14f, d, bk, 0xFF1B2136);
        b.setBackground(bk);
        int ph = (int) (10 * d), pv = (int) (6 * d); b.setPadding(ph, pv, ph, pv);
        return b;
    }



    /**
     * Fades out while rising 8 dp over 260 ms, and removes the view only when the animation ends.
     */
    public final void fadeOutBubble(final LinearLayout b) {
        b.animate().alpha(0f).translationYBy(-(float) (int) (8 * d)).setDuration(260L)
                .withEndAction(() -> removeBubble(b, this)).start();
    }

    /**
     * The field is cleared only if it still points at this view, so an older bubble that finishes
     * fading does not drop a newer one.
     */
    public static void removeBubble(LinearLayout b, NoteOverlay overlay) {
        overlay.root.removeView(b);
        if (overlay.bubble == b) {
            overlay.bubble = null;
        }
    }

    public static void animateBubbleIn(LinearLayout b, NoteOverlay overlay) {
        // Centred horizontally, with the bottom edge at bubbleBottom. It starts 10 dp lower and
        // slides up while fading in.
        b.setX((overlay.root.getWidth() - b.getWidth()) / 2.0f);
        b.setY(((Number) overlay.bubbleBottom.invoke()).floatValue() - b.getHeight());
        b.setTranslationY((int) (10 * overlay.d));
        b.animate().alpha(1f).translationY(0).setDuration(320L).start();
        VibratorHelper.vibrate(overlay.act);
    }

    /** Formats milliseconds as m:ss or h:mm:ss. */
    public static String formatTime(long ms) {
        // Negative input shows as 0:00; 83000 ms gives "1:23" and 3725000 ms gives "1:02:05".
        // Locale.ENGLISH keeps the digits ASCII.
        long s = Math.max(0, ms) / 1000;
        if (s >= 3600) return String.format(Locale.ENGLISH, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
        return String.format(Locale.ENGLISH, "%d:%02d", s / 60, s % 60);
    }

}
