/*
 * Ties a CounterToggle's active flag to a fragment's lifecycle. The toggle is active while the
 * fragment is at least STARTED, and it is taken out of the manager's observers once the fragment
 * is DESTROYED.
 */
package unnamed;

public final class FragmentLifecycleObserver extends CounterToggle implements LifecycleEventListener {
    public final FragmentManagerImpl liveData;
    public final androidx.fragment.app.Fragment fragment;

    public FragmentLifecycleObserver(FragmentManagerImpl fragmentManager, androidx.fragment.app.Fragment fragment, FragmentState initDataState) {
        super(fragmentManager, initDataState);
        liveData = fragmentManager;
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        LifecycleState currentState = fragment.O().currentState;
        if (currentState == LifecycleState.DESTROYED) {
            FragmentManagerImpl.logEvent("removeObserver");
            // Removal is keyed by the inherited listener field. A null result means the entry was
            // already gone, so nothing is reset or deactivated.
            CounterToggle liveData1 = (CounterToggle) liveData.observers.remove(listener);
            if (liveData1 == null)
                return;
            // On the removed entry, onReset detaches it from the fragment's lifecycle before it is
            // marked inactive.
            liveData1.onReset();
            liveData1.setActive(false);
            return;
        }
        LifecycleState prevState = null;
        // Repeats until two successive reads of the fragment's state agree, so a state change that
        // happens during setActive is applied as well.
        while (prevState != currentState) {
            setActive(isReady());
            prevState = currentState;
            currentState = fragment.O().currentState;
        }
    }

    @Override
    public final void onReset() {
        fragment.O().removeObserver(this);
    }

    @Override
    public final boolean onFragmentEvent(androidx.fragment.app.Fragment sourceFragment) {
        return fragment == sourceFragment;
    }

    @Override
    public final boolean isReady() {
        LifecycleState currentState = fragment.O().currentState;
        // STARTED, or any constant declared after it in LifecycleState, counts as ready.
        return currentState.compareTo(LifecycleState.STARTED) >= 0;
    }
}
