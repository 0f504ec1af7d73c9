package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Receives the page a pager settled on. Kind 1 (share sheet preview) stores it as the selected
 * file, which the share, print and save actions then read.
 */
public final class PageSelector implements Function1<Integer, Unit> {
    public final Ref.IntRef selected;
    public final int kind;

    public PageSelector(Ref.IntRef selected, int kind) {
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer position) {
        selected.element = position;
        return Unit.INSTANCE;
    }
}
