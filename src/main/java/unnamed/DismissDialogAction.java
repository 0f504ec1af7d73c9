/*
 * A Function0 that, when invoked, dismisses the dialog held by its SheetHolder and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    public final int index;
    public final com.welvilin.resalaty.UiDialogs.SheetHolder dialogHolder;

    public DismissDialogAction(com.welvilin.resalaty.UiDialogs.SheetHolder dialogHolder, int index) {
        this.index = index;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every index, including values above 2, runs the same steps, so the index never changes
        // the outcome.
        switch (index) {
            case 0:
                // Calling getClass on UiDialogs.INSTANCE throws if INSTANCE is null, so the
                // dismissal runs only when it exists.
                com.welvilin.resalaty.UiDialogs.INSTANCE.getClass();
                dialogHolder.getDialog().dismiss();
                return unit;
            case 1:
                com.welvilin.resalaty.UiDialogs.INSTANCE.getClass();
                dialogHolder.getDialog().dismiss();
                return unit;
            case 2:
                com.welvilin.resalaty.UiDialogs.INSTANCE.getClass();
                dialogHolder.getDialog().dismiss();
                return unit;
            default:
                com.welvilin.resalaty.UiDialogs.INSTANCE.getClass();
                dialogHolder.getDialog().dismiss();
                return unit;
        }
    }
}
