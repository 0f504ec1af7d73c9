/*
 * Attaches a DecorDrawListener to an activity's decor view the first time that activity resumes.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DecorViewDrawRegistrar implements FragmentViewListener {
    /**
     * Weak keys let finished activities be garbage-collected. Because add returns false for an
     * activity already present, each one gets at most one listener.
     */
    public final Set watchedFragments = Collections.newSetFromMap(new WeakHashMap());
    /**
     * When set, no further listeners are registered. Being volatile makes that visible across
     * threads.
     */
    public volatile boolean disposed;

    @Override
    public final void onFragmentResumed(FragmentActivity fragment) {
        if (!this.disposed && this.watchedFragments.add(fragment)) {
            View decorView = fragment.getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnDrawListener(new DecorDrawListener(this, decorView));
        }
    }
}
