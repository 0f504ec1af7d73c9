package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Tracks, for the background-work scheduler, whether the constraints of its work specs hold:
 * each controller watches one kind of device state and reports through listener (a
 * ConstraintListener) under lock. It also carries the main-thread handler and executor the
 * trackers post their updates on.
 */
public final class ConstraintController2 {
    public final Object lock = new Object();
    public final Object listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor(1, this);
    public final ArrayList controllers = new ArrayList();

    /**
     * trackers: the ConstraintControllers to consult (an Iterable of them, or none when null).
     */
    public ConstraintController2(Object trackers, Object listener) {
        this.listener = listener;
        if (trackers instanceof Iterable) {
            for (Object controller : (Iterable) trackers) {
                if (controller instanceof ConstraintController) {
                    this.controllers.add(controller);
                }
            }
        }
    }

    /**
     * Makes workSpecs the set being tracked: every controller drops its reporting target, takes
     * the specs that concern it, then reports to this tracker again.
     */
    public final void replaceSpecs(Iterable workSpecs) {
        synchronized (this.lock) {
            for (Object c : this.controllers) {
                ConstraintController controller = (ConstraintController) c;
                if (controller.tracker != null) {
                    controller.tracker = null;
                    controller.handleConstraints(null, controller.state);
                }
            }
            for (Object c : this.controllers) {
                ((ConstraintController) c).updateCandidates(workSpecs);
            }
            for (Object c : this.controllers) {
                ConstraintController controller = (ConstraintController) c;
                if (controller.tracker != this) {
                    controller.tracker = this;
                    controller.handleConstraints(this, controller.state);
                }
            }
        }
    }

    /**
     * True when no controller holds the spec with this id back: a controller holds it back when
     * it tracks the spec and its current state fails the constraint.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (this.lock) {
            for (Object c : this.controllers) {
                ConstraintController controller = (ConstraintController) c;
                Object state = controller.state;
                if (state != null && controller.isStateEligible(state) && controller.matchedIds.contains(workSpecId)) {
                    ResourceTagFormatter.getLogger().log(ConstraintsLog.TAG, "Work " + workSpecId + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }
}
