package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.studntapp.AppLockPrefs;

import unnamed.BackgroundTask2;

/**
 * A settings page as a fragment: the app lock's state ("AppLock" preferences, as SettingsActivity
 * shows it). The value is bound again each time the page comes back (BackgroundTask2 kind 9,
 * which posts TaskRunnable2 kind 13 to bindPreference).
 */
public class SettingsPageFragment extends Fragment {
    private TextView lockValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(inflater.getContext());
        title.setText("الأمان");
        title.setTextSize(16f);
        title.setTextColor(inflater.getContext().getColor(R.color.ink));
        column.addView(title);
        lockValue = new TextView(inflater.getContext());
        lockValue.setTextColor(inflater.getContext().getColor(R.color.ink_muted));
        lockValue.setPadding(0, pad / 2, 0, 0);
        column.addView(lockValue);
        return column;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view == null || lockValue == null) return;
        SharedPreferences prefs = requireContext().getSharedPreferences("AppLock", Context.MODE_PRIVATE);
        new BackgroundTask2(this, view, lockValue, prefs, 9).invoke();
    }

    /** Shows whether the app lock is on: it needs the switch and a saved PIN. */
    public static void bindPreference(SettingsPageFragment fragment, TextView label, SharedPreferences prefs) {
        if (!fragment.isAdded()) return;
        boolean on = prefs.getBoolean("lock_enabled", false) && AppLockPrefs.INSTANCE.hasPin(fragment.requireContext());
        label.setText(on ? "القفل مُفعّل" : "القفل متوقّف");
    }
}
