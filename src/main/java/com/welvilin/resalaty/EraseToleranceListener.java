package com.welvilin.resalaty;

import android.widget.SeekBar;
import android.widget.TextView;

/** Erase tolerance slider: passes the value to the editor and shows it as a percentage. */
public final class EraseToleranceListener implements SeekBar.OnSeekBarChangeListener {
    final MediaEditorActivity editor;
    final SeekBar slider;

    public EraseToleranceListener(MediaEditorActivity editor, SeekBar slider) {
        this.editor = editor; this.slider = slider;
    }

    @Override public void onProgressChanged(SeekBar sb, int v, boolean fromUser) {
        // The editor gets the value before the label lookup, so it updates even when the label is
        // absent.
        MediaEditorActivity.setEraseTol(editor, v);
        // The value label sits outside the SeekBar, so search from the root view.
        TextView tvTol = slider.getRootView().findViewById(ResourceIds.IdRes.edEraseTolV);
        // The raw progress is shown with a "%" suffix; if no label is found, only the editor
        // changes.
        if (tvTol != null) tvTol.setText(v + "%");
    }
    @Override public void onStartTrackingTouch(SeekBar sb) {}
    @Override public void onStopTrackingTouch(SeekBar sb) {}
}
