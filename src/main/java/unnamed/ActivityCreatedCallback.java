/*
 * Runs on every activity creation and installs the lifecycle fragment into that activity through
 * LifecycleFragmentInstaller.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedCallback extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int i = LifecycleReporter.token;
        LifecycleFragmentInstaller.installLifecycleFragment(activity);
    }
}
