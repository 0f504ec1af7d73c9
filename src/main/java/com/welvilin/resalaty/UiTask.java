/*
 * Runs one of three deferred jobs chosen by kind, casting target and payload to the types that job
 * needs. Kind 0 refreshes an AutoExamItemHolder's count from a list's size, and kind 1 has a
 * size-limited evictor evict spans from a cache. Every other kind fits a VideoTextureView to its
 * parent after a rotation. A kind paired with the wrong target or payload type fails with a
 * ClassCastException when run.
 */
package com.welvilin.resalaty;

import android.view.View;

import java.util.List;

import androidx.media3.datasource.cache.Cache;
import unnamed.VideoTextureView;

public final class UiTask implements Runnable {
    public final int kind;
    public final java.lang.Object payload;
    public final java.lang.Object target;

    public UiTask(java.lang.Object target, int kind, java.lang.Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0:
                ((AutoExamActivity.AutoExamItemHolder) target).updateCount(((List) payload).size());
                return;
            case 1: {
                MediaCache.SizeLimitedEvictor evictor = (MediaCache.SizeLimitedEvictor) target;
                Cache span = (Cache) payload;
                MediaCache cache = MediaCache.INSTANCE;
                try {
                    // Any exception from the eviction is swallowed, so run returns normally.
                    evictor.evictSpans(span, 0L);
                } catch (Exception ignored) {
                }
                return;
            }
            default:
                VideoTextureView videoTextureView = (VideoTextureView) target;
                MediaEditorActivity.VideoEdit videoEdit = (MediaEditorActivity.VideoEdit) payload;
                int code = MediaEditorActivity.requestCode;
                View view = videoTextureView.getParent() instanceof View ? (View) videoTextureView.getParent() : null;
                if (view != null) {
                    videoTextureView.setRotation(videoEdit.getRotation());
                    float f = 1.0f;
                    // When turned sideways, shrink so the rotated view still fits its parent.
                    if (videoEdit.getRotation() % 180 != 0 && videoTextureView.getWidth() > 0 && videoTextureView.getHeight() > 0) {
                        // Example: a 1080x608 view turned 90 degrees inside a 1080x608 parent
                        // gives min(1080/608, 608/1080) = 0.563, so the rotated view shows at
                        // about 342x608 and fits. A ratio above 1 keeps the scale at 1, so the
                        // view is never enlarged.
                        float min = Math.min((float) view.getWidth() / videoTextureView.getHeight(), (float) view.getHeight() / videoTextureView.getWidth());
                        if (min <= 1.0f) {
                            f = min;
                        }
                    }
                    // The scale goes back to 1 for 0 or 180 degrees, or before layout has given
                    // the view a size, which undoes any earlier shrink.
                    videoTextureView.setScaleX(f);
                    videoTextureView.setScaleY(f);
                    return;
                }
                return;
        }
    }
}
