package unnamed;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * DialogKit's confirm dialog buttons (index 0 = primary, 1 = secondary): after the button's own
 * action, marks the dialog as closed by a button (so its dismiss action does not run) and closes it.
 */
public final class DialogButtonListener implements Function0<Unit> {
    public final Ref.BooleanRef closedByButton;
    public final Dialog dialog;
    public final int index;

    public DialogButtonListener(Ref.BooleanRef closedByButton, Dialog dialog, int index) {
        this.closedByButton = closedByButton;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        closedByButton.element = true;
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
