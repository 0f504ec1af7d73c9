/*
 * Wraps one BottomSheetDialog and an int selector as a no-argument Kotlin function, so several
 * callers can share one class and choose the behaviour by the number they pass when constructing
 * it.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.AnimationConfig;
import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.DialogOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One action type shared by several callers, with `which` choosing the branch. Every branch except
 * 1 dismisses the dialog and returns Unit.INSTANCE. Branch 1 only reports whether the dialog is showing.
 */
public final class DialogDismissAction implements Function0 {
    /**
     * Any value outside 0 to 6, negatives included, takes the default branch, and that branch also
     * dismisses.
     */
    public final int which;
    public final BottomSheetDialog dialog;

    @Override
    public final Object invoke() {
        int which = this.which;
        Unit unit = Unit.INSTANCE;
        // Every branch acts on this one dialog instance, so the selector changes only the action
        // and never which dialog is affected.
        BottomSheetDialog progressDialog = this.dialog;
        switch (which) {
            case 0:
                AnimationConfig this_apply = AnimationConfig.INSTANCE;
                progressDialog.dismiss();
                break;
            case 1:
                AnimationConfig this_apply2 = AnimationConfig.INSTANCE;
                // This is the only branch that returns a Boolean instead of Unit.INSTANCE.
                return Boolean.valueOf(progressDialog.isShowing());
            case 2:
                DialogKit this_apply3 = DialogKit.INSTANCE;
                progressDialog.dismiss();
                break;
            case 3:
                DialogKit this_apply4 = DialogKit.INSTANCE;
                progressDialog.dismiss();
                break;
            case 4:
                DialogKit this_apply5 = DialogKit.INSTANCE;
                progressDialog.dismiss();
                break;
            case 5:
                DialogKit this_apply6 = DialogKit.INSTANCE;
                progressDialog.dismiss();
                break;
            case 6:
                DialogKit this_apply7 = DialogKit.INSTANCE;
                progressDialog.dismiss();
                break;
            default:
                DialogOwner.Companion companion = DialogOwner.Companion;
                progressDialog.dismiss();
                break;
        }
        return unit;
    }

    public DialogDismissAction(BottomSheetDialog progressDialog, int which) {
        this.which = which;
        this.dialog = progressDialog;
    }
}
