package com.welvilin.resalaty;

import android.widget.SeekBar;

/**
 * The widget settings' transparency slider: each move stores the new value in the screen's
 * config and redraws the preview (which also shows the percentage).
 */
public final class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WidgetConfigActivity activity;

    public TransparencySeekListener(WidgetConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppWidgetHelper.Cfg c = WidgetConfigActivity.getCfg(activity);
        if (c.getTrans() == progress) return;
        WidgetConfigActivity.setCfg(activity, c.copy(progress, c.getBg(), c.getMode(), c.getRadius(), c.getHide()));
        activity.updatePreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
