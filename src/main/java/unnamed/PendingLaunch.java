package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;

/**
 * An IntentSender launch a fragment started: the fragment's who-ID and the request code. The
 * manager's queue of launches and its lookup by who-ID are not public, so they are read by
 * reflection.
 */
public final class PendingLaunch {
    public final String who;
    public final int requestCode;

    public PendingLaunch(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }

    /** The oldest launch still waiting for its result, or null when none is queued. */
    public static PendingLaunch pollFirst(FragmentManager fragmentManager) {
        try {
            Field queueField = FragmentManager.class.getDeclaredField("mLaunchedFragments");
            queueField.setAccessible(true);
            Object info = ((ArrayDeque) queueField.get(fragmentManager)).pollFirst();
            if (info == null) {
                return null;
            }
            Field whoField = info.getClass().getDeclaredField("mWho");
            Field codeField = info.getClass().getDeclaredField("mRequestCode");
            whoField.setAccessible(true);
            codeField.setAccessible(true);
            return new PendingLaunch((String) whoField.get(info), codeField.getInt(info));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The active fragment with this who-ID, or null. */
    public static Fragment findFragmentByWho(FragmentManager fragmentManager, String who) {
        try {
            Method method = FragmentManager.class.getDeclaredMethod("findFragmentByWho", String.class);
            method.setAccessible(true);
            return (Fragment) method.invoke(fragmentManager, who);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
