/*
 * Draws a horizontal video seek bar and turns touch drags on it into scrub and seek callbacks.
 * Callers push playback state through updateProgress and decoration lists through the setters;
 * each setter stores its list and invalidates, and onDraw maps times to pixels with xAtTime.
 * Layers are drawn in order: peak humps, the chapter-split track with buffered and played fills,
 * checkpoint dots, marks, the thumb, and, while dragging, a pill showing the time and chapter.
 * During a drag, dragMs replaces positionMs for drawing and updateProgress is ignored, so playback
 * ticks cannot pull the thumb away from the finger. A duration of zero or less disables peaks,
 * marks and touch handling.
 */
package com.welvilin.resalaty;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import unnamed.HashUtils;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ValueListener;
import unnamed.ViewHelper;

public final class PlayerTimelineView extends View {
    /**
     * Total length in ms; zero or less means unknown, which disables peaks, marks and touch
     * handling and pins every time to the left padding.
     */
    private long durationMs;
    private final float density;
    private int accent;
    /**
     * Stroke colours indexed by peak level after clamping to 1..3; the hump fill reuses the same
     * RGB with its alpha replaced.
     */
    private final int[] levelColor;
    private final Paint textPaint;
    /**
     * Kept sorted by start second through setChapters, which onDraw relies on for segment
     * boundaries and for the backward chapter lookup.
     */
    private List<Chapter> chapters;
    private List<Peak> peaks;
    private List<Checkpoint> checkpoints;
    /**
     * Mark positions in whole seconds, drawn as ringed dots only when the duration is known.
     */
    private List<Integer> privMarks;
    /**
     * Last committed playback position, set either by updateProgress or by the release of a drag.
     */
    private long positionMs;
    private long bufferedMs;
    private boolean dragging;
    /**
     * Finger position in ms during a drag; drawn instead of positionMs and still held after
     * release.
     */
    private long dragMs;
    /**
     * Receives the committed time in ms when a drag is released.
     */
    private ValueListener onSeek;
    /**
     * Receives the finger time in ms on press and on each move.
     */
    private ValueListener onScrub;
    /**
     * Receives TRUE on press and FALSE on release or cancel.
     */
    private ValueListener onTouchStateChanged;
    /**
     * Shared by all shape drawing; onDraw sets style and colour before each shape, so the order of
     * those set calls matters.
     */
    private final Paint paint;

