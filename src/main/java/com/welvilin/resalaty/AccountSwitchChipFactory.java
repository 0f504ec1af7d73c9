/*
 * Turns the stored session into a 28dp round avatar plus a one-line bold label inside a
 * pill-shaped horizontal LinearLayout, with every size scaled by the display density. The parent
 * flag and AccountSwitcher2.isParentSession together decide one interactive state. That state
 * controls clickability, focus, the ▾ suffix and whether an ActionClickListener5 is attached. Name
 * and image come from the AppSession preferences unless parent is set, when a fixed label picked
 * by TeamSession.isTeamManager and a tinted icon are used instead.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import unnamed.ActionClickListener5;
import kotlin.text.StringsKt;
import unnamed.TeamSession;

/**
 * Builds the account chip: a small pill showing the current account's avatar and name (or the
 * team/children label when {@code parent} is set). When switching is possible the chip is
 * clickable and its name carries a ▾ hint. Returns null when there is no name to show.
 */
public final class AccountSwitchChipFactory {
    /**
     * The single instance holds no state; createSwitchChip is static and does not use it.
     */
    public static final AccountSwitchChipFactory INSTANCE = new AccountSwitchChipFactory();

    private AccountSwitchChipFactory() {}

    public static LinearLayout createSwitchChip(FragmentActivity host, boolean parent) {
        // A true parent flag always makes the chip interactive; otherwise interactivity comes from
        // the stored session check.
        boolean teamStaff = parent || AccountSwitcher2.isParentSession(host);
        // Pixel sizes below are dp times this factor, truncated by the int cast; at density 3.0
        // the 28dp avatar becomes 84px and 6dp padding 18px.
        float dp = host.getResources().getDisplayMetrics().density;
        SharedPreferences prefs = host.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // A missing USER_NAME reaches formatDisplayName as an empty string, so the blank check
        // below also catches accounts with no saved name.
        String name = parent ? (TeamSession.INSTANCE.isTeamManager(host) ? "الفريق" : "الأبناء")
                : TeamSession.INSTANCE.formatDisplayName(host, prefs.getString("USER_NAME", ""));
        // Blank covers empty and whitespace-only names; callers must handle the null return.
        if (StringsKt.isBlank(name)) return null;
        LinearLayout a = new LinearLayout(host);
        a.setOrientation(LinearLayout.HORIZONTAL);
        a.setGravity(Gravity.CENTER_VERTICAL);
        a.setPaddingRelative((int) (6.0f * dp), 0, (int) (12.0f * dp), 0);
        android.graphics.drawable.GradientDrawable acg = new android.graphics.drawable.GradientDrawable();
        acg.setCornerRadius(20.0f * dp);
        acg.setColor(host.getColor(ResourceIds.ColorRes.surface));
        a.setBackground(acg);
        // Clickability and focus follow the same flag as the listener below, so a non-switchable
        // chip neither reacts to taps nor takes focus.
        a.setClickable(teamStaff);
        a.setFocusable(teamStaff);
        a.setContentDescription("تبديل الابن — " + name);
        ImageView av = new ImageView(host);
        av.setScaleType(ImageView.ScaleType.CENTER_CROP);
        av.setClipToOutline(true);
        android.graphics.drawable.GradientDrawable cbg = new android.graphics.drawable.GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL; together with setClipToOutline this clips the avatar
        // image to a circle.
        cbg.setShape(1);
        cbg.setColor(QuizListAdapter.QuizSectionBinder.getSoftTint(host));
        av.setBackground(cbg);
        // The icon is centred with 6dp padding on each side, leaving about 16dp of the 28dp circle
        // for the glyph.
        if (parent) {
            av.setImageResource(ResourceIds.DrawableRes.ic_nav_switch_role);
            av.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            av.setImageTintList(ColorStateList.valueOf(QuizListAdapter.QuizSectionBinder.getAccentColor(host)));
            av.setPadding((int) (6.0f * dp), (int) (6.0f * dp), (int) (6.0f * dp), (int) (6.0f * dp));
        } else {
            // The stored image value is passed as is and is null when none was saved.
            AvatarLoader.INSTANCE.showAvatar(host, prefs.getString("USER_IMAGE", null), av);
        }
        a.addView(av, new LinearLayout.LayoutParams((int) (28.0f * dp), (int) (28.0f * dp)));
        TextView tv = new TextView(host);
        tv.setText(teamStaff ? name + " ▾" : name);
        tv.setTextSize(13.0f);
        tv.setTextColor(host.getColor(ResourceIds.ColorRes.ink));
        tv.setTypeface(null, Typeface.BOLD);
        tv.setMaxLines(1);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.setMarginStart((int) (8.0f * dp));
        a.addView(tv, tp);
        if (teamStaff) {
            // The listener is attached only in the interactive case, so a plain chip carries no
            // click handler.
            a.setOnClickListener(new ActionClickListener5(host, 22, host));
        }
        return a;
    }
}
