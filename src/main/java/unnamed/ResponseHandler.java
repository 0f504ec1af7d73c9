package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A ReloadCallback failure handler that reports nothing. SupportSessionsActivity loads its settings
 * and its sessions together and passes this (kind 5) for the settings request only, so a lost
 * connection is reported once, by the sessions request, and the toggles keep what they showed.
 */
public final class ResponseHandler implements Function0<Unit> {
    public final int kind;

    public ResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
