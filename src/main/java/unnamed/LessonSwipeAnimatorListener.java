/*
 * Routes each animation frame to one of three static LessonSwipeTrack update methods, chosen by
 * the kind given at construction, so one listener class can serve several animators on the same
 * track.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welvilin.resalaty.LessonSwipeTrack;

public final class LessonSwipeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final LessonSwipeTrack track;

   public LessonSwipeAnimatorListener(LessonSwipeTrack track, int kind) {
      this.kind = kind;
      this.track = track;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int kind = this.kind;
      LessonSwipeTrack track = this.track;
      switch (kind) {
         case 0:
            LessonSwipeTrack.updateJigAnimation(track, animator);
            break;
         case 1:
            LessonSwipeTrack.onDragAnimationUpdate(track, animator);
            break;
         // Any kind other than 0 or 1 falls through to the settle update.
         default:
            LessonSwipeTrack.onDragSettleUpdate(track, animator);
      }

   }
}
