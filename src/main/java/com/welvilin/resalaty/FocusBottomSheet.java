package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Student "جلسة تركيز" sheet opened from the home navigation row (HomeNavBuilder): starts a
 * focus session (PomodoroActivity) or opens the focus settings. Built in code, no layout.
 */
public class FocusBottomSheet extends BottomSheetDialogFragment {
    public static final String TAG = "FocusBottomSheet";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = UiDialogs.INSTANCE.dp(20, requireContext());
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(requireContext());
        title.setText("جلسة تركيز");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        // The session screen asks for the subject and starts the timer service.
        root.addView(option("ابدأ الجلسة الآن", PomodoroActivity.class));
        root.addView(option("إعدادات التركيز", FocusSettingsActivity.class));
        return root;
    }

    private TextView option(String label, Class<?> screen) {
        TextView row = new TextView(requireContext());
        row.setText(label);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        int pad = UiDialogs.INSTANCE.dp(14, requireContext());
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(v -> {
            startActivity(new Intent(requireContext(), screen));
            dismiss();
        });
        return row;
    }
}
