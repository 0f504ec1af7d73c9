/*
 * Touch listener that passes events to a WeatherView's forwardTouch. Kind 0 forwards only while
 * the view is VISIBLE and otherwise reports the touch as unhandled. Any other kind always forwards
 * and returns the result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welvilin.resalaty.WeatherDialogs;
import com.welvilin.resalaty.WeatherView;
import com.welvilin.resalaty.WeatherWidget;

public final class TouchListener implements View.OnTouchListener {
    public final WeatherView weatherView;
    public final int kind;

    public TouchListener(WeatherView weatherView, int kind) {
        super();
        this.kind = kind;
        this.weatherView = weatherView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0:
                WeatherWidget widget = WeatherWidget.INSTANCE;
                if (weatherView.getVisibility() == View.VISIBLE) {
                    // A null view or event throws NullPointerException before anything is
                    // forwarded.
                    view.getClass();
                    event.getClass();
                    if (weatherView.forwardTouch(view, event)) {
                        handled = true;
                    }
                }

                return handled;
            default:
                WeatherDialogs dialogs = WeatherDialogs.INSTANCE;
                view.getClass();
                event.getClass();
                return weatherView.forwardTouch(view, event);
        }
    }
}
