package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** End action of a list intro that needs no follow-up. */
public final class IntroEndAction implements Function0<Unit> {
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
