/*
 * Stateless helpers for the message-sharing screens. ShareOptions is an immutable value holding a
 * comment and two display flags, with value-based equality. peerKey builds a "type:id" key for a
 * chat entity. applyChipStyles restyles filter chips from a per-chip visibility predicate.
 * updateSendButton sets the send button's label and opacity from the number of selected targets.
 */
package com.welvilin.resalaty;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ChatEntity;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class MessageUiHelper {

    public static final MessageUiHelper INSTANCE = new MessageUiHelper();

    private MessageUiHelper() {
    }

    /**
     * Immutable share settings. equals compares all three fields, and hashCode combines the same
     * fields, so equal instances hash alike.
     */
    public static final class ShareOptions {
        private final String comment;
        private final boolean showSender;
        private final boolean hideCaption;

        public ShareOptions(String comment, boolean showSender, boolean hideCaption) {
            this.comment = comment;
            this.showSender = showSender;
            this.hideCaption = hideCaption;
        }

        /**
         * Defaults: empty comment, sender shown, caption kept.
         */
        public ShareOptions() {
            this("", true, false);
        }

        public final String getComment() {
            return comment;
        }

        public final boolean getHideCaption() {
            return hideCaption;
        }

        public final boolean getShowSender() {
            return showSender;
        }

        @Override
        public int hashCode() {
            // Computes ((comment.hashCode() * 31) + Boolean.hashCode(showSender)) * 31 +
            // Boolean.hashCode(hideCaption). Boolean.hashCode returns 1231 for true and 1237 for
            // false.
            int hash = this.comment.hashCode();
            hash = hash * 31;
            hash = (hash + Boolean.hashCode(showSender)) * 31;
            return Boolean.hashCode(hideCaption) + hash;
        }

        @Override
        public String toString() {
            String comment = this.comment;
            boolean showSender = this.showSender;
            boolean hideCaption = this.hideCaption;
            StringBuilder sb = new StringBuilder("Opts(comment=");
            sb.append(comment);
            sb.append(", showSender=");
            sb.append(showSender);
            sb.append(", hideCaption=");
            return sb.append(hideCaption).append(")").toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ShareOptions)) return false;
            ShareOptions other = (ShareOptions) o;
            if (!Intrinsics.areEqual(this.comment, other.comment)) {
                return false;
            }
            if (this.showSender != other.showSender) return false;
            if (this.hideCaption != other.hideCaption) return false;
            return true;
        }
    }

    /**
     * A null type counts as "user": type null with id 42 gives "user:42". Entities of different
     * types that share an id get distinct keys.
     */
    public static final String peerKey(ChatEntity e) {
        String type = e.getType();
        if (type == null) {
            type = "user";
        }
        return new StringBuilder(type).append(":").append(e.getId()).toString();
    }

    /**
     * Each element must be a Pair of a TextView and a Function0 returning Boolean; the predicate
     * is re-evaluated on every call. Chips whose predicate returns true get white text (-1 is
     * 0xFFFFFFFF) on an accent fill with an accent stroke. Other chips get accent text, a
     * transparent fill (0) and a divider-coloured stroke.
     */
    public static final void applyChipStyles(ArrayList chips, int accent,
                                              MessagesActivity activity, float dp) {
        java.util.Iterator it = chips.iterator();
        while (true) {
            boolean hasMore = it.hasNext();
            if (!hasMore) break;
            Object chipObj = it.next();
            Pair chip = (Pair) chipObj;
            TextView tv = (TextView) chip.getFirst();
            Object visObj = chip.getSecond();
            Function0 visible = (Function0) visObj;
            boolean vis = ((Boolean) visible.invoke()).booleanValue();
            tv.setTextColor(vis ? -1 : accent);
            Object tag = tv.getTag();
            Pair pair = (tag instanceof Pair) ? (Pair) tag : null;
            if (pair != null) {
                Object icon = pair.getFirst();
                Object tvIcon = pair.getSecond();
                // The tag holds an icon id and its label; redraw it in the chip's text color
                if (icon instanceof Integer && !icon.equals(0)) {
                    int iconInt = ((Number) icon).intValue();
                    int iconColor = vis ? -1 : accent;
                    String iconStr = (String) tvIcon;
                    int iconSize = 15;
                    CharSequence span = UiDialogs.iconText(activity, iconInt, iconStr, iconColor, iconSize);
                    tv.setText(span);
                }
            }
            // A new drawable is built per chip and per call, so chips never share a mutable
            // background.
            GradientDrawable gd = new GradientDrawable();
            float radius = 15.0f * dp;
            gd.setCornerRadius(radius);
            int bg = vis ? accent : 0;
            gd.setColor(bg);
            // The stroke width is truncated to whole pixels: with dp 2.75, 1dp becomes 2 px.
            int strokeWidth = (int) (1.0f * dp);
            int strokeColor = vis ? accent : activity.getColor(R.color.divider);
            gd.setStroke(strokeWidth, strokeColor);
            Drawable bgDrawable = gd;
            tv.setBackground(bgDrawable);
        }
    }

    /**
     * ref.element must hold the send button, or the uninitialized-property error for "btnSend" is
     * thrown. Only the size of the selection map is used. Example: 3 entries give the plural label
     * with "3"; 1 entry gives the singular word. An empty map shows the prompt text with 0.5
     * alpha.
     */
    public static final void updateSendButton(Ref.ObjectRef ref, LinkedHashMap selected) {
        TextView sendBtn = (TextView) ref.element;
        if (sendBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        String text = selected.isEmpty() ? "اختر جهةً واحدة على الأقل"
                : "إرسال إلى " + selected.size() + " " +
                        (selected.size() == 1 ? "محادثة" : "محادثات");
        sendBtn.setText(text);
        TextView btnSend = (TextView) ref.element;
        if (btnSend == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSend");
            throw null;
        }
        float alpha = selected.isEmpty() ? 0.5f : 1.0f;
        btnSend.setAlpha(alpha);
    }
}
