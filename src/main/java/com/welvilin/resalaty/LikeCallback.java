package com.welvilin.resalaty;

import android.graphics.drawable.Drawable;
import android.view.View;

import unnamed.Payload2;
import unnamed.Session;
import unnamed.StateListener;

/**
 * LikeCallback: fade out pulse animation callback.
 */
public final class LikeCallback implements StateListener {
    final AnnouncementAdapter adapter;
    final AnnouncementAdapter.AnnouncementViewHolder holder;

    public LikeCallback(AnnouncementAdapter adapter, AnnouncementAdapter.AnnouncementViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Success and failure end the same way, with the holder's pulse fading out after the request
     * settles.
     */
    @Override
    public final void onResult(Session call, Payload2 response) {
        // Throws NullPointerException on a null response before any view work.
        response.getClass();
        View pulse = holder.getPulse();
        AnnouncementAdapter.fadeOutPulse(pulse);
    }

    @Override
    public final void onEvent(Object call, int err, Object t) {
        Drawable d = (Drawable) call;
        // Throws NullPointerException on a null t before the pulse is touched.
        t.getClass();
        View pulse = holder.getPulse();
        AnnouncementAdapter.fadeOutPulse(pulse);
    }
}
