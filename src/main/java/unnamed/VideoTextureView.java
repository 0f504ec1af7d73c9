/*
 * Plays a video from a Uri through a MediaPlayer drawn into this TextureView and sizes the view to
 * keep the video's aspect ratio. Playback opens only once both a Uri and a Surface exist:
 * setVideoURI and onSurfaceTextureAvailable both call openVideo, which does nothing until both are
 * set. The prepared flag gates every control call, and releasePlayer clears it. Exceptions from
 * player calls are swallowed, so control methods return quietly or fall back to defaults.
 * onPrepared, if set, receives the player once preparation finishes.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import kotlin.jvm.functions.Function1;

public final class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private Uri uri;
    private Function1 onPrepared;
    /**
     * Set only by the prepared listener and cleared by every release, so it marks a player that is
     * ready for control calls.
     */
    private boolean prepared;
    private int videoWidth;
    private int videoHeight;
    private Surface surface;
    private MediaPlayer mediaPlayer;

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
        // getClass serves only as a null check; size changes are otherwise ignored, because
        // onMeasure bases the size on the video dimensions.
        surfaceTexture.getClass();
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        surfaceTexture.getClass();
    }

    /**
     * Stores the new video size and asks for layout, so that onMeasure recomputes the fitted size.
     */
    public static final void onVideoSizeChanged(VideoTextureView videoTextureView, int width, int height) {
        videoTextureView.videoWidth = width;
        videoTextureView.videoHeight = height;
        videoTextureView.requestLayout();
    }

    /**
     * Marks the player ready, takes its size, relayouts, and only then hands the player to the
     * onPrepared callback.
     */
    public static final void onPlayerPrepared(VideoTextureView videoTextureView, MediaPlayer mediaPlayer) {
        videoTextureView.prepared = true;
        videoTextureView.videoWidth = mediaPlayer.getVideoWidth();
        videoTextureView.videoHeight = mediaPlayer.getVideoHeight();
        videoTextureView.requestLayout();
        Function1 function1 = videoTextureView.onPrepared;
        if (function1 != null) {
            function1.invoke(mediaPlayer);
        }
    }

    /**
     * True only when prepared, a player exists and it reports playing; any exception thrown by
     * isPlaying yields false.
     */
    public final boolean isVideoPlaying() {
        try {
            if (this.prepared) {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    return true;
                }
            }
        }
        catch (Exception ex) {}
        return false;
    }

    public final void openVideo() {
        Uri uri = this.uri;
        if (uri != null) {
            Surface s = this.surface;
            if (s != null) {
                // Releases any earlier player first, so only one player is ever bound to the
                // surface.
                this.releasePlayer();
                MediaPlayer p = new MediaPlayer();
                this.mediaPlayer = p;
                try {
                    p.setDataSource(this.getContext(), uri);
                    p.setSurface(s);
                    p.setOnVideoSizeChangedListener((MediaPlayer.OnVideoSizeChangedListener)((mpx, width, height) -> {
                        videoWidth = width;
                        videoHeight = height;
                        requestLayout();
                    }));
                    p.setOnPreparedListener((MediaPlayer.OnPreparedListener)((mpx) -> {
                        prepared = true;
                        videoWidth = mpx.getVideoWidth();
                        videoHeight = mpx.getVideoHeight();
                        requestLayout();
                        Function1 onPreparedListener = onPrepared;
                        if (onPreparedListener != null) {
                            onPreparedListener.invoke(mpx);
                        }
                    }));
                    // Preparation runs asynchronously, and prepared stays false until the listener
                    // above fires.
                    p.prepareAsync();
                    return;
                }
                catch (Exception ex) {
                    // A setup failure leaves no player and prepared false; a later setVideoURI or
                    // surface callback tries again.
                    this.releasePlayer();
                }
            }
        }
    }

    public final void pausePlayback() {
        try {
            // Ignored until the player is prepared, or when it throws.
            if (this.prepared) {
                MediaPlayer p = this.mediaPlayer;
                if (p != null) {
                    p.pause();
                    return;
                }
                return;
            }
        }
        catch (Exception ex) {}
    }

    public final void releasePlayer() {
        // prepared is cleared before release, so control calls stop acting even if release throws;
        // mediaPlayer is nulled in every case.
        this.prepared = false;
        try {
            MediaPlayer p = this.mediaPlayer;
            if (p != null) {
                p.release();
            }
        }
        catch (Exception ex) {}
        this.mediaPlayer = null;
    }

    public final void seekTo(int position) {
        try {
            if (!this.prepared) {
                return;
            }
            // On API 26 and later, seeking goes through ApiHelper.seekMediaPlayer with a long
            // position; older versions use MediaPlayer.seekTo(int), in milliseconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MediaPlayer p = this.mediaPlayer;
                if (p != null) {
                    ApiHelper.seekMediaPlayer(p, (long) position);
                    return;
                }
            } else {
                MediaPlayer p = this.mediaPlayer;
                if (p != null) {
                    p.seekTo(position);
                    return;
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Returns 0 when the player is unprepared, absent, or throws.
     */
    public final int getCurrentPosition() {
        try {
            if (this.prepared) {
                MediaPlayer p = this.mediaPlayer;
                if (p != null) {
                    return p.getCurrentPosition();
                }
            }
        }
        catch (Exception ex) {}
        return 0;
    }

    public final Function1 getOnPrepared() {
        return this.onPrepared;
    }

    public final void setOnPrepared(Function1 onPrepared) {
        this.onPrepared = onPrepared;
    }

    public final void startPlayback() {
        try {
            // A start before preparation is dropped rather than queued; the onPrepared callback is
            // the first point at which start takes effect.
            if (this.prepared) {
                MediaPlayer p = this.mediaPlayer;
                if (p != null) {
                    p.start();
                    return;
                }
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Fits the video inside the offered size: for 1080x1920 offered and a 1920x1080 video,
        // scale = min(0.5625, 1.78) = 0.5625, so the view measures 1080x607. A zero on either
        // side, as before preparation, takes the full offered size.
        if (this.videoWidth > 0 && this.videoHeight > 0 && width > 0 && height > 0) {
            float scale = Math.min((float)width / this.videoWidth, (float)height / this.videoHeight);
            this.setMeasuredDimension((int)(this.videoWidth * scale), (int)(this.videoHeight * scale));
        } else {
            this.setMeasuredDimension(width, height);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) {
        st.getClass();
        // Wraps the new texture in a Surface, then openVideo starts playback if a Uri is already
        // set.
        this.surface = new Surface(st);
        this.openVideo();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        st.getClass();
        // The player is released before the Surface, so it no longer draws into a released
        // surface; returning true lets TextureView release the SurfaceTexture.
        this.releasePlayer();
        Surface s = this.surface;
        if (s != null) {
            s.release();
        }
        this.surface = null;
        return true;
    }

    public final void setVideoURI(Uri uri) {
        // A null Uri throws here; a new Uri replaces the current player at once if a surface
        // exists.
        uri.getClass();
        this.uri = uri;
        this.openVideo();
    }

    public VideoTextureView(Context context) {
        super(context);
        // Registers the view as its own listener, so the surface callbacks drive openVideo and
        // release.
        setSurfaceTextureListener(this);
    }
}
