package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DismissAction: the confirm action of an information dialog (kind 3: the settings' crash-report
 * explanation). The dialog closes itself on the button, so there is nothing more to do.
 */
public final class DismissAction implements Function0<Unit> {
    public final int kind;

    public DismissAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
