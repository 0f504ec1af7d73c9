/*
 * Base class that holds one activity in two fields, plus a Handler and a fresh SessionFragment.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.os.Handler;

public abstract class HandlerBackedBase extends ComparatorUtils {
    public final Handler handler;
    public final BaseActivity primary;
    public final SessionFragment store;
    public final BaseActivity secondary;

    public HandlerBackedBase(BaseActivity activity) {
        super();
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one.
        Handler handler = new Handler();
        this.primary = activity;
        this.secondary = activity;
        this.handler = handler;
        this.store = new SessionFragment();
    }
}
