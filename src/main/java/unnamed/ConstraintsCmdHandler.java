/*
 * Holds a start id together with a constraint controller built from the work manager's trackers.
 * The log tag is computed once, when the class loads.
 */
package unnamed;

import android.content.Context;

public final class ConstraintsCmdHandler {
    public static final String TAG = ResourceTagFormatter.tag("ConstraintsCmdHandler");
    public final int startId;
    public final ConstraintController2 constraintController2s;

    public ConstraintsCmdHandler(Context context, int i, PluralFormatter pluralFormatter) {
        this.startId = i;
        // The controller gets the trackers from pluralFormatter.workManager and null as its second
        // argument; a null pluralFormatter throws here.
        this.constraintController2s = new ConstraintController2(pluralFormatter.workManager.trackers, null);
    }
}
