package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a wrapped task as a no-argument callback: a confirmation's "yes" (kind 27: a support
 * group message action, NavigateAction) or a live mark's "saved" (kind 2: ChatActionTask). The
 * task may be a Runnable or a Function0.
 */
public final class CallbackWrapper implements Function0<Unit> {
    public final int kind;
    public final Object task;

    public CallbackWrapper(int kind, Object task) {
        this.kind = kind;
        this.task = task;
    }

    public CallbackWrapper(Object task, int kind) {
        this(kind, task);
    }

    @Override
    public Unit invoke() {
        if (task instanceof Runnable) {
            ((Runnable) task).run();
        } else if (task instanceof Function0) {
            ((Function0<?>) task).invoke();
        }
        return Unit.INSTANCE;
    }
}
