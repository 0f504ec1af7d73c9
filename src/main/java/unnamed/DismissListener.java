/*
 * Runs an optional callback when a dialog is dismissed, gated by a shared Ref.BooleanRef. Because
 * the flag is held by reference, any code holding the same Ref can suppress the callback by
 * setting element to true any time before dismissal.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.DialogInterface;

import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds act the same way: the callback runs only when state.element is false and the callback
 * is non-null.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Shared with the creator; only its value at dismiss time matters, not its value at
     * construction.
     */
    public final Ref.BooleanRef state;
    public final Function0 callback;

    public DismissListener(Ref.BooleanRef booleanHolder2, Function0 valueSupplier, int kind) {
        this.kind = kind;
        this.state = booleanHolder2;
        this.callback = valueSupplier;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The branches differ only in which singleton INSTANCE they read. A null callback or a
        // true flag makes the dismissal a no-op.
        Function0 valueSupplier = this.callback;
        Ref.BooleanRef booleanHolder2 = this.state;
        switch (this.kind) {
            case 0:
                UiDialogs uiDialogs = UiDialogs.INSTANCE;
                if (!booleanHolder2.element && valueSupplier != null) {
                    valueSupplier.invoke();
                    return;
                }
                return;
            default:
                DialogKit dialogKit = DialogKit.INSTANCE;
                if (!booleanHolder2.element && valueSupplier != null) {
                    valueSupplier.invoke();
                    return;
                }
                return;
        }
    }
}
