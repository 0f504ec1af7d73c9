package unnamed;

import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Sets the maximum lifecycle state of the adapter's fragments: {@link LifecycleState#RESUMED}
 * for the current item and {@link LifecycleState#STARTED} for the others.
 */
public final class MaxLifecycleEnforcer {

    public final ItemBinder adapter;
    public ViewPager2 viewPager;
    public long selectedItemId;
    public ChangeNotifier pageChangeCallback;
    public DataObserver dataObserver;
    public CallbackDispatcher2 lifecycleObserver;

    /**
     * Starts with no selected id, so the first update is not stopped by the unchanged-id check
     * unless the current item's id is RecyclerView.NO_ID.
     */
    public MaxLifecycleEnforcer(ItemBinder adapter) {
        this.adapter = adapter;
        this.selectedItemId = RecyclerView.NO_ID;
    }

    /**
     * Only the direct parent is checked. Any other parent is reported through
     * Failures.unexpectedValue, and null is returned if that call returns.
     */
    public static ViewPager2 findViewPager(RecyclerView recyclerView) {
        ViewParent viewParent = recyclerView.getParent();
        if (viewParent instanceof ViewPager2) {
            return (ViewPager2) viewParent;
        }

        Failures.unexpectedValue(viewParent, "Expected ViewPager2 instance. Got: ");
        return null;
    }

    /**
     * Updates the maximum lifecycle state of the fragments for the current item.
     *
     * @param dataSetChanged forces the update even if the current item id is unchanged
     */
    public final void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        if (adapter.mFragmentManager.Q()) {
            // Ignored while the FragmentManager is saving its state
            return;
        }

        if (viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE) {
            // Scroll in progress, wait for it to finish before any modifications
            return;
        }

        if (adapter.mFragments.size() == 0) {
            return;
        }

        if (adapter.itemCount() == 0) {
            // Nothing to do
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        // Stops when the current item is at or past the item count, so itemIdAt is only called
        // with an index inside the range.
        if (currentItem >= adapter.itemCount()) {
            return;
        }

        long currentItemId = adapter.itemIdAt(currentItem);
        if (currentItemId == selectedItemId && !dataSetChanged) {
            // No updates to selected Fragment
            return;
        }

        androidx.fragment.app.Fragment currentItemFragment = (androidx.fragment.app.Fragment) adapter.mFragments.get(currentItemId);
        if (currentItemFragment == null || !currentItemFragment.u()) {
            return;
        }

        // The id is recorded before the transaction is built. A later call with the same id and
        // dataSetChanged false then returns early.
        this.selectedItemId = currentItemId;
        androidx.fragment.app.FragmentManager fragmentManager = adapter.mFragmentManager;
        androidx.fragment.app.a fragmentTransaction = new androidx.fragment.app.a(fragmentManager);
        androidx.fragment.app.Fragment toResume = null;
        List<List<Object>> allReorderedStates = new ArrayList<>();
        // Every tracked fragment that passes u() is capped at STARTED, except the one keyed by the
        // selected id. That one is kept for RESUMED after the loop.
        for (int ii = 0; ii < adapter.mFragments.size(); ii++) {
            long fragmentTrackedId = adapter.mFragments.keyAt(ii);
            androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) adapter.mFragments.valueAt(ii);
            if (!fragment.u()) continue;
            // Find the Fragment to resume
            if (fragmentTrackedId != selectedItemId) {
                fragmentTransaction.j(fragment, LifecycleState.STARTED);
                FragmentEvents dispatcher = adapter.mFragmentEventDispatcher;
                List<Object> reorderedStates = new ArrayList<Object>();
                // Each dispatcher callback list must be empty here. Any element throws through
                // TextUtil.unexpectedElement, so reorderedStates is always empty when added.
                Iterator iterator = dispatcher.callbacks.iterator();
                if (iterator.hasNext()) {
                    throw TextUtil.unexpectedElement(iterator);
                }
                allReorderedStates.add(reorderedStates);
            } else {
                toResume = fragment;
            }

            boolean isSelected = fragmentTrackedId == selectedItemId;
            fragment.l0(isSelected);
        }
        // Only change state if there's a new Fragment to resume
        if (toResume != null) {
            // The selected fragment is set after all the others have been capped at STARTED.
            fragmentTransaction.j(toResume, LifecycleState.RESUMED);
            FragmentEvents dispatcher = adapter.mFragmentEventDispatcher;
            List<Object> reorderedStates = new ArrayList<Object>();
            Iterator iterator = dispatcher.callbacks.iterator();
            if (iterator.hasNext()) {
                throw TextUtil.unexpectedElement(iterator);
            }
            allReorderedStates.add(reorderedStates);
        }
        // Nothing is committed or dispatched when the transaction holds no operations.
        if (!fragmentTransaction.a.isEmpty()) {
            fragmentTransaction.f();
            fragmentTransaction.q.B(fragmentTransaction, false);
            // Post events go out in reverse order of collection, so the resumed fragment's list is
            // dispatched first.
            Collections.reverse(allReorderedStates);
            for (List<Object> reorderedStates : allReorderedStates) {
                FragmentEvents.dispatchPostEvents(reorderedStates);
            }
        }
    }
}
