package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.FlagSpinner;

/**
 * Keeps a text view's flag animation tied to its window: attaching starts the ticker again (when
 * the text has flag spans), detaching drops the view from the ticking set so it can restart.
 */
public final class TickerAttachListener implements View.OnAttachStateChangeListener {
    public final TextView view;

    public TickerAttachListener(TextView view) {
        this.view = view;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        FlagSpinner.attachTicker(view);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        FlagSpinner.getTicking().remove(view);
    }
}
