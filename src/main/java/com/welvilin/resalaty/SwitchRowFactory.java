/*
 * Builds one settings row for a contact: a label with a status line beneath it, and a switch that
 * is on when the contact is not blocked. The uid and role arguments are only handed to the
 * BlockToggleListener on the switch, together with the row and the activity.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import unnamed.BlockToggleListener;
import unnamed.ViewHelper;

public final class SwitchRowFactory {
public static final SwitchRowFactory INSTANCE;
// ─── static helpers ───────────────────────────────────────────────────────

private SwitchRowFactory() {
}

/**
 * dp is the pixel multiplier for every size: at dp 2 the row is 128px tall, with a 16px top margin
 * and a 36px corner radius.
 */
public static final LinearLayout createRow(Activity activity, float dp, int myUid,
                                    String myRole, int targetUid, String label,
                                    String targetRole, boolean blocked) {
    LinearLayout row = new LinearLayout(activity);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    GradientDrawable background2 = ViewHelper.setLayoutPadding(row, (int)(14.0F * dp), 0, (int)(10.0F * dp), 0);
    background2.setCornerRadius((float) ((int)(18.0F * dp)));
    background2.setColor(activity.getColor(ResourceIds.ColorRes.surface_alt));
    row.setBackground(background2);
    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(64.0F * dp));
    rowLp.topMargin = (int)(8.0F * dp);
    row.setLayoutParams(rowLp);
    LinearLayout textCol = new LinearLayout(activity);
    textCol.setOrientation(LinearLayout.VERTICAL);
    // Zero width with weight 1 makes the text column take all the width the switch leaves, which
    // keeps the switch at the row's end.
    textCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
    TextView name = new TextView(activity);
    ViewHelper.setTextStyle(name, label, 15.0F, 1);
    name.setTextColor(activity.getColor(ResourceIds.ColorRes.ink));
    textCol.addView(name);
    TextView status = new TextView(activity);
    // The tag lets anything holding the row find the status line with findViewWithTag, as the text
    // set below does.
    status.setTag("sub");
    status.setTextSize(12.0F);
    status.setTextColor(activity.getColor(ResourceIds.ColorRes.ink_muted));
    textCol.addView(status);
    row.addView(textCol);

    // Switch — allowed = ON
    SwitchMaterial sw = new SwitchMaterial(activity, null);
    // The checked state is set before the listener is attached, so the initial value never reaches
    // BlockToggleListener. The status text is picked from two fixed strings by the same blocked
    // flag.
    sw.setChecked(true ^ blocked);
    ((TextView) row.findViewWithTag("sub")).setText(!blocked
            ? "\u064a\u0633\u062a\u0637\u064a\u0639 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0643"
            : "\u0645\u0645\u0646\u0648\u0639 \u2014 \u064a\u064f\u0628\u0644\u064e\u0651\u063a \u0625\u0646 \u062d\u0627\u0648\u0644\u060c \u0648\u064a\u0633\u062a\u0637\u064a\u0639 \u0645\u0631\u0627\u0633\u0644\u062a\u0643");
    sw.setOnCheckedChangeListener(new BlockToggleListener(myUid, myRole,
            targetRole, targetUid, row, activity));
    row.addView(sw);
    return row;
}

static {
    INSTANCE = new SwitchRowFactory();
}

}
