package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Small UI-thread jobs posted to a view or an activity; kind picks the job, target and value are
 * what it works on.
 */
public final class DispatchRunnable4 implements Runnable {
    private final Object target;
    private final int kind;
    private final Object value;

    public DispatchRunnable4(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The offline banner has slid away: take it out of its container.
                ((ViewGroup) target).removeView((View) value);
                return;
            case 5:
                ((TextView) target).setText((CharSequence) value);
                return;
            case 10: {
                // A finished download: the callback gets whether it worked and, if not, why
                // (an empty reason means it was cancelled).
                String error = (String) ((Ref.ObjectRef<?>) value).element;
                ((Function2<Object, Object, ?>) target).invoke(error == null, error);
                return;
            }
            case 19: {
                // The view starts where the source was on screen and glides into place.
                View view = (View) target;
                int[] from = (int[]) value;
                int[] to = new int[2];
                view.getLocationOnScreen(to);
                view.setTranslationX(from[0] - to[0]);
                view.setTranslationY(from[1] - to[1]);
                view.animate().translationX(0f).translationY(0f).setDuration(220L).start();
                return;
            }
            // Two kinds wait for classes still out of the build: 4 (SwitchRunnable) reads a PDF
            // page's text aloud, PdfViewerActivity.speakPageText(activity, text); 18
            // (ActivityLifecycleTracker) shows the tour's overlay on the screen its step belongs
            // to, SpotlightTour.attachOverlay(activity, screen).
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
