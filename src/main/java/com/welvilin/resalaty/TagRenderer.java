/*
 * Turns a lesson label into colored tags. parseTags reads the text returned by
 * extractBracketLabel, recognises a male or female marker, and keeps the rest as a group name.
 * renderTags shows the result as rounded TextView chips in a LinearLayout, while buildTaggedText
 * appends the tags to a label as inline TagSpan pills. colorIds supplies the background and
 * foreground color resources for each TagKind to both renderers. All entry points are static, and
 * the class holds no mutable state.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.Unreachable;
import kotlin.Pair;

public final class TagRenderer {

    public static final TagRenderer INSTANCE = new TagRenderer();

    private TagRenderer() {
    }

    /**
     * Chooses chip colors and decides whether short format shortens the text; GROUP text is never
     * shortened.
     */
    public enum TagKind { GROUP, MALE, FEMALE }

    /**
     * Immutable value pairing display text with its kind; equality and hash both use the two
     * fields.
     */
    public static final class Tag {
        private final TagKind kind;
        private final String text;

        public Tag(String text, TagKind kind) {
            this.text = text;
            this.kind = kind;
        }

        public final TagKind getKind() {
            return kind;
        }

        public final String getText() {
            return text;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Tag)) return false;
            Tag o = (Tag) other;

            if (!Intrinsics.areEqual(text, o.text))
                return false;
            return kind == o.kind;
        }

        @Override
        public String toString() {
            return "Tag(text=" + text + ", kind=" + kind + ")";
        }

        @Override
        public int hashCode() {
            int result = text.hashCode() * 31;
            return result + kind.hashCode();
        }
    }

    /**
     * Returns a (background, foreground) pair of color resource ids; the default branch cannot be
     * reached for the three declared kinds.
     */
    private static Pair<Integer, Integer> colorIds(final TagKind kind) {
        switch (kind) {
            case GROUP: return new Pair(ResourceIds.ColorRes.subj_tag_group_bg, ResourceIds.ColorRes.subj_tag_group_fg);
            case MALE: return new Pair(ResourceIds.ColorRes.subj_tag_male_bg, ResourceIds.ColorRes.subj_tag_male_fg);
            case FEMALE: return new Pair(ResourceIds.ColorRes.subj_tag_female_bg, ResourceIds.ColorRes.subj_tag_female_fg);
            default:
                Unreachable.fail();
                return null;
        }
    }

    public static void renderTags(final LinearLayout container, final String label, final boolean shortFormat) {
        // Old chips are removed first, so repeated calls replace the chips instead of adding to
        // them.
        container.removeAllViews();
        List<Tag> tags = parseTags(label);
        if (tags.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            Context ctx = container.getContext();
            float dp = ctx.getResources().getDisplayMetrics().density;

            for (final Tag t : tags) {
                Pair<Integer, Integer> ids = colorIds(t.getKind());
                if (ids == null) return;
                int bgId = ids.getFirst().intValue();
                int fgId = ids.getSecond().intValue();

                TextView chip = new TextView(ctx);
                // In short format, MALE and FEMALE chips show only their first character; for tags
                // made by parseTags that is the ♂ or ♀ symbol.
                chip.setText(shortFormat && t.getKind() != TagKind.GROUP ? StringsKt.take(t.getText(), 1) : t.getText());

                // This overload sets the size in sp. Radius, padding and margin below are dp
                // values scaled by density: at density 2, the 9dp side padding is 18 px.
                chip.setTextSize(11);
                chip.setTypeface(null, Typeface.BOLD);
                chip.setMaxLines(1);
                chip.setTextColor(ctx.getColor(fgId));

                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(11 * dp);
                bg.setColor(ctx.getColor(bgId));

                chip.setBackground(bg);

                int hPad = (int) (9 * dp);
                int vPad = (int) (2 * dp);

                chip.setPadding(hPad, vPad, hPad, vPad);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // The end margin separates chips and follows layout direction, so spacing stays
                // correct in right-to-left layouts.
                lp.setMarginEnd((int) (6 * dp));
                chip.setLayoutParams(lp);
                container.addView(chip);
            }
        }
    }

    /**
     * The first argument is not used; the call is forwarded to renderTags with full-length text.
     */
    public static void renderTagsSimple(final TagRenderer arg, final LinearLayout container, final String rawText) {
        renderTags(container, rawText, false);
    }

    public static CharSequence buildTaggedText(final Context ctx, final String label, final String title) {
        List<Tag> tags;
        // A null or blank title yields no tags, and the label is returned unchanged.
        if (title != null && !StringsKt.isBlank(title)) {
            StringBuilder sb = new StringBuilder();
            // The trimmed title is placed inside brackets in a placeholder label before being
            // passed to parseTags.
            sb.append("x - [");
            CharSequence trimmedTitle = StringsKt.trim(title);
            sb.append(trimmedTitle);
            sb.append(']');
            tags = parseTags(sb.toString());
        } else {
            tags = CollectionsKt.emptyList();
        }
        if (tags.isEmpty()) {
            return label;
        }
        SpannableStringBuilder tagged = new SpannableStringBuilder(label);
        for (Tag t : tags) {
            Pair<Integer, Integer> ids = colorIds(t.getKind());
            if (ids == null) return null;
            int bgId = ids.getFirst().intValue();
            int fgId = ids.getSecond().intValue();

            // Each tag is preceded by a plain space. Label "Lesson" with tags A and male yields
            // "Lesson A ♂ ذكور", with one span over "A" and one over "♂ ذكور".
            tagged.append(" ");

            int start = tagged.length();

            tagged.append(t.getText());

            TagSpan span = new TagSpan(
                    ctx.getResources().getDisplayMetrics().density,
                    ctx.getColor(bgId),
                    ctx.getColor(fgId)
            );

            // Text appended later is not pulled into the tag.
            tagged.setSpan(span, start, tagged.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return tagged;
    }

    /**
     * Draws the span's characters as a rounded pill in fixed colors. Both measuring and drawing go
     * through createTagPaint, so the measured and painted sizes match.
     */
    public final static class TagSpan extends ReplacementSpan {
        private final float density;
        private final int bg;
        private final int fg;

        public TagSpan(final float density, final int bg, final int fg) {
            this.bg = bg;
            this.fg = fg;
            this.density = density;
        }

        /**
         * Works on a copy, so the host paint used for the rest of the line is not altered. The
         * size is the smaller of 11dp and 80% of the host size: at density 3 with 40 px host text,
         * min(33, 32) = 32 px.
         */
        public final Paint createTagPaint(final Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(Math.min(11 * density, paint.getTextSize() * 0.8f));
            p.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint tp = createTagPaint(paint);
            return (int) (tp.measureText(text, start, end) + 16 * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint textPaint) {
            Paint tp = createTagPaint(textPaint);

            // Recomputes the same width as getSize, so the pill fills exactly the space reserved
            // for it.
            float w = tp.measureText(text, start, end) + 16 * density;
            float h = tp.getTextSize() + 6 * density;
            float cy = (top + bottom) / 2f;

            // The pill is inset 2dp at each end of the reserved width and is the text size plus
            // 6dp tall, centered between the line's top and bottom; a corner radius of h/2 makes
            // its ends fully round.
            RectF rect = new RectF(x + 2 * density, cy - h / 2, x + w - 2 * density, cy + h / 2);

            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(bg);

            canvas.drawRoundRect(rect, h / 2, h / 2, bgPaint);

            tp.setColor(fg);
            // Ascent is negative, so subtracting half of descent + ascent from cy lowers the
            // baseline until the glyphs' vertical middle sits on cy.
            float textY = cy - (tp.descent() + tp.ascent()) / 2;

            if (text == null) return;

            // The text starts 8dp in, matching the left padding counted in getSize.
            canvas.drawText(text, start, end, x + 8 * density, textY, tp);
        }

    }

    /**
     * Returns an empty list when extractBracketLabel gives null. Otherwise it returns an optional
     * group tag followed by one gender tag, or, when no marker is found, the whole inner text as a
     * single group tag.
     */
    public static List<Tag> parseTags(final String title) {
        String inner = LessonTextUtilsKt.extractBracketLabel(title);

        if (inner == null)
            return CollectionsKt.emptyList();

        Pattern patternMale = Pattern.compile("ذكور");

        boolean hasMale = patternMale.matcher(inner).find();
        Pattern patternFemale = Pattern.compile("إناث|اناث");
        boolean hasFemale = patternFemale.matcher(inner).find();

        // Markers are removed, and dashes, dots and spaces are stripped from both ends. For
        // example, "A – إناث" becomes "A", giving a GROUP tag "A" and a FEMALE tag.
        if (hasMale || hasFemale) {
            Pattern patternIcon = Pattern.compile("ذكور|إناث|اناث");
            String cleaned = patternIcon.matcher(inner).replaceAll("");
            String trimmed = StringsKt.trim(cleaned).toString();
            String stripped = StringsKt.trim(trimmed, '-', '\u2013', '\u2014', '\u00b7', ' ');
            String group = StringsKt.trim(stripped).toString();

            List<Tag> out = new ArrayList<>();

            // A label that contains only a marker leaves an empty group, so no GROUP tag is added.
            if (group.length() > 0)
                out.add(new Tag(group, TagKind.GROUP));

            // When both markers are present, only the MALE tag is added.
            if (hasMale)
                out.add(new Tag("♂ ذكور", TagKind.MALE));
            else
                out.add(new Tag("♀ إناث", TagKind.FEMALE));
            return out;
        } else {
            return CollectionsKt.listOf(new Tag(inner, TagKind.GROUP));
        }
   }

}
