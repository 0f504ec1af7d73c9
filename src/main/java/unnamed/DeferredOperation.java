/*
 * Forwards launch to whatever launcher the shared AtomicReference holds at the moment of the call,
 * so the real launcher can be set after this object exists.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredOperation extends OperationLauncher {

    public final AtomicReference ref;

    public DeferredOperation(AtomicReference atomicReference) {
        this.ref = atomicReference;
    }

    @Override
    public final void launch(Object obj, LaunchOptions options) {
        OperationLauncher launcher = (OperationLauncher) this.ref.get();
        if (launcher != null) {
            launcher.launch(obj, options);
            return;
        }
        // Reached when the reference is still empty, so nothing is forwarded.
        ErrorHelper.illegalState("Operation cannot be started before fragment is in created state");
    }
}
