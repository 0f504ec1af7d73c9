package unnamed;

import com.welvilin.resalaty.StudyHoursActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A () -> Unit that reloads a screen's data; kind 2 reloads StudyHoursActivity's study log (the
 * undo of a swiped self-study row, which was only removed locally).
 */
public final class ReloadAction implements Function0<Unit> {
    public final Object target;
    public final int kind;

    public ReloadAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            default:
                StudyHoursActivity activity = (StudyHoursActivity) target;
                if (!activity.isFinishing() && !activity.isDestroyed()) activity.loadStudyLog();
                return Unit.INSTANCE;
        }
    }
}
