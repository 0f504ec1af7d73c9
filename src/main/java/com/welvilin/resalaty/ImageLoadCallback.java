/*
 * Glide listener for a chat message image that checks the loaded drawable's size once it is ready.
 * If MessageAdapter.checkDimensions accepts the size for this URL, it posts a TaskRunnable7 for
 * the message on the image view. Both callbacks return false, so Glide still delivers the image or
 * the error to its target as usual.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.ChatMessageData;
import unnamed.TaskRunnable7;

public final class ImageLoadCallback implements RequestListener {
    final MessageAdapter adapter;
    final Context ctx;
    final String fullUrl;
    final ImageView imageView;
    final ChatMessageData message;

    @Override
    public final boolean onLoadFailed(GlideException session, Object model, Target payload, boolean isFirstResource) {
        // Only checks that the target is non-null. Returning false leaves the failure handling to
        // Glide.
        payload.getClass();
        return false;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // resource must be a Drawable, or the cast throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        // Fails fast if the model is null.
        model.getClass();
        // A null dataSource ends in a NullPointerException from throw null.
        if (dataSource == null) {
            throw null;
        }
        MessageAdapter adapter1 = adapter;
        Context context = ctx;
        context.getClass();
        String url = fullUrl;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        MessageAdapter.Companion companion = MessageAdapter.Companion;
        adapter1.getClass();
        // Uses the intrinsic size, which a drawable without a fixed size reports as -1, together
        // with the context and the full URL.
        if (MessageAdapter.checkDimensions(intrinsicWidth, intrinsicHeight, context, url)) {
            View view = imageView;
            MessageAdapter adapter2 = adapter;
            ChatMessageData msg = message;
            // The follow-up is posted to the view's queue instead of running inside Glide's
            // callback.
            view.post(new TaskRunnable7(adapter2, 1, msg));
        }
        return false;
    }

    public ImageLoadCallback(final MessageAdapter adapter, final Context ctx, final String fullUrl, final ImageView imageView, final ChatMessageData message) {
        this.adapter = adapter;
        this.ctx = ctx;
        this.fullUrl = fullUrl;
        this.imageView = imageView;
        this.message = message;
    }
}
