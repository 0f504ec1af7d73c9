package unnamed;

import com.welvilin.resalaty.ChildLocationActivity;

/**
 * The map page's events, run on the location screen's handler (posted by ChildLocationJsBridge),
 * chosen by kind: 4 the map itself was tapped (the sheet folds down to its mini bar to clear the
 * map), 5 the child's marker was tapped (the sheet with the child's details opens).
 */
public final class ChildLocationTask implements Runnable {
    public final ChildLocationActivity activity;
    public final int kind;

    public ChildLocationTask(ChildLocationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 4:
                activity.setSheetCollapsed(true, true);
                break;
            case 5:
                activity.setSheetCollapsed(false, true);
                break;
        }
    }
}
