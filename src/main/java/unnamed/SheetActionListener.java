package unnamed;

import com.welvilin.resalaty.UiDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A sheet button's action: closes the sheet, then runs the confirmed action (kind 2: the call
 * sheet's "call" button).
 */
public final class SheetActionListener implements Function0<Unit> {
    public final UiDialogs.SheetHolder sheet;
    public final Function0 action;
    public final int kind;

    public SheetActionListener(UiDialogs.SheetHolder sheet, Function0 action, int kind) {
        this.sheet = sheet;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        // The sheet closes first, so the action's own UI (the dialer) is not covered by it.
        sheet.getDialog().dismiss();
        action.invoke();
        return Unit.INSTANCE;
    }
}
