/*
 * Pads a top view and a bottom view so their content clears the system bars, recomputed on every
 * insets dispatch. Mode 0 also keeps the bottom view above the IME using its bottom inset; any
 * other mode uses the system bars alone. Both modes return the insets unconsumed so child views
 * still receive them.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.TeacherFinancialsActivity;

public final class WindowInsetsPadder implements OnApplyWindowInsetsListener {
  public final int mode;

  public final View topView;
  public final int topPadding;

  public final View bottomView;
  public final int bottomPadding;

  public WindowInsetsPadder(View topView, int topPadding, View bottomView, int bottomPadding, int mode) {
    this.mode = mode;
    this.topView = topView;
    this.topPadding = topPadding;
    this.bottomView = bottomView;
    this.bottomPadding = bottomPadding;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    switch (this.mode) {
      case 0: {
        // static read that only initializes the activity class
        int marker = MediaPickerActivity.initMarker;
        WindowInsetsCompat impl = insets;
        Insets systemBars = impl.getInsets(135);
        // getClass() throws if getInsets returned null.
        systemBars.getClass();
        int imeBottom = impl.getInsets(8).bottom;
        int insetTop = systemBars.top;
        View container = this.topView;
        // Padding is the stored base plus the inset, not the current padding plus the inset, so
        // repeated dispatches don't pile up: topPadding 16 and a 48px top inset always give 64.
        container.setPadding(container.getPaddingLeft(), this.topPadding + insetTop, container.getPaddingRight(), container.getPaddingBottom());
        View buttons = this.bottomView;
        // The larger of the two bottom insets is used rather than their sum: bars 42, IME 700 and
        // bottomPadding 16 give 716, and 58 once the IME inset drops to 0.
        buttons.setPadding(buttons.getPaddingLeft(), buttons.getPaddingTop(), buttons.getPaddingRight(), Math.max(systemBars.bottom, imeBottom) + this.bottomPadding);
        return insets;
      }
      default: {
        // static read that only initializes the activity class
        int marker = TeacherFinancialsActivity.initMarker;
        Insets systemBars = insets.getInsets(135);
        systemBars.getClass();
        int insetTop = systemBars.top;
        View container = this.topView;
        container.setPadding(container.getPaddingLeft(), this.topPadding + insetTop, container.getPaddingRight(), container.getPaddingBottom());
        View buttons = this.bottomView;
        // This mode ignores the IME, so bottom padding is the base plus the bar inset only.
        buttons.setPadding(buttons.getPaddingLeft(), buttons.getPaddingTop(), buttons.getPaddingRight(), this.bottomPadding + systemBars.bottom);
        return insets;
      }
    }
  }
}
