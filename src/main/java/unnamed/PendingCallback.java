/*
 * A single-method result callback whose behavior depends on its kind. Kind 0 forwards a status to
 * a call chain, substituting a default when the status is null. Any other kind treats the target
 * as a font file key, takes all callbacks waiting on that key out of FontLoader's shared map, and
 * passes them the same result.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingCallback implements ResultCallback3 {

    public final int kind;
    public final Object target;

    public PendingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                StatusResult it = (StatusResult) obj;
                // A null result is replaced by a new StatusResult(-3), so deliver never receives
                // null.
                StatusResult result = it == null ? new StatusResult(-3) : it;
                ((CallChain) this.target).deliver(result);
                return;
            }
            default: {
                StatusResult it = (StatusResult) obj;
                String fontFileName = (String) this.target;
                ArrayList<ResultCallback3> listeners;
                // The list is looked up and removed under FontLoader.lock, so two concurrent
                // results for one key cannot both take it. If no list is registered, nothing is
                // notified.
                synchronized (FontLoader.lock) {
                    listeners = (ArrayList<ResultCallback3>) FontLoader.requestLimiter.get(fontFileName);
                    if (listeners == null) {
                        return;
                    }
                    FontLoader.requestLimiter.remove(fontFileName);
                }
                // Notify every callback that waited on the same key.
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).accept(it);
                }
                return;
            }
        }
    }
}
