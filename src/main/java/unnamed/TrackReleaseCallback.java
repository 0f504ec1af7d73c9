package unnamed;

import com.welvilin.resalaty.LessonSwipeTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a committed swipe of LessonSwipeTrack has settled: kind 0 (toward the end label) fires
 * the track's end action, kind 1 (leftward) its extend action.
 */
public final class TrackReleaseCallback implements Function0 {
    public final LessonSwipeTrack track;
    public final int kind;

    public TrackReleaseCallback(LessonSwipeTrack track, int kind) {
        this.track = track;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            LessonSwipeTrack.notifyEnd(track);
        } else {
            LessonSwipeTrack.notifyExtend(track);
        }
        return Unit.INSTANCE;
    }
}
