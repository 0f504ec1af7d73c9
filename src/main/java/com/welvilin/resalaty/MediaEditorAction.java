/*
 * Acts as a single callback whose behaviour is chosen by mode. In mode 0 the payload is a list of
 * quality strings and the argument is an index: the chosen quality is set on the uri's video edit
 * and the toolbar is refreshed. In any other mode the payload is a VideoTextureView and the
 * argument a MediaPlayer. The player is set to loop and stored in the activity's player map under
 * the uri string. The view then seeks to the trim start, the volume is applied and playback
 * starts. Both paths return Unit.
 */
package com.welvilin.resalaty;

import android.media.MediaPlayer;
import android.net.Uri;

import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.VideoTextureView;
import kotlin.Unit;

public final class MediaEditorAction implements Function1 {
    public final int mode;
    public final MediaEditorActivity activity;
    public final Object payload;
    public final Uri uri;

    public MediaEditorAction(MediaEditorActivity activity, Uri uri, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.uri = uri;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        int which = mode;
        Unit unit = Unit.INSTANCE;
        Uri uri = this.uri;
        MediaEditorActivity mediaEditorActivity = activity;
        switch (which) {
            case 0:

                int requestCode = MediaEditorActivity.requestCode;
                // The argument must be an Integer that is a valid index into the list. Otherwise
                // the cast or get throws.
                mediaEditorActivity.getVideoEdit(uri).setQuality((String) ((List) payload).get((Integer) arg));
                mediaEditorActivity.refreshToolbar();
                return unit;
            default:
                VideoTextureView videoTextureView = (VideoTextureView) payload;
                MediaPlayer mediaPlayer = (MediaPlayer) arg;
                mediaPlayer.getClass();
                mediaPlayer.setLooping(true);
                MediaEditorActivity.getPlayerMap(mediaEditorActivity).put(uri.toString(), mediaPlayer);
                MediaEditorActivity.VideoEdit videoEdit = mediaEditorActivity.getVideoEdit(uri);
                // A start of 0 means no seek; the start value is narrowed to int for seekTo.
                if (videoEdit.getStart() > 0) {
                    videoTextureView.seekTo((int) videoEdit.getStart());
                }
                mediaEditorActivity.applyVideoVolume(uri);
                videoTextureView.startPlayback();
                return unit;
        }
    }

}
