package com.welvilin.resalaty;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch on a media picker tile (kind 0): keeps where the finger went down on the holder and
 * shrinks the tile a little while it is held. The touch is not consumed, so clicks still fire.
 */
public final class ToggleHoldAction implements View.OnTouchListener {
    public final int kind;
    public final MediaPickerSheet.GridAdapter.ItemHolder holder;

    public ToggleHoldAction(int kind, MediaPickerSheet.GridAdapter.ItemHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holder.setDownX(event.getX());
                holder.setDownY(event.getY());
                v.animate().scaleX(0.96f).scaleY(0.96f).setDuration(90L).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(120L).start();
                break;
            default:
                break;
        }
        return false;
    }
}
