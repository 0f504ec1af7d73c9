package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessageAdapter;

/**
 * Long-click listener whose every variant returns true. Under the View.OnLongClickListener
 * contract this marks the long press as consumed, so the view does no further default handling.
 * The variant does not change the result.
 */
public final class LongClickHandler implements View.OnLongClickListener {
    public final int variant;

    public LongClickHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean onLongClick(View it) {
        switch (this.variant) {
            case 0:
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                return true;
            default:
                MessageAdapter.Companion companion2 = MessageAdapter.Companion;
                return true;
        }
    }
}
