package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.welvilin.resalaty.MediaGroupOverlay;

/**
 * What runs once a closing fade ends, picked by kind. Kind 1 detaches the media group overlay and
 * reports it closed; kind 2 removes a faded-out view (the message editor's overlay) from its
 * parent.
 */
public final class EndActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public EndActionRunnable(int kind, MediaGroupOverlay overlay) {
        this.kind = kind;
        this.target = overlay;
    }

    public EndActionRunnable(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                MediaGroupOverlay.removeOverlay((MediaGroupOverlay) target);
                return;
            default:
                View view = (View) target;
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
        }
    }
}
