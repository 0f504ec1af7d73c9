/*
 * Adapts one VideoPlayerActivity action into a Kotlin single-argument function, chosen by the
 * action code fixed at construction, so the same class can serve as several different callbacks.
 * Each call forwards its argument, cast to the type that action needs, and returns Unit.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.List;

public final class VideoPlayerActionHandler implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerActionHandler(VideoPlayerActivity videoPlayerActivity, int action) {
        this.action = action;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final Object invoke(Object it) {
        // A wrong argument type throws ClassCastException at the cast. Case 7 ignores its
        // argument, and any code outside 0 to 7, such as 8 or -1, lands in default and seeks to
        // the chapter given as an Integer.
        switch (this.action) {
            case 0:
                VideoPlayerActivity.setAutoHideSuspended(this.activity, (Boolean) it);
                return kotlin.Unit.INSTANCE;
            case 1:
                VideoPlayerActivity.updatePosition(this.activity, (Long) it);
                return kotlin.Unit.INSTANCE;
            case 2:
                VideoPlayerActivity.seekTo(this.activity, (Long) it);
                return kotlin.Unit.INSTANCE;
            case 3:
                VideoPlayerActivity.seekAndKeepTick(this.activity, (Long) it);
                return kotlin.Unit.INSTANCE;
            case 4:
                VideoPlayerActivity.setPlaying(this.activity, (Boolean) it);
                return kotlin.Unit.INSTANCE;
            case 5:
                VideoPlayerActivity.setMarks(this.activity, (List) it);
                return kotlin.Unit.INSTANCE;
            case 6:
                VideoPlayerActivity.retryPlayback(this.activity, (TextView) it);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.activity.dismissCheckpoint();
                return kotlin.Unit.INSTANCE;
            default:
                VideoPlayerActivity.seekToChapter(this.activity, (Integer) it);
                return kotlin.Unit.INSTANCE;
        }
    }
}
