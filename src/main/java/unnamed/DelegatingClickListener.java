/*
 * Forwards a click to a stored TextView by calling its performClick, which runs that view's own
 * click handling. Both selector values end in the same performClick call. They differ only in
 * which activity class has a static field read first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.CallHistoryActivity;
import com.welvilin.resalaty.MainActivity;

public final class DelegatingClickListener implements View.OnClickListener {

    public final int selector;
    public final TextView target;

    public DelegatingClickListener(TextView textView, int selector) {
        this.selector = selector;
        this.target = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                int i = CallHistoryActivity.ZERO;
                this.target.performClick();
                return;
            default:
                MainActivity.Companion companion = MainActivity.Companion;
                this.target.performClick();
                return;
        }
    }
}
