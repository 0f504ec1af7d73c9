/*
 * Builds a call confirmation sheet through UiDialogs and shows it. Views are appended to the sheet
 * root in order: a header with the phone icon and the account name, a full-width call button whose
 * SheetActionListener carries the caller's callback, and a bold, muted cancel label that uses
 * DismissClickListener. Nothing is kept after the method returns, and each call builds a new
 * sheet.
 */
package com.welvilin.resalaty;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DismissClickListener;
import unnamed.SheetActionListener;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Confirmation sheet shown before placing a phone call to an account.
 */
public final class CallDialog {
    public static final CallDialog INSTANCE = new CallDialog();

    private CallDialog() {}

    /**
     * callListener is not run here. It is only handed to the call button's listener, so it runs
     * when that button is tapped and never on cancel.
     */
    public static void showCallDialog(BaseActivity activity,
                                      String accountName,
                                      Function0 callListener) {
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(activity, true);

        // When StringsKt.isBlank accepts the name, a generic account label replaces it in the header text.
        UiDialogs.addSheetHeader(activity, sheet.getRoot(), R.drawable.ic_call_phone,
                -15293622, "اتصال صوتي",
                "سيتم إجراء مكالمة هاتفية مع «" + (StringsKt.isBlank(accountName)
                    ? "هذا الحساب" : accountName) + "»", true);

        ViewGroup root = sheet.getRoot();
        TextView callButton = UiDialogs.createButton(-15293622,
                new SheetActionListener(sheet, callListener, 2), activity, "اتصال");
        LinearLayout.LayoutParams callParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        callParams.topMargin = UiDialogs.dp(16, activity);
        root.addView(callButton, callParams);

        // The cancel label is a plain TextView styled by hand here, not a UiDialogs.createButton
        // button, with a 46 dp minimum height.
        ViewGroup cancelRoot = sheet.getRoot();
        TextView cancel = new TextView(activity);
        cancel.setText("إلغاء");
        cancel.setTextSize(14.5F);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTypeface(cancel.getTypeface(), Typeface.BOLD);
        cancel.setTextColor(activity.getColor(R.color.ink_muted));
        cancel.setMinHeight(UiDialogs.dp(46, activity));
        cancel.setOnClickListener(new DismissClickListener(sheet, 0));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = UiDialogs.dp(2, activity);
        cancelRoot.addView(cancel, cancelParams);

        // The sheet is shown last, after every view is in the root.
        sheet.getDialog().show();
    }
}
