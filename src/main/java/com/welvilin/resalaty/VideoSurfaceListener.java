/*
 * Starts playback of a gallery video once its TextureView surface exists, passing the activity,
 * URL, page holder and surface to MediaGalleryActivity.startVideo.
 */
package com.welvilin.resalaty;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    final MediaGalleryActivity activity;
    final String url;
    final MediaGalleryActivity.GalleryAdapter.PageHolder holder;

    public VideoSurfaceListener(MediaGalleryActivity mediaGalleryActivity, String url, MediaGalleryActivity.GalleryAdapter.PageHolder pageHolder) {
        this.activity = mediaGalleryActivity;
        this.url = url;
        this.holder = pageHolder;
    }

    /**
     * Video starts here because the surface to render into exists only from this callback on.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        MediaGalleryActivity.startVideo(this.activity, this.url, this.holder, surface);
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
