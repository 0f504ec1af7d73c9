/*
 * During RecyclerView drawing, passes the canvas, the target view and its horizontal translation
 * to the draw callback, but only while the target is shifted and a callback is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TranslationDecorator extends ItemDecoration {
  final View target;
  final TwoArgSuspendFunction draw;

  public TranslationDecorator(View target, TwoArgSuspendFunction draw) {
    this.target = target;
    this.draw = draw;
  }

  @Override
  public final void onDraw(Canvas c, RecyclerView parent, RecyclerState state) {
    // These getClass() calls act as null checks on the canvas and the state.
    c.getClass();
    state.getClass();
    float translationX = target.getTranslationX();
    if (translationX != 0.0F) {
      TwoArgSuspendFunction callback = draw;
      if (callback != null) {
        callback.invoke(c, target, translationX);
      }
    }
  }
}
