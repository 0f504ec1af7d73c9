/*
 * When a touch scroll starts on the list, runs the popup owner's pending scroll runnable at once
 * instead of waiting for the handler.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener
    implements AbsListView.OnScrollListener
{

    public PopupScrollListener(PopupOwner popupowner)
    {
        this.owner = popupowner;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i)
    {
        PopupRunnable popuprunnable = this.owner.scrollRunnable;
        PopupWindow popupwindow = this.owner.popupWindow;
        // State 1 is SCROLL_STATE_TOUCH_SCROLL. Input method mode 2 is INPUT_METHOD_NOT_NEEDED,
        // and in that mode nothing is done.
        if(i == 1)
        {
            if(popupwindow.getInputMethodMode() == 2)
            {
                return;
            }
            if(popupwindow.getContentView() != null)
            {
                // Removing the queued copy first keeps the runnable from running a second time
                // later.
                this.owner.handler.removeCallbacks(popuprunnable);
                popuprunnable.run();
            }
        }
    }

    public final PopupOwner owner;
}
