package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A dialog button action: kind 11 hands the edited value (e.g. the toggles array) to the listener. */
public final class ListenerDialogButton implements Function0<Unit> {
    private final Function1 listener;
    private final int kind;
    private final Object value;

    public ListenerDialogButton(Function1 listener, int kind, Object value) {
        this.listener = listener;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            default:
                listener.invoke(value);
                return Unit.INSTANCE;
        }
    }
}
