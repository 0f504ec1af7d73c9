package unnamed;

import java.util.function.Predicate;
import kotlin.jvm.functions.Function1;

/** Adapts a Kotlin predicate (returning a Boolean) to java.util.function.Predicate for removeIf. */
public final class RemovalPredicate implements Predicate {
    private final Function1 function;

    public RemovalPredicate(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean test(Object obj) {
        return ((Boolean) this.function.invoke(obj)).booleanValue();
    }
}
