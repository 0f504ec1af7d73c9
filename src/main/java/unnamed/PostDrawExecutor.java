/*
 * Executor that defers a task to a draw pass. execute stores the task and then either forces a
 * redraw or posts a TaskRunnable6 to the next animation frame; onDraw runs and clears the stored
 * task; run detaches this draw listener. Detaching is posted when a task runs after the activity
 * has reported fully drawn, or when a draw with no task arrives after the deadline.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs a task on the next draw of the activity's window and stops listening for draws once the
 * activity has reported itself fully drawn or ten seconds have passed.
 */
public final class PostDrawExecutor implements TaskExecutor, ViewTreeObserver.OnDrawListener, Runnable {
    public final androidx.fragment.app.FragmentActivity activity;
    public final long deadline;
    public Runnable pending;
    public boolean drawn;

    public PostDrawExecutor(androidx.fragment.app.FragmentActivity activity) {
        this.activity = activity;
        // Measured on the uptime clock, so the ten seconds do not count time the device spends in
        // deep sleep.
        this.deadline = SystemClock.uptimeMillis() + 10000L;
    }

    @Override
    public void execute(Runnable runnable) {
        this.pending = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        if (this.drawn) {
            // invalidate must run on the UI thread, so any other thread uses postInvalidate
            // instead.
            if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.postInvalidate();
                return;
            } else {
                decorView.invalidate();
                return;
            }
        }
        decorView.postOnAnimation(new TaskRunnable6(8, this));
    }

    @Override
    public void onDraw() {
        Runnable runnable = this.pending;
        if (runnable != null) {
            runnable.run();
            this.pending = null;
            boolean reported = this.activity.getFullyDrawnReporter().isFullyDrawnReported();
            if (reported) {
                this.drawn = false;
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.drawn = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