    /**
     * Starts with empty lists so that onDraw and onMeasure work before any setter runs.
     */
    public PlayerTimelineView(VideoPlayerActivity activity) {
        super(activity);
        List emptyList = CollectionsKt.emptyList();
        this.chapters = emptyList;
        this.peaks = emptyList;
        this.checkpoints = emptyList;
        this.privMarks = emptyList;
        this.accent = -1;
        this.density = getResources().getDisplayMetrics().density;
        this.paint = new Paint(1);
        Paint textPaint2 = ViewHelper.createPaint(1, -1);
        textPaint2.setTextSize(11.0f * density);
        textPaint2.setTextAlign(Paint.Align.CENTER);
        Typeface font = null;
        // Font loading can throw; the failure is swallowed and the default bold typeface is used
        // instead.
        try {
            font = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.cairo);
        } catch (Exception ignored) {
        }
        textPaint2.setTypeface(font == null ? Typeface.DEFAULT_BOLD : font);
        textPaint2.setFakeBoldText(true);
        this.textPaint = textPaint2;
        this.levelColor = new int[] { 0, -547301, -1750963, -6587393 };
    }

    /**
     * Horizontal inset in px on each side, so the thumb and markers at either end stay inside the
     * view.
     */
    private final float getPad() {
        return 10.0f * density;
    }

    private final float getTrackH() {
        return 4.0f * density;
    }

    /**
     * Inverse of xAtTime: strips the padding, divides by the usable width and clamps to 0..1
     * before scaling, so touches past either end snap to 0 or to the full duration. Example with
     * density 1, width 220 and duration 60000: w is 200, and x 110 gives 100/200 = 0.5, so 30000
     * ms.
     */
    public final long timeAtX(float x) {
        float w = (float) getWidth() - getPad() * 2.0f;
        if (durationMs > 0L) {
            return (long) (RangesKt.coerceIn((x - getPad()) / w, 0.0f, 1.0f) * (float) durationMs);
        }
        return 0L;
    }

    public final void updateProgress(long position, long duration, long buffered) {
        // Ignored during a drag so that playback ticks do not overwrite the state being dragged;
        // the first call after release applies again.
        if (dragging) {
            return;
        }
        this.positionMs = position;
        this.durationMs = duration;
        this.bufferedMs = buffered;
        invalidate();
    }

    /**
     * Maps ms to px inside the padded track, clamping to its ends; with an unknown duration every
     * time lands at the left padding. Example: width 220, density 1, duration 60000 and ms 15000
     * give 10 + 0.25 * 200 = 60.
     */
    public final float xAtTime(long ms) {
        float w = (float) getWidth() - getPad() * 2.0f;
        float x0 = getPad();
        long duration = this.durationMs;
        return x0 + (duration > 0L ? RangesKt.coerceIn((float) ms / (float) duration, 0.0f, 1.0f) * w : 0.0f);
    }

    public final int getAccent() {
        return accent;
    }

    public final List<Chapter> getChapters() {
        return chapters;
    }

    public final List<Checkpoint> getCheckpoints() {
        return checkpoints;
    }

    public final boolean getDragging() {
        return dragging;
    }

    public final long getDurationMs() {
        return durationMs;
    }

    public final ValueListener getOnScrub() {
        return onScrub;
    }

    public final ValueListener getOnSeek() {
        return onSeek;
    }

    public final ValueListener getOnTouchStateChanged() {
        return onTouchStateChanged;
    }

    public final List<Peak> getPeaks() {
        return peaks;
    }

    public final long getPositionMs() {
        return positionMs;
    }

    public final List<Integer> getPrivMarks() {
        return privMarks;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track's vertical centre sits 14 dp above the bottom, leaving room above it for the
        // peak humps and the drag pill.
        float centerY = (float) getHeight() - 14.0f * density;
        if (durationMs > 0L) {
            // Each peak is a closed cubic hump from its start to its end time, with both control
            // points at the level height over the quarter and three-quarter points.
            for (Peak peak : peaks) {
                float sx = xAtTime(peak.getStartSeconds() * 1000L);
                float sz = xAtTime(peak.getEndSeconds() * 1000L);
                // Levels outside 1..3 are clamped, so level 0 draws like level 1 and level 5 like
                // level 3; the heights are 12, 20 and 28 dp.
                int level = RangesKt.coerceIn(peak.getLevel(), 1, 3);
                float peakHeight = (new float[] { 0.0f, 12.0f, 20.0f, 28.0f })[level] * density;
                Path hump = new Path();
                hump.moveTo(sx, centerY);
                float width = sz - sx;
                float cy1 = centerY - peakHeight;
                hump.cubicTo(0.25f * width + sx, cy1, width * 0.75f + sx, cy1, sz, centerY);
                hump.close();
                paint.setStyle(Paint.Style.FILL);
                // Keeps the level colour's RGB and forces its alpha to 0x66 for a translucent
                // fill, which sits under the opaque outline drawn next.
                paint.setColor(levelColor[RangesKt.coerceIn(peak.getLevel(), 1, 3)] & 0xffffff | 0x66000000);
                canvas.drawPath(hump, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density * 1.4f);
                paint.setColor(levelColor[RangesKt.coerceIn(peak.getLevel(), 1, 3)]);
                canvas.drawPath(hump, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        List<Chapter> chapterList = this.chapters;
        ArrayList starts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chapterList, 10));
        for (Chapter chapter : chapterList) {
            starts.add(Long.valueOf(chapter.getStartSeconds() * 1000L));
        }
        // Chapter starts strictly inside the track split it into segments.
        ArrayList innerStarts = new ArrayList<>();
        int startCount = starts.size();
        for (int k = 0; k < startCount; k++) {
            Object value = starts.get(k);
            long startMs = ((Number) value).longValue();
            // Starts at 0 or at or past the end are dropped, because 0 and the duration are added
            // below as fixed boundaries.
            if (1L <= startMs && startMs < this.durationMs) {
                innerStarts.add(value);
            }
        }
        List withStart = CollectionsKt.plus(CollectionsKt.listOf(0L), innerStarts);
        long duration = this.durationMs;
        // Boundaries are 0, then the inner starts, then the duration raised to at least 1.
        // Example: duration 100000 with chapters at 0 s and 40 s gives [0, 40000, 100000] and two
        // segments.
        List boundaries = CollectionsKt.plus(withStart, CollectionsKt.listOf(duration >= 1L ? duration : 1L));
        // While dragging, the played fill and the thumb follow the finger instead of playback.
        long activePos = dragging ? dragMs : positionMs;
        int segmentCount = boundaries.size() - 1;
        int seg = 0;
        while (seg < segmentCount) {
            // Every segment after the first starts 2 dp late, leaving a visible gap at each
            // chapter boundary.
            float gap = seg > 0 ? density * 2.0f : 0.0f;
            float xa = xAtTime(((Number) boundaries.get(seg)).longValue()) + gap;
            seg++;
            float xb = xAtTime(((Number) boundaries.get(seg)).longValue());
            // Skips segments with no width, such as repeated chapter starts or segments narrower
            // than the gap.
            if (!(xb <= xa)) {
                paint.setColor(1090519039);
                canvas.drawRoundRect(new RectF(xa, centerY - getTrackH() / 2.0f, xb, getTrackH() / 2.0f + centerY),
                        getTrackH(), getTrackH(), paint);
                // The buffered and played fills are clipped to this segment's right edge, so each
                // segment fills on its own and three layers stack: track, then buffered, then
                // played.
                float bufferedEnd = Math.min(xb, xAtTime(bufferedMs));
                if (bufferedEnd > xa) {
                    paint.setColor(1728053247);
                    canvas.drawRoundRect(new RectF(xa, centerY - getTrackH() / 2.0f, bufferedEnd, getTrackH() / 2.0f + centerY),
                            getTrackH(), getTrackH(), paint);
                }
                float playedEnd = Math.min(xb, xAtTime(activePos));
                if (playedEnd > xa) {
                    paint.setColor(accent);
                    canvas.drawRoundRect(new RectF(xa, centerY - getTrackH() / 2.0f, playedEnd, getTrackH() / 2.0f + centerY),
                            getTrackH(), getTrackH(), paint);
                }
            }
        }
        // Checkpoints are drawn even when the duration is unknown, and then they all sit at the
        // left padding; the colour follows the question flag, and a small dot is stamped in the
        // middle.
        for (Checkpoint checkpoint : checkpoints) {
            paint.setColor(checkpoint.getQuestion() ? -15293622 : -14501681);
            canvas.drawCircle(xAtTime(checkpoint.getTimeSeconds() * 1000L), centerY, 3.6f * density, paint);
            paint.setColor(-1);
            canvas.drawCircle(xAtTime(checkpoint.getTimeSeconds() * 1000L), centerY, density * 1.4f, paint);
        }
        if (durationMs > 0L) {
            for (Integer mark : privMarks) {
                // Marks are whole seconds scaled to ms; each one is a filled disc with a stroked
                // ring on top.
                float markX = xAtTime(mark.intValue() * 1000L);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(-16052710);
                canvas.drawCircle(markX, centerY, density * 5.0f, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1.8f * density);
                paint.setColor(-1);
                canvas.drawCircle(markX, centerY, density * 5.0f, paint);
                // Restores fill style so the thumb circles after the loop draw solid.
                paint.setStyle(Paint.Style.FILL);
            }
        }
        float dx = xAtTime(activePos);
        paint.setColor(-1);
        // The thumb is an outer disc with an accent core, and both grow while dragging.
        canvas.drawCircle(dx, centerY, (dragging ? 9.0f : 6.5f) * density, paint);
        paint.setColor(accent);
        canvas.drawCircle(dx, centerY, (dragging ? 5.0f : 3.5f) * density, paint);
        if (dragging) {
            // Formats the dragged time as h:mm:ss from one hour on and as m:ss below that; 3725 s
            // gives 1:02:05 and 125 s gives 2:05.
            long seconds = this.dragMs / 1000L;
            String timeText = seconds >= 3600L
                    ? String.format(Locale.ENGLISH, "%d:%02d:%02d",
                    Arrays.copyOf(new Object[] { Long.valueOf(seconds / 3600L), Long.valueOf(seconds % 3600L / 60L),
                    Long.valueOf(seconds % 60L) }, 3))
                    : String.format(Locale.ENGLISH, "%d:%02d",
                    Arrays.copyOf(new Object[] { Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L) }, 2));
            long safeLabelMs = this.dragMs;
            List<Chapter> allChapters = this.chapters;
            // Walks the sorted chapters from the end, so the first match is the latest start not
            // after the dragged time; before the first chapter no title is appended.
            ListIterator<Chapter> backwards = allChapters.listIterator(allChapters.size());
            // Last chapter that starts at or before the dragged position.
            Chapter current = null;
            while (backwards.hasPrevious()) {
                Chapter ch = backwards.previous();
                if (ch.getStartSeconds() * 1000L <= safeLabelMs) {
                    current = ch;
                    break;
                }
            }
            String label = timeText.concat(current != null ? MiscUtils.concat("  \u00b7  ", current.getTitle()) : "");
            float textWidth = textPaint.measureText(label);
            // The pill is the text width plus 10 dp on each side.
            float pillW = density * 20.0f + textWidth;
            float halfW = pillW / 2.0f;
            // Centres the pill on the thumb but keeps it inside the view; when the view is
            // narrower than the pill, the upper bound becomes 0 and the pill starts at the left
            // edge.
            float pillLeft = RangesKt.coerceIn(dx - halfW, 0.0f, Math.max(0.0f, (float) getWidth() - pillW));
            float top = 2.0f * density;
            paint.setColor(-435483110);
            RectF pill = new RectF(pillLeft, top, pillW + pillLeft, 20.0f * density + top);
            float radius = 10.0f * density;
            canvas.drawRoundRect(pill, radius, radius, paint);
            // textPaint is centre-aligned, so the label is drawn at the pill's midpoint, with its
            // baseline 14.5 dp below the pill top.
            canvas.drawText(label, pillLeft + halfW, 14.5f * density + top, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float hDp5;
        // Replaces the parent's height with 40 dp, or 58 dp when peaks exist so that humps up to
        // 28 dp fit above the track; the width follows the parent spec.
        if (peaks.isEmpty()) {
            hDp5 = 40.0f;
        } else {
            hDp5 = 58.0f;
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (hDp5 * density), 1073741824));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action;
        long time;
        // Consumes the gesture only once the duration is known and returns false otherwise, so
        // touches on an empty timeline reach other views. Masked action 0 is press, 1 release, 2
        // move and 3 cancel.
        if (!(durationMs <= 0L)) {
            action = event.getActionMasked();
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        if (action == 3) {
                            // Cancel ends the drag without a seek, so drawing falls back to the
                            // last positionMs.
                            dragging = false;
                            if (onTouchStateChanged != null) {
                                onTouchStateChanged.onValueChanged(Boolean.FALSE);
                            }
                            invalidate();
                        }
                    } else {
                        // A move updates only the drag time and the scrub listener; positionMs and
                        // onSeek stay untouched until release.
                        time = timeAtX(event.getX());
                        dragMs = time;
                        if (onScrub != null) {
                            onScrub.onValueChanged(Long.valueOf(time));
                        }
                        invalidate();
                    }
                } else {
                    // Release commits the finger time to positionMs before notifying, so the thumb
                    // stays there until the next updateProgress.
                    time = timeAtX(event.getX());
                    dragMs = time;
                    dragging = false;
                    positionMs = time;
                    if (onSeek != null) {
                        onSeek.onValueChanged(Long.valueOf(time));
                    }
                    if (onTouchStateChanged != null) {
                        onTouchStateChanged.onValueChanged(Boolean.FALSE);
                    }
                    invalidate();
                }
            } else {
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops scrolling parents from intercepting the move events of this drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                dragMs = timeAtX(event.getX());
                if (onTouchStateChanged != null) {
                    onTouchStateChanged.onValueChanged(Boolean.TRUE);
                }
                if (onScrub != null) {
                    onScrub.onValueChanged(Long.valueOf(dragMs));
                }
                invalidate();
            }
            // Returns true for every action, including ones not handled above, so the view keeps
            // receiving the rest of the gesture.
            return true;
        }
        return false;
    }

    public final void setAccent(int i) {
        this.accent = i;
        invalidate();
    }

    public final void setChapters(List<PlayerTimelineView.Chapter> chapterList) {
        // Stores a copy sorted by start second; onDraw's segment boundaries and backward chapter
        // search depend on this order.
        this.chapters = CollectionsKt.sortedWith(chapterList, new ChapterComparator<>());
        invalidate();
    }

    public final void setCheckpoints(List<PlayerTimelineView.Checkpoint> checkpointList) {
        // Kept as given, with no sorting, since drawing order does not matter for dots.
        this.checkpoints = checkpointList;
        invalidate();
    }

    /**
     * The listener setters do not invalidate, because they change nothing that is drawn.
     */
    public final void setOnScrub(ValueListener listener) {
        this.onScrub = listener;
    }

    public final void setOnSeek(ValueListener listener) {
        this.onSeek = listener;
    }

    public final void setOnTouchStateChanged(ValueListener listener) {
        this.onTouchStateChanged = listener;
    }

    public final void setPeaks(List<PlayerTimelineView.Peak> peakList) {
        this.peaks = peakList;
        invalidate();
    }

    public final void setPrivMarks(List<Integer> integerList) {
        this.privMarks = integerList;
        invalidate();
    }

    /**
     * A chapter start in whole seconds with its title; equality and hash use both fields.
     */
    public static final class Chapter {
        private final int t;
        private final String title;

        public Chapter(int t, String title) {
            this.t = t;
            this.title = title;
        }

        public final int getStartSeconds() {
            return t;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Chapter)) {
                return false;
            }
            Chapter other = (Chapter) o;
            if (t != other.t) {
                return false;
            }
            if (!Intrinsics.areEqual(title, other.title)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int hash = Integer.hashCode(t) * 31;
            return title.hashCode() + hash;
        }

        @Override
        public final String toString() {
            return "Chapter(t=" + t + ", title=" + title + ")";
        }
    }

    /**
     * A point in whole seconds with a question flag, which selects the colour of its dot.
     */
    public static final class Checkpoint {
        private final int t;
        private final boolean question;

        public Checkpoint(int t, boolean question) {
            this.t = t;
            this.question = question;
        }

        public final boolean getQuestion() {
            return question;
        }

        public final int getTimeSeconds() {
            return t;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Checkpoint)) {
                return false;
            }
            Checkpoint other = (Checkpoint) o;
            if (t != other.t) {
                return false;
            }
            return question == other.question;
        }

        @Override
        public final int hashCode() {
            int hash = Integer.hashCode(t) * 31;
            return Boolean.hashCode(question) + hash;
        }

        @Override
        public final String toString() {
            return "Checkpoint(t=" + t + ", question=" + question + ")";
        }
    }

    /**
     * A span from a start to an end second with an intensity level, which onDraw clamps to 1..3
     * for height and colour.
     */
    public static final class Peak {
        private final int s;
        private final int e;
        private final int level;

        public Peak(int s, int e, int level) {
            this.s = s;
            this.e = e;
            this.level = level;
        }

        public final int getEndSeconds() {
            return e;
        }

        public final int getLevel() {
            return level;
        }

        public final int getStartSeconds() {
            return s;
        }

        @Override
        public final int hashCode() {
            int hash = Integer.hashCode(s) * 31;
            int combined = HashUtils.combine(e, hash, 31);
            return Integer.hashCode(level) + combined;
        }

        @Override
        public final String toString() {
            int s = this.s;
            int e = this.e;
            int level = this.level;
            return MiscUtils.appendAndBuild(MiscUtils.builderOf("Peak(s=", s, ", e=", e, ", level="), level, ")");
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Peak)) {
                return false;
            }
            Peak other = (Peak) o;
            if (s != other.s) {
                return false;
            }
            if (e != other.e) {
                return false;
            }
            return level == other.level;
        }
    }
}
