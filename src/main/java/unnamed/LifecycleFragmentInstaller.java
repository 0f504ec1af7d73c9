package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class LifecycleFragmentInstaller {

    /**
     * Hands {@code fragment} to the lifecycle of {@code activity}, if it has one.
     */
    public static void attachListener(Activity activity, le2 fragment) {
        // A null fragment throws here, before the activity is checked.
        fragment.getClass();
        // An activity that is not a ye2, or whose lifecycle is null, is left untouched.
        if (activity instanceof ye2) {
            af2 lifecycle = ((ye2) activity).O();
            if (lifecycle != null) {
                lifecycle.e(fragment);
            }
        }
    }

    /**
     * Adds a non-UI fragment to handle events for the given activity.
     */
    public static void installLifecycleFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 on, activity lifecycle callbacks are registered as well.
            xq4.a.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new xq4.a());
        }
        FragmentManager manager = activity.getFragmentManager();
        // The tag check keeps it to one report fragment per activity, even across repeated calls.
        // executePendingTransactions attaches the fragment now instead of on a later pass.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                == null) {
            manager.beginTransaction()
                    .add(new xq4(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit();
            manager.executePendingTransactions();
        }
    }

}
