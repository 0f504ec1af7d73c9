/*
 * Records one value and notifies its listeners once. The constructor picks mode 2 for an
 * ExtendedParent parent and 3 otherwise, and dispatch acts only on its first call.
 */
package unnamed;

import java.util.ArrayList;

public class ProgressTracker extends ProgressBase {
    public int storedValue;

    public ProgressTracker(ProgressParent progressParent) {
        super(progressParent);
        if (progressParent instanceof ExtendedParent) {
            this.mode = 2;
        } else {
            this.mode = 3;
        }
    }

    @Override
    public final void dispatch(int value) {
        // Once the first call sets resolved, later values are ignored and no listener is notified
        // again.
        if (!resolved) {
            resolved = true;
            this.value = value;

            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ProgressListener listener = (ProgressListener) arrayList.get(i);
                // Each listener is passed this tracker.
                listener.update(this);
            }
        }
    }
}
