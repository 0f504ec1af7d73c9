/*
 * Glide request listener that fades out a holder's pulse view when an image request ends, whether
 * the load failed or succeeded.
 */
package com.welvilin.resalaty;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * LikeCallback: fade out pulse animation callback.
 */
public final class LikeCallback implements RequestListener {
    final AnnouncementAdapter adapter;
    final AnnouncementAdapter.AnnouncementViewHolder holder;

    public LikeCallback(AnnouncementAdapter adapter, AnnouncementAdapter.AnnouncementViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Returns false so Glide still applies its own failure handling, such as an error drawable,
     * after the pulse is faded.
     */
    @Override
    public final boolean onLoadFailed(GlideException call, Object model, Target response, boolean isFirstResource) {
        response.getClass();
        View pulse = holder.getPulse();
        AnnouncementAdapter.fadeOutPulse(pulse);
        return false;
    }

    /**
     * Also returns false, leaving Glide to set the ready drawable on its target; the pulse is
     * looked up from the holder when the load completes.
     */
    @Override
    public final boolean onResourceReady(Object call, Object t, Target target, DataSource err, boolean isFirstResource) {
        Drawable d = (Drawable) call;
        t.getClass();
        View pulse = holder.getPulse();
        AnnouncementAdapter.fadeOutPulse(pulse);
        return false;
    }
}
