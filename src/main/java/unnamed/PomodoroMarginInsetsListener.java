/*
 * Keeps a view inside the pomodoro screen's FrameLayout clear of the system bars by setting its
 * margins from each insets dispatch. Mode 0 pins it to the top-right with a 12dp gap; any other
 * mode pins it to the top-left with 10dp.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilin.resalaty.PomodoroActivity;

public final class PomodoroMarginInsetsListener implements androidx.core.view.OnApplyWindowInsetsListener {
  public final int mode;

  public final PomodoroActivity activity;

  public PomodoroMarginInsetsListener(PomodoroActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
    switch (this.mode) {
      case 0: {
        // static read that only initializes the activity class
        PomodoroActivity.Companion companion = PomodoroActivity.Companion;
        androidx.core.graphics.Insets systemBars = insets.getInsets(135);
        // getClass() throws if getInsets returned null.
        systemBars.getClass();
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // The view's parent must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
        // Margins are recomputed from the insets on each call rather than added to the old value,
        // so repeated dispatches don't grow them; a top inset of 63 plus dpToPx(12) returning 36
        // gives 99.
        lp.topMargin = systemBars.top + this.activity.dpToPx(12);
        lp.rightMargin = systemBars.right + this.activity.dpToPx(12);
        // Editing the params in place takes effect only after another layout pass.
        v.requestLayout();
        // Returned unconsumed so child views still receive the insets.
        return insets;
      }
      default: {
        // static read that only initializes the activity class
        PomodoroActivity.Companion companion = PomodoroActivity.Companion;
        androidx.core.graphics.Insets systemBars = insets.getInsets(135);
        systemBars.getClass();
        ViewGroup.LayoutParams layoutParams2 = v.getLayoutParams();
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) layoutParams2;
        lp2.topMargin = systemBars.top + this.activity.dpToPx(10);
        lp2.leftMargin = systemBars.left + this.activity.dpToPx(10);
        v.requestLayout();
        return insets;
      }
    }
  }
}
