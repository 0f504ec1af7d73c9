/*
 * Builds the app's dialog UI in code: a light and dark colour palette, a toggle switch, styled
 * buttons, list rows, check circles, a pulsing glow header, a bottom sheet for picking a
 * background noise, and a centred confirm dialog. Palette is the colour source, and createButton,
 * buildSheet and showConfirmDialog each build their own Palette from the context and dark flag.
 * buildSheet returns the sheet, its content column and the palette as a Triple; showNoisePicker
 * fills that column with cards and then shows the sheet. showConfirmDialog builds its whole view
 * tree, wires both buttons and the dismiss listener to one shared flag, then shows the dialog.
 * Every size is in dp and goes through dp, which truncates to whole pixels.
 */
package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.ActionClickListener4;
import unnamed.ActionClickListener5;
import unnamed.AnimatorAttachListener;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import unnamed.DialogButtonListener;
import unnamed.DismissListener;
import unnamed.DispatchSupplier;
import unnamed.FocusSettings;
import unnamed.FocusSettingsAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SheetShowListener;
import kotlin.Triple;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import unnamed.Unreachable;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Pair;

public final class DialogKit {

    /**
     * Shared instance. The constructor is private and every helper here is static, so this is the
     * only instance.
     */
    public static final DialogKit INSTANCE = new DialogKit();

    /**
     * Clears the colour's alpha byte with the 0xFFFFFF mask and puts alpha in the top byte. For
     * example, withAlpha(0xFF3366CC, 46) gives 0x2E3366CC. Alpha is expected to be 0..255: bits
     * above the low byte are shifted out of the int, so 256 gives alpha 0.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 16777215) | (alpha << 24);
    }

    /**
     * Holds the colour set for one light or dark theme, computed once in the constructor. In light
     * mode most values come from colour resources or the theme's primary colour. In dark mode most
     * are fixed ARGB constants. The dark flag is kept so callers can branch on isDark.
     */
    public static final class Palette {
        private final Context ctx;
        private final boolean dark;
        private final int primaryColor;
        private final int backgroundColor;
        private final int ink;
        private final int muted;
        private final int row;
        private final int rowOn;
        private final int rowOnStroke;
        private final int ring;
        private final int on;
        private final int onInk;
        private final int ghost;
        private final int ghostStroke;
        private final int danger;
        private final int dangerInk;
        private final int handle;
        private final int glowA;

        public Palette(Context ctx, boolean dark) {
            super();
            this.ctx = ctx;
            this.dark = dark;
            // Resolved from the context's theme through resolvePrimaryColor, so this Palette
            // follows the theme of the context it was given.
            this.primaryColor = DialogKit.resolvePrimaryColor(ctx);
            this.backgroundColor = dark ? -15394262 : ctx.getColor(R.color.surface);
            this.ink = dark ? -1 : ctx.getColor(R.color.ink);
            this.muted = dark ? -1711276033 : ctx.getColor(R.color.ink_muted);
            this.row = dark ? 234881023 : ctx.getColor(R.color.surface_alt);
            // In light mode the mask keeps the primary colour's RGB and ORs in alpha 0x1F, because
            // & binds tighter than |. A primary of 0xFF3366CC gives 0x1F3366CC.
            this.rowOn = dark ? 536870911 : 0x1f000000 | 16777215 & this.primaryColor;
            // Same construction as rowOn but with alpha 0x59, so the active row's stroke is
            // stronger than its fill.
            this.rowOnStroke = dark ? 788529151 : 0x59000000 | 16777215 & this.primaryColor;
            this.ring = dark ? 1308622847 : ctx.getColor(R.color.line);
            this.on = dark ? -1 : this.primaryColor;
            this.onInk = dark ? -16052710 : -1;
            this.ghost = dark ? 318767103 : ctx.getColor(R.color.surface_alt);
            this.ghostStroke = dark ? 352321535 : ctx.getColor(R.color.line);
            // The one value that is the same in both modes. Only dangerInk changes with the theme.
            this.danger = 619006029;
            this.dangerInk = dark ? -25955 : -2540992;
            this.handle = dark ? 956301311 : ctx.getColor(R.color.line);
            // Peak alpha passed to createGlow. A dark background gets 89 and a light one gets 56.
            this.glowA = dark ? 89 : 56;
        }

        public final int getBackgroundColor() {
            return this.backgroundColor;
        }

        public final int getDangerColor() {
            return this.danger;
        }

        public final int getDangerInkColor() {
            return this.dangerInk;
        }

        public final boolean isDark() {
            return this.dark;
        }

        public final int getGhostColor() {
            return this.ghost;
        }

        public final int getGhostStrokeColor() {
            return this.ghostStroke;
        }

        public final int getGlowAlpha() {
            return this.glowA;
        }

        public final int getHandleColor() {
            return this.handle;
        }

        public final int getInkColor() {
            return this.ink;
        }

        public final int getMutedColor() {
            return this.muted;
        }

