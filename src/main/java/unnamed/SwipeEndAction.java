package unnamed;

import android.content.Context;

import com.welvilin.resalaty.CalendarPicker;

import kotlin.jvm.internal.Ref;

/**
 * End of a month swipe in the date picker: after the grid slid out, moves the shown month one step
 * (a rightward swipe, dr 1, goes forward in the right-to-left layout), redraws, and slides the grid
 * back in from the other side.
 */
public final class SwipeEndAction implements Runnable {
    final int dr;
    final SwipeDismissLayout view;
    final Integer minKey;
    final Integer maxKey;
    final Ref.IntRef viewY;
    final Ref.IntRef viewM;
    final Ref.ObjectRef render;
    final Context context;

    public SwipeEndAction(int dr, SwipeDismissLayout view, Integer minKey, Integer maxKey, Ref.IntRef viewY, Ref.IntRef viewM, Ref.ObjectRef render, Context context) {
        this.dr = dr;
        this.view = view;
        this.minKey = minKey;
        this.maxKey = maxKey;
        this.viewY = viewY;
        this.viewM = viewM;
        this.render = render;
        this.context = context;
    }

    @Override
    public void run() {
        CalendarPicker.shiftMonth(minKey, maxKey, viewY, viewM, render, dr);
        view.setTranslationX((float) dr * CalendarPicker.dp(24, context));
        view.animate().translationX(0.0f).alpha(1.0f).setDuration(120L).start();
    }
}
