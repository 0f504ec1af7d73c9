/*
 * Runnable whose kind picks its job. Kind 0 invalidates the activity's options menu. Any other
 * kind applies pending state through TransactionSuspendHandler and quietly drops two specific
 * lifecycle failures, rethrowing everything else.
 */
package unnamed;

public final class FragmentRunnable implements Runnable {
    public final androidx.fragment.app.FragmentActivity target;
    public final int kind;

    public FragmentRunnable(androidx.fragment.app.FragmentActivity wVar, int i) {
        this.kind = i;
        this.target = wVar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.invalidateOptionsMenu();
                return;
            default:
                androidx.fragment.app.FragmentActivity fragment = this.target;
                try {
                    TransactionSuspendHandler.applyPendingState(fragment);
                    return;
                } catch (IllegalStateException e) {
                    String message = e.getMessage();
                    // An action attempted after the state was saved is ignored instead of
                    // crashing, but any other IllegalStateException message propagates.
                    if (!Objects2.areEqual(message, "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e2) {
                    String message2 = e2.getMessage();
                    // Only the null FragmentHostCallback failure with exactly this message is
                    // ignored; any other NullPointerException is rethrown.
                    if (!Objects2.areEqual(message2, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
                    return;
                }
        }
    }
}