        public final int getOnColor() {
            return this.on;
        }

        public final int getOnInkColor() {
            return this.onInk;
        }

        public final int getRingColor() {
            return this.ring;
        }

        public final int getRowColor() {
            return this.row;
        }

        public final int getRowOnColor() {
            return this.rowOn;
        }

        public final int getRowOnStrokeColor() {
            return this.rowOnStroke;
        }
    }

    /**
     * On/off switch drawn as a rounded track with a round white knob. The on flag is only changed
     * through setOn, which redraws through refresh. The switch starts off, because the boolean
     * field defaults to false before the constructor's refresh.
     */
    public static final class ToggleSwitch extends FrameLayout {
        private final int offColor;
        private final int onColor;
        private final View knob;
        private final float density;
        private boolean on;

        public ToggleSwitch(Context context, int offColor) {
            super(context);
            // The on colour is fixed, while the off colour comes from the caller, usually a
            // palette value.
            this.onColor = -1750963;
            this.offColor = offColor;
            this.density = context.getResources().getDisplayMetrics().density;
            View knob = new View(context);
            GradientDrawable drawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, so the 20dp knob is a white circle.
            drawable.setShape(1);
            drawable.setColor(-1);
            knob.setBackground(drawable);
            this.knob = knob;
            // Pins the switch to LTR no matter what direction its parent uses, such as the RTL
            // roots built below.
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the switch itself.
            setImportantForAccessibility(2);
            int knobSize = (int) (20.0F * this.density);
            addView(knob, new FrameLayout.LayoutParams(knobSize, knobSize));
            // Must run after the knob is added, because refresh reads and edits the knob's
            // FrameLayout.LayoutParams.
            this.refresh();
        }

        public final void refresh() {
            // A new track drawable is made on each call, so the colour change never alters a
            // drawable shared with another view.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(13.0F * this.density);
            drawable.setColor(this.on ? this.onColor : this.offColor);
            this.setBackground(drawable);
            View knob = this.knob;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) knob.getLayoutParams();
            // Vertically centred; the knob sits left when on, right when off.
            params.gravity = (this.on ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
            // A 3dp gap on both sides keeps the knob off the track's edge on whichever side
            // gravity places it.
            params.setMargins((int) (3.0F * this.density), 0, (int) (3.0F * this.density), 0);
            knob.setLayoutParams(params);
        }

        public final void setOn(boolean on) {
            // Setting the same state again still rebuilds the background and layout params.
            this.on = on;
            this.refresh();
        }
    }

    /**
     * Immutable description of one dialog button: label, visual kind, optional icon resource and
     * click action. createButton reads it to style and wire a TextView.
     */
    public static final class ButtonSpec {
        private final String label;
        private final ButtonKind kind;
        private final Integer icon;
        private final Function0 onClick;

        /**
         * Always leaves icon null. When bit 8 of mask is set, the onClick argument is ignored and
         * replaced by a DispatchSupplier(13).
         */
        public ButtonSpec(String label, ButtonKind kind, Function0 onClick, int mask) {
            this(label, kind, null, (mask & 8) != 0 ? new DispatchSupplier(13) : onClick);
        }

        public ButtonSpec(String label, ButtonKind kind, Integer icon, Function0 onClick) {
            super();
            this.label = label;
            this.kind = kind;
            this.icon = icon;
            this.onClick = onClick;
        }

        public final Integer getIcon() {
            return this.icon;
        }

        public final ButtonKind getKind() {
            return this.kind;
        }

        public final String getLabel() {
            return this.label;
        }

        public final Function0 getOnClick() {
            return this.onClick;
        }
    }

    /**
     * Picks the fill and text colours in createButton. Only GHOST also gets a stroke.
     */
    public enum ButtonKind {
        PRIMARY,
        GHOST,
        DANGER,
        TEXT
    }

    private DialogKit() {
        super();
    }

