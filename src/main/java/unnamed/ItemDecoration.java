/*
 * Base RecyclerView decoration whose draw hooks do nothing. Its default offsets are all zero once
 * it confirms the view's layout params carry a view holder.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecoration {

    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerState state) {
    }

    public void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
    }

    public void getItemOffsets(Rect rect, View view) {
        ((ItemLayoutParams) view.getLayoutParams()).viewHolder.getClass();
        rect.set(0, 0, 0, 0);
    }
}
