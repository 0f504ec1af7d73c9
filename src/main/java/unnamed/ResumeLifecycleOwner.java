/*
 * Process-wide lifecycle owner kept as one static instance. Activity callbacks update the started
 * and resumed counters, and the registry dispatches lifecycle events based on them. Pause work is
 * held in a runnable on the handler, and the resume path removes that runnable when it is still
 * pending.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ResumeLifecycleOwner implements LifecycleOwner
{
    public static final ResumeLifecycleOwner instance = new ResumeLifecycleOwner();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    public boolean resumeFirstTime = true;
    public boolean pauseFirstTime = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final RunnableTask pauseRunnable = new RunnableTask(29, this);
    public final ControllerHolder stopRunnable = new ControllerHolder(19, this);

    @Override
    public final Lifecycle getLifecycle() {
        return registry;
    }

    public final void activityResumed() {
        resumedCount++;
        // Only the transition from zero to one resumed activity acts; further resumes just raise
        // the count.
        if (resumedCount == 1) {
            // ON_RESUME is dispatched directly only the first time. Later transitions instead
            // cancel a pause still waiting on the handler, which must be set by then or getClass
            // throws.
            if (this.resumeFirstTime) {
                this.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.resumeFirstTime = false;
            }
            else {
                final Handler handler = this.handler;
                handler.getClass();
                handler.removeCallbacks(this.pauseRunnable);
            }
        }
    }
}