    /**
     * An inactive row still gets a 1dp stroke, but in colour 0, which is fully transparent. This
     * keeps the stroke width the same in both states.
     */
    public static GradientDrawable createRowBackground(Context ctx, Palette theme, boolean active) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius((float) DialogKit.dp(ctx, 16.0F));
        drawable.setColor(active ? theme.getRowOnColor() : theme.getRowColor());
        drawable.setStroke(DialogKit.dp(ctx, 1.0F), active ? theme.getRowOnStrokeColor() : 0);
        return drawable;
    }

    /**
     * Builds a tappable row at least 52dp tall holding one bold label. The background comes from
     * createRowBackground, so active rows use the palette's rowOn fill and stroke.
     */
    public static LinearLayout createRow(Context ctx, Palette theme, String label, boolean active) {
        LinearLayout row = ViewHelper.createGravityLinearLayout(ctx, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(DialogKit.dp(ctx, 52.0F));
        row.setPadding(DialogKit.dp(ctx, 14.0F), DialogKit.dp(ctx, 6.0F), DialogKit.dp(ctx, 14.0F), DialogKit.dp(ctx, 6.0F));
        row.setBackground(DialogKit.createRowBackground(ctx, theme, active));
        row.setClickable(true);
        row.setFocusable(true);
        TextView labelView = new TextView(ctx);
        labelView.setText(label);
        labelView.setTextColor(theme.getInkColor());
        labelView.setTextSize(15.0F);
        labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
        ViewHelper.addViewWithWeight(1.0F, 0, -2, row, labelView);
        return row;
    }

    /**
     * Builds a full-width-ready button from a ButtonSpec. The kind picks the fill and text colours
     * from a fresh Palette, and an optional icon is tinted to the text colour. Clicks are routed
     * through ActionClickListener5 with both the spec and the extra onClick supplied here.
     */
    public static TextView createButton(Context context, boolean dark, ButtonSpec spec, Function0 onClick) {
        Palette palette = new Palette(context, dark);
        TextView view = new TextView(context);
        view.setText(spec.getLabel());
        view.setTextSize(15.0F);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(DialogKit.dp(context, 48.0F));
        view.setPadding(DialogKit.dp(context, 12.0F), DialogKit.dp(context, 10.0F), DialogKit.dp(context, 12.0F), DialogKit.dp(context, 10.0F));
        // Background and text colour per button kind.
        Pair colors;
        // Each of the four kinds maps to a fill and text colour pair. The Pair boxes both ints,
        // which are unboxed again just below.
        switch (spec.getKind()) {
            case PRIMARY:
                colors = new Pair(palette.getOnColor(), palette.getOnInkColor());
                break;
            case GHOST:
                colors = new Pair(palette.getGhostColor(), palette.getInkColor());
                break;
            case DANGER:
                colors = new Pair(palette.getDangerColor(), palette.getDangerInkColor());
                break;
            case TEXT:
                // Fill 0 is transparent, so a TEXT button shows only muted text on the dialog
                // background.
                colors = new Pair(0, palette.getMutedColor());
                break;
            default:
                // Reached only if ButtonKind gains a constant this switch does not handle. The
                // null return only satisfies the compiler after raise.
                Unreachable.raise();
                return null;
        }

        int fillColor = ((Number) colors.getFirst()).intValue();
        int textColor = ((Number) colors.getSecond()).intValue();
        // The helper receives the view and text colour and returns the drawable that is then
        // styled and set as the background.
        GradientDrawable background = ViewHelper.setTextColor(view, textColor);
        background.setCornerRadius((float) DialogKit.dp(context, 18.0F));
        background.setColor(fillColor);
        // Only GHOST buttons get a 1dp outline; the other kinds rely on their fill.
        if (spec.getKind() == ButtonKind.GHOST) {
            background.setStroke(DialogKit.dp(context, 1.0F), palette.getGhostStrokeColor());
        }

        view.setBackground(background);
        Integer iconRes = spec.getIcon();
        if (iconRes != null) {
            Drawable iconDrawable = context.getDrawable(iconRes.intValue());
            if (iconDrawable != null) {
                // mutate gives this button its own drawable state, so setTint does not recolour
                // the same icon used elsewhere.
                Drawable drawable = iconDrawable.mutate();
                if (drawable != null) {
                    // setCompoundDrawablesRelative uses the drawable's existing bounds, so without
                    // an explicit 18dp square the icon would have zero size.
                    drawable.setBounds(0, 0, DialogKit.dp(context, 18.0F), DialogKit.dp(context, 18.0F));
                    drawable.setTint(textColor);
                    view.setCompoundDrawablesRelative(drawable, null, null, null);
                    view.setCompoundDrawablePadding(DialogKit.dp(context, 8.0F));
                }
            }
        }

        // The listener is built from the spec, a fixed 21 and the caller's onClick. The caller's
        // onClick is the only place the dialog's dismiss handling is passed in.
        view.setOnClickListener(new ActionClickListener5(spec, 21, onClick));
        return view;
    }

    /**
     * Builds an unshown bottom sheet with a rounded top, a pulsing accent glow, a drag handle and
     * a header of icon, title and optional subtitle. It returns Triple(dialog, content column,
     * palette), so the caller appends its own views to the column and then calls show.
     */
    public static Triple buildSheet(Activity ctx, boolean dark, int accent, int iconRes, String title, String subtitle) {
        Palette palette = new Palette(ctx, dark);
        BottomSheetDialog dialog = new BottomSheetDialog(ctx);
        FrameLayout root = new FrameLayout(ctx);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(palette.getBackgroundColor());
        float px = (float) DialogKit.dp(ctx, 28.0F);
        // The radii array holds x and y pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the two top corners get 28dp; the bottom stays square against the
        // screen edge.
        drawable.setCornerRadii(new float[]{px, px, px, px, 0.0F, 0.0F, 0.0F, 0.0F});
        root.setBackground(drawable);
        // Clipping to the outline keeps the glow and children inside the rounded top corners.
        root.setClipToOutline(true);
        // Added before the content, so the FrameLayout draws the glow underneath everything else.
        root.addView(DialogKit.createGlow(ctx, accent, palette.getGlowAlpha(), 220));
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(DialogKit.dp(ctx, 16.0F), DialogKit.dp(ctx, 10.0F), DialogKit.dp(ctx, 16.0F), DialogKit.dp(ctx, 18.0F));
        View handle = new View(ctx);
        GradientDrawable handleDrawable = new GradientDrawable();
        handleDrawable.setCornerRadius((float) DialogKit.dp(ctx, 3.0F));
        handleDrawable.setColor(palette.getHandleColor());
        handle.setBackground(handleDrawable);
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(DialogKit.dp(ctx, 40.0F), DialogKit.dp(ctx, 5.0F));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.bottomMargin = DialogKit.dp(ctx, 12.0F);
        // A 40x5dp pill centred above the header, with 12dp below it.
        content.addView(handle, handleLp);
        LinearLayout header = new LinearLayout(ctx);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout iconFrame = new FrameLayout(ctx);
        GradientDrawable iconBg = new GradientDrawable();
        iconBg.setCornerRadius((float) DialogKit.dp(ctx, 14.0F));
        // The icon tile uses the accent at alpha 46 as a soft tinted square with 14dp corners.
        iconBg.setColor(DialogKit.withAlpha(accent, 46));
        iconFrame.setBackground(iconBg);
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconRes);
        // On dark backgrounds the icon is tinted with the accent blended 35% toward white, for
        // contrast.
        icon.setImageTintList(ColorStateList.valueOf(palette.isDark() ? DialogKit.lighten(accent) : accent));
        iconFrame.addView(icon, new FrameLayout.LayoutParams(DialogKit.dp(ctx, 22.0F), DialogKit.dp(ctx, 22.0F), Gravity.CENTER));
        header.addView(iconFrame, new LinearLayout.LayoutParams(DialogKit.dp(ctx, 44.0F), DialogKit.dp(ctx, 44.0F)));
        LinearLayout col = new LinearLayout(ctx);
        col.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(ctx);
        titleView.setText(title);
        titleView.setTextColor(palette.getInkColor());
        titleView.setTextSize(17.0F);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        col.addView(titleView);
        // The subtitle view is added only when the text has a non-whitespace character, so a blank
        // subtitle leaves the title alone in the column.
        if (!StringsKt.isBlank(subtitle)) {
            TextView subView = new TextView(ctx);
            subView.setText(subtitle);
            subView.setTextColor(palette.getMutedColor());
            subView.setTextSize(12.5F);
            col.addView(subView);
        }

        // Width 0 with weight 1 lets the text column take all space left of the 44dp icon tile.
        ViewGroup.MarginLayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
        param.setMarginStart(DialogKit.dp(ctx, 12.0F));
        header.addView(col, param);
        content.addView(header);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Wrapping the root in a ScrollView lets tall content scroll inside the sheet. Over-scroll
        // mode 2 is OVER_SCROLL_NEVER.
        ScrollView scroll = new ScrollView(ctx);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setOverScrollMode(2);
        scroll.addView(root);
        dialog.setContentView(scroll);
        // Registered before the caller shows the dialog, so the listener runs on the first show.
        dialog.setOnShowListener(new SheetShowListener(3, dialog));
        return new Triple(dialog, content, palette);
    }

    /**
     * Makes a tinted square icon sized in dp. It attaches LinearLayout.LayoutParams, so it is
     * meant to be added to a LinearLayout.
     */
    public static ImageView createIcon(Context ctx, int iconRes, int color, int sizeDp) {
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(color));
        float size = sizeDp;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DialogKit.dp(ctx, size), DialogKit.dp(ctx, size));
        icon.setLayoutParams(lp);
        return icon;
    }

    /**
     * Builds a 22dp selection circle. When checked it is filled with the on colour and holds a
     * 13dp check mark in onInk. When unchecked it is a transparent circle with a ring stroke. It
     * is hidden from accessibility, so the row that holds it must carry the state.
     */
    public static FrameLayout createCheckCircle(BaseActivity ctx, Palette theme, boolean checked) {
        FrameLayout circle = new FrameLayout(ctx);
        GradientDrawable gd = ViewHelper.createShape(1);
        if (checked) {
            gd.setColor(theme.getOnColor());
        } else {
            gd.setColor(0);
            // dp truncates, so 1.8dp becomes 1px at density 1.0 and 3px at density 2.0 (3.6
            // truncated).
            gd.setStroke(DialogKit.dp(ctx, 1.8F), theme.getRingColor());
        }

        circle.setBackground(gd);
        if (checked) {
            ImageView check = new ImageView(ctx);
            check.setImageResource(R.drawable.ic_fx_check);
            check.setImageTintList(ColorStateList.valueOf(theme.getOnInkColor()));
            int checkWidth = DialogKit.dp(ctx, 13.0F);
            int checkHeight = DialogKit.dp(ctx, 13.0F);
            circle.addView(check, new FrameLayout.LayoutParams(checkWidth, checkHeight, Gravity.CENTER));
        }

        int circleWidth = DialogKit.dp(ctx, 22.0F);
        int circleHeight = DialogKit.dp(ctx, 22.0F);
        circle.setLayoutParams(new LinearLayout.LayoutParams(circleWidth, circleHeight));
        circle.setImportantForAccessibility(2);
        return circle;
    }

    /**
     * Shows a bottom sheet of noise cards, two per row, from the catalog keys. The card whose key
     * equals selected is highlighted. Tapping any card calls onSelect with its key and then
     * dismisses the sheet. currentSubtitle becomes the header subtitle.
     */
    public static void showNoisePicker(Activity ctx, boolean dark, String selected, String currentSubtitle, Function1 onSelect) {
        // In dark mode the accent is a fixed colour; in light mode it is the theme's primary
        // colour.
        Triple parts = DialogKit.buildSheet(ctx, dark, dark ? -7695888 : DialogKit.resolvePrimaryColor(ctx), R.drawable.ic_fx_headphones, "الضوضاء البيضاء", currentSubtitle);
        Dialog sheet = (BottomSheetDialog) parts.getFirst();
        ViewGroup content = (LinearLayout) parts.getSecond();
        Palette theme = (Palette) parts.getThird();
        // Card order follows the catalog map's key iteration order.
        Set keys = FocusSettings.getNoiseCatalog().keySet();
        // Two noise cards per row.
        List rows = CollectionsKt.chunked(CollectionsKt.toList(keys), 2);
        int rowIndex = 0;

        for (Object rowItem : rows) {
            List row = (List) rowItem;
            LinearLayout rowLayout = new LinearLayout(ctx);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            int column = 0;

            for (Object item : row) {
                String key = (String) item;
                // areEqual is null-tolerant, so a null selected string simply highlights no card.
                boolean active = Intrinsics.areEqual(key, selected);
                int iconColor = active ? theme.getOnInkColor() : theme.getInkColor();
                LinearLayout cardLayout = new LinearLayout(ctx);
                cardLayout.setOrientation(LinearLayout.HORIZONTAL);
                cardLayout.setGravity(Gravity.CENTER_VERTICAL);
                cardLayout.setMinimumHeight(DialogKit.dp(ctx, 50.0F));
                GradientDrawable cardBg = ViewHelper.setLayoutPadding(cardLayout, DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 6.0F), DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 6.0F));
                cardBg.setCornerRadius((float) DialogKit.dp(ctx, 15.0F));
                cardBg.setColor(active ? theme.getOnColor() : theme.getRowColor());
                cardLayout.setBackground(cardBg);
                cardLayout.setClickable(true);
                cardLayout.setFocusable(true);
                ImageView icon = DialogKit.createIcon(ctx, DialogKit.noiseIcon(key), iconColor, 18);
                icon.setImportantForAccessibility(2);
                cardLayout.addView(icon);
                TextView label = new TextView(ctx);
                label.setText(DialogKit.noiseLabel(key));
                label.setTextColor(iconColor);
                label.setTextSize(13.5F);
                label.setTypeface(label.getTypeface(), Typeface.BOLD);
                label.setMaxLines(1);
                label.setEllipsize(TextUtils.TruncateAt.END);
                ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                labelParams.setMarginStart(DialogKit.dp(ctx, 10.0F));
                cardLayout.addView(label, labelParams);
                // onSelect runs before dismiss, so the callback sees the sheet still showing.
                cardLayout.setOnClickListener(v -> { onSelect.invoke(key); sheet.dismiss(); });
                ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                // Only the second card in a row gets the 8dp start margin, which gives the gap
                // between the pair.
                if (column == 1) {
                    cardParams.setMarginStart(DialogKit.dp(ctx, 8.0F));
                }

                rowLayout.addView(cardLayout, cardParams);
                column++;
            }

            if (row.size() == 1) {
                // Keeps a lone card at half width.
                View spacer = new View(ctx);
                ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(0, 1, 1.0F);
                lp.setMarginStart(DialogKit.dp(ctx, 8.0F));
                rowLayout.addView(spacer, lp);
            }

            // The first row gets 14dp below the header and later rows get 8dp. For example, 5 keys
            // chunk into [a,b], [c,d], [e]; the last row gets the spacer and 8dp on top.
            int ms = rowIndex == 0 ? 14 : 8;
            content.addView(rowLayout, DialogKit.topMarginParams(ms, ctx));
            rowIndex++;
        }

        sheet.show();
    }

    /**
     * Makes a short display name from the catalog label. "-- Ocean (waves)" becomes "Ocean
     * (waves)" after the regex and then "Ocean". substringBefore returns the whole string when "
     * (" is absent.
     */
    public static String noiseLabel(String key) {
        String label = FocusSettings.getNoiseLabel(key);
        // Drops leading non-letter characters and any trailing " (...)" part.
        Pattern pattern = Pattern.compile("^[^\\p{L}]+");
        String stripped = pattern.matcher(label).replaceAll("");
        // The trailing trim removes spaces left before the cut, such as a label ending in a space
        // after the non-letter prefix is removed.
        return StringsKt.trim(StringsKt.substringBefore(stripped, " (", stripped)).toString();
    }

    /**
     * Maps a noise key to its icon drawable.
     */
    public static int noiseIcon(String key) {
        // A Java switch on a null String throws NullPointerException, so key must not be null.
        switch (key) {
            case "noise_wilderness":
                return R.drawable.ic_nz_wilderness;
            case "noise_library":
                return R.drawable.ic_nz_library;
            case "noise_coffeeshop":
                return R.drawable.ic_nz_coffee;
            case "noise_brown":
                return R.drawable.ic_nz_brown;
            case "noise_ocean":
                return R.drawable.ic_nz_ocean;
            case "noise_fastticking":
                return R.drawable.ic_nz_fastticking;
            case "none":
                return R.drawable.ic_nz_none;
            case "noise_stream":
                return R.drawable.ic_nz_stream;
            case "noise_classroom":
                return R.drawable.ic_nz_classroom;
            case "noise_fire":
                return R.drawable.ic_nz_fire;
            case "noise_rain":
                return R.drawable.ic_nz_rain;
            case "noise_wind":
                return R.drawable.ic_nz_wind;
            case "noise_crickets":
                return R.drawable.ic_nz_crickets;
            case "noise_ticking":
                return R.drawable.ic_nz_ticking;
            default:
                // Any key not listed falls back to the same icon as noise_brown.
                return R.drawable.ic_nz_brown;
        }
    }

    /**
     * Converts dp to pixels by multiplying by display density and truncating toward zero. 16dp at
     * density 2.75 is 44.0 and gives 44; 1.8dp at density 1.5 is 2.7 and gives 2. Values under one
     * pixel become 0.
     */
    public static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Moves each channel 35% of the way to 255 and truncates. A red channel of 100 becomes (155 ×
     * 0.35) + 100 = 154.25, so 154. Color.rgb returns an opaque colour, so any input alpha is
     * dropped.
     */
    public static int lighten(int c) {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        // Blend 35% towards white.
        return Color.rgb((int) ((255 - r) * 0.35F + r), (int) ((255 - g) * 0.35F + g),
                (int) ((255 - b) * 0.35F + b));
    }

    /**
     * Picks the minute wording by count: one fixed string for 1, another for 2, the number with
     * one suffix for 3 to 10, and the number with a second suffix for every other value, including
     * 0, negatives and 11 upward.
     */
    public static String formatMinutes(int minutes) {
        if (minutes == 1) {
            return "\u062f\u0642\u064a\u0642\u0629";
        }
        if (minutes == 2) {
            return "\u062f\u0642\u064a\u0642\u062a\u0627\u0646";
        }
        if (3 <= minutes && minutes < 11) {
            return TextUtil.numberWithSuffix(minutes, " \u062f\u0642\u0627\u0626\u0642");
        }
        return TextUtil.numberWithSuffix(minutes, " \u062f\u0642\u064a\u0642\u0629");
    }

    /**
     * Full-width, wrap-height LinearLayout params whose top margin is marginDp converted through
     * dp. These are used to space the stacked dialog content.
     */
    public static LinearLayout.LayoutParams topMarginParams(int marginDp, Context ctx) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DialogKit.dp(ctx, (float) marginDp);
        return params;
    }

    /**
     * Builds a glow band heightDp tall at the top of a FrameLayout. It is a radial gradient from
     * the accent at the given alpha, through a quarter of that alpha, to transparent. Its alpha
     * pulses between 0.55 and 1.0.
     */
    public static View createGlow(Activity ctx, int color, int alpha, int heightDp) {
        View glow = new View(ctx);
        GradientDrawable gd = new GradientDrawable();
        // Type 1 is RADIAL_GRADIENT. The centre (0.5, 0.0) puts it at the top middle with a 240dp
        // radius.
        gd.setGradientType(1);
        gd.setGradientRadius((float) DialogKit.dp(ctx, 240.0F));
        gd.setGradientCenter(0.5F, 0.0F);
        // alpha / 4 is integer division: 89 gives 22 and 56 gives 14.
        gd.setColors(new int[]{DialogKit.withAlpha(color, alpha), DialogKit.withAlpha(color, alpha / 4), 0});
        glow.setBackground(gd);
        glow.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DialogKit.dp(ctx, (float) heightDp), Gravity.TOP));
        glow.setImportantForAccessibility(2);
        // The animator targets the view's overall alpha, so it multiplies the already-translucent
        // gradient colours.
        ObjectAnimator pulse = ObjectAnimator.ofFloat(glow, View.ALPHA, new float[]{0.55F, 1.0F});
        pulse.setDuration(4500L);
        pulse.setRepeatCount(-1);
        // Repeat count -1 is INFINITE and mode 2 is REVERSE, so each 4.5s pass swings 0.55 to 1.0
        // and back.
        pulse.setRepeatMode(2);
        // The animator is given to an attach-state listener rather than started here, so the
        // glow's animation is tied to window attach and detach.
        glow.addOnAttachStateChangeListener(new AnimatorAttachListener(pulse));
        return glow;
    }

    public static int resolvePrimaryColor(Context ctx) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a colour given by reference is followed to its final value. The
        // boolean result is not checked.
        ctx.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // If the attribute does not resolve, data keeps TypedValue's default 0, which is fully
        // transparent black.
        return value.data;
    }

    // Bits of mask pick the defaults for the optional badge, feature rows, hint and dismiss action.
    public static void showConfirmDialog(DialogKit kit, BaseActivity ctx, boolean dark, int accent, int iconRes, String title, String message, String badgeText, List featureRows, ButtonSpec primary, ButtonSpec secondary, FocusSettingsAction dismissAction, int mask) {
        // Bit 0x40 forces no badge even when badgeText is given.
        String badge;
        if ((mask & 0x40) != 0) {
            badge = null;
        } else {
            badge = badgeText;
        }
        // Bit 0x80 swaps featureRows for an empty list, so no feature rows are built.
        Iterable rows = (mask & 0x80) != 0 ? CollectionsKt.emptyList() : featureRows;
        String hint;
        // When bit 0x100 is clear, the hint is this fixed text rather than a parameter; the bit
        // only turns it off.
        if ((mask & 0x100) != 0) {
            hint = null;
        } else {
            hint = "في الصفحة التالية اختر «رسالتي» وفعّل الإذن.";
        }
        FocusSettingsAction onDismiss;
        // Bit 0x800 drops dismissAction, so the dismiss listener gets null.
        if ((mask & 0x800) != 0) {
            onDismiss = null;
        } else {
            onDismiss = dismissAction;
        }
        Palette theme = new Palette(ctx, dark);
        Dialog dialog = new Dialog(ctx);
        // Feature 1 is FEATURE_NO_TITLE. It must be requested before setContentView.
        dialog.requestWindowFeature(1);
        // One flag shared by both button listeners and the dismiss listener. It is their only
        // channel for passing state from a button click to the dismiss handling.
        Ref.BooleanRef dismissNext = new Ref.BooleanRef();
        FrameLayout root = new FrameLayout(ctx);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable drawable = new GradientDrawable();
        // Unlike the sheet, all four corners are rounded, because this dialog floats in the middle
        // of the screen.
        drawable.setCornerRadius((float) DialogKit.dp(ctx, 28.0F));
        drawable.setColor(theme.getBackgroundColor());
        root.setBackground(drawable);
        root.setClipToOutline(true);
        // The glow is added first so it draws beneath the content. It is 200dp tall here versus
        // 220dp in the sheet.
        root.addView(DialogKit.createGlow(ctx, accent, theme.getGlowAlpha(), 200));
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(DialogKit.dp(ctx, 18.0F), DialogKit.dp(ctx, 22.0F), DialogKit.dp(ctx, 18.0F), DialogKit.dp(ctx, 14.0F));
        FrameLayout iconFrame = new FrameLayout(ctx);
        GradientDrawable iconBg = ViewHelper.createShape(1);
        // The circle behind the 60dp icon uses the accent at alpha 41.
        iconBg.setColor(DialogKit.withAlpha(accent, 41));
        iconFrame.setBackground(iconBg);
        ImageView icon = new ImageView(ctx);
        icon.setImageResource(iconRes);
        icon.setImageTintList(ColorStateList.valueOf(dark ? DialogKit.lighten(accent) : accent));
        iconFrame.addView(icon, new FrameLayout.LayoutParams(DialogKit.dp(ctx, 28.0F), DialogKit.dp(ctx, 28.0F), Gravity.CENTER));
        content.addView(iconFrame, new LinearLayout.LayoutParams(DialogKit.dp(ctx, 60.0F), DialogKit.dp(ctx, 60.0F)));
        TextView titleView = new TextView(ctx);
        titleView.setText(title);
        titleView.setTextColor(theme.getInkColor());
        titleView.setTextSize(19.0F);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView, DialogKit.topMarginParams(10, ctx));
        TextView msgView = new TextView(ctx);
        msgView.setText(message);
        msgView.setTextColor(theme.getMutedColor());
        msgView.setTextSize(13.5F);
        msgView.setGravity(Gravity.CENTER);
        msgView.setLineSpacing(0.0F, 1.15F);
        content.addView(msgView, DialogKit.topMarginParams(4, ctx));
        // The badge is built only for a non-null string with visible text, so an empty or
        // whitespace badge adds nothing.
        if (badge != null && !StringsKt.isBlank(badge)) {
            LinearLayout badgeLayout = new LinearLayout(ctx);
            badgeLayout.setOrientation(LinearLayout.HORIZONTAL);
            badgeLayout.setGravity(Gravity.CENTER_VERTICAL);
            badgeLayout.setPadding(DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 5.0F), DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 5.0F));
            int badgeColor;
            // Only the check icon and label colour depend on dark mode. The badge background is
            // one fixed colour in both modes.
            if (dark) {
                badgeColor = -7936596;
            } else {
                badgeColor = -15309516;
            }
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius((float) DialogKit.dp(ctx, 14.0F));
            bg.setColor(608886400);
            badgeLayout.setBackground(bg);
            badgeLayout.addView(DialogKit.createIcon(ctx, R.drawable.ic_fx_check, badgeColor, 14));
            TextView badgeLabel = new TextView(ctx);
            badgeLabel.setText(badge);
            badgeLabel.setTextColor(badgeColor);
            badgeLabel.setTextSize(12.5F);
            badgeLabel.setTypeface(badgeLabel.getTypeface(), Typeface.BOLD);
            ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.setMarginStart(DialogKit.dp(ctx, 6.0F));
            badgeLayout.addView(badgeLabel, labelParams);
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            badgeParams.topMargin = DialogKit.dp(ctx, 10.0F);
            content.addView(badgeLayout, badgeParams);
        }

        int index = 0;
        for (Object rowEntry : rows) {
            // Each feature row must be a Pair whose first value is a Number icon resource and
            // whose second is a String; otherwise these casts throw ClassCastException.
            Pair entry = (Pair) rowEntry;
            int rowIconRes = ((Number) entry.getFirst()).intValue();
            String rowText = (String) entry.getSecond();
            LinearLayout rowLayout = new LinearLayout(ctx);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setMinimumHeight(DialogKit.dp(ctx, 44.0F));
            GradientDrawable rowBg = ViewHelper.setLayoutPadding(rowLayout, DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 6.0F), DialogKit.dp(ctx, 12.0F), DialogKit.dp(ctx, 6.0F));
            rowBg.setCornerRadius((float) DialogKit.dp(ctx, 14.0F));
            rowBg.setColor(theme.getRowColor());
            rowLayout.setBackground(rowBg);
            rowLayout.addView(DialogKit.createIcon(ctx, rowIconRes, accent, 18));
            TextView rowLabel = new TextView(ctx);
            rowLabel.setText(rowText);
            rowLabel.setTextColor(theme.getInkColor());
            rowLabel.setTextSize(13.0F);
            ViewGroup.MarginLayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            labelParams.setMarginStart(DialogKit.dp(ctx, 10.0F));
            rowLayout.addView(rowLabel, labelParams);
            // The first feature row sits 12dp below the previous view and later rows 6dp, so the
            // list reads as one group.
            int ms = index == 0 ? 12 : 6;
            content.addView(rowLayout, DialogKit.topMarginParams(ms, ctx));
            index++;
        }

        // This null and blank check is what bit 0x100 relies on to drop the hint.
        if (hint != null && !StringsKt.isBlank(hint)) {
            TextView hintView = new TextView(ctx);
            hintView.setText(hint);
            hintView.setTextColor(theme.getMutedColor());
            hintView.setTextSize(12.5F);
            hintView.setGravity(Gravity.CENTER);
            content.addView(hintView, DialogKit.topMarginParams(10, ctx));
        }

        // The primary button's listener gets index 0 and the secondary's gets 1, both with the
        // same flag and dialog.
        content.addView(DialogKit.createButton(ctx, dark, primary, new DialogButtonListener(dismissNext, dialog, 0)), DialogKit.topMarginParams(14, ctx));
        content.addView(DialogKit.createButton(ctx, dark, secondary, new DialogButtonListener(dismissNext, dialog, 1)), DialogKit.topMarginParams(8, ctx));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(ctx);
        scroll.setVerticalScrollBarEnabled(false);
        // 22dp padding on every side keeps the card off the screen edges. Turning clipToPadding
        // off lets the content draw into that padding while scrolling.
        scroll.setPadding(DialogKit.dp(ctx, 22.0F), DialogKit.dp(ctx, 22.0F), DialogKit.dp(ctx, 22.0F), DialogKit.dp(ctx, 22.0F));
        scroll.setClipToPadding(false);
        scroll.addView(root);
        dialog.setContentView(scroll);
        // getWindow can return null, so the window styling is skipped in that case.
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the rounded root show, instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(0.55F);
        }

        // Set before show, so every dismissal path (button, back or outside tap) reaches the
        // listener with the shared flag.
        dialog.setOnDismissListener(new DismissListener(dismissNext, onDismiss, 1));
        dialog.show();
    }
}
