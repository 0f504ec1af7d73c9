/*
 * Deferred call that reloads statements on a ProgressStatementActivity for a stored index and
 * flag, then returns the shared UnitResult.
 */
package unnamed;

import com.welvilin.resalaty.ProgressStatementActivity;
import kotlin.jvm.functions.Function0;

public final class ProgressAction implements Function0 {
    public final int kind;
    public final ProgressStatementActivity activity;
    public final int index;
    public final boolean flag;

    /**
     * Arguments arrive as activity, index, flag and kind, so the kind is the last parameter, not
     * the first.
     */
    public ProgressAction(ProgressStatementActivity progressActivity, int i, boolean z, int i2) {
        this.kind = i2;
        this.activity = progressActivity;
        this.index = i;
        this.flag = z;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitResult unit = UnitResult.INSTANCE;
        boolean force = this.flag;
        int index = this.index;
        ProgressStatementActivity activity = this.activity;
        // Both kinds make the same loadStatements(index, flag) call, so kind does not change the
        // outcome.
        switch (i) {
            case 0:
                ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
                activity.loadStatements(index, force);
                return unit;
            default:
                ProgressStatementActivity.Companion companion2 = ProgressStatementActivity.Companion;
                activity.loadStatements(index, force);
                return unit;
        }
    }
}
