/*
 * Glide listener that, when an image for a media row finishes loading, hands the drawable's
 * intrinsic width and height to the owning overlay so it can update the view's aspect ratio. The
 * update happens only if the row's media view is still tagged with the URL this load was started
 * for. Failures are ignored, and both callbacks return false so Glide goes on with its normal
 * handling of the result.
 */
package com.welvilin.resalaty;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadCallback2 implements RequestListener {

    public ImageLoadCallback2(@NonNull MediaGroupOverlay.MediaAdapter.MediaViewHolder holder, @NonNull String url, @NonNull MediaGroupOverlay owner) {
        this.holder = holder;
        this.url = url;
        this.owner = owner;
    }

    /**
     * The URL is kept to compare with the view's tag, because a recycled holder may already be
     * showing a different URL by the time this load completes.
     */
    final MediaGroupOverlay.MediaAdapter.MediaViewHolder holder; final String url; final MediaGroupOverlay owner;

    @Override
        public boolean onLoadFailed(GlideException session, Object model, Target payload2, boolean isFirstResource) {
            // لا إجراء هنا.
            return false;
         }

    @Override
        public boolean onResourceReady(Object resource, Object extra, Target target, DataSource code, boolean isFirstResource) {
        Drawable d = (Drawable)resource;
            // اضبط النسبة فقط إن كان العنصر ما زال يعرض الرابط نفسه
            if (Intrinsics.areEqual(holder.getMediaView().getTag(), url)) {
                owner.updateAspectRatio(holder.getMediaView(), d.getIntrinsicWidth(), d.getIntrinsicHeight());}
        // Returning false leaves Glide to place the drawable into the target itself.
        return false;
        }
    }
