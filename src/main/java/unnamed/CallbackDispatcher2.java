/*
 * Acts as a ViewPager2 page-change callback in one of two fixed modes, chosen by which constructor
 * ran. Mode 0 holds a list of other callbacks and fans each event out to them in list order. Mode
 * 1 holds a MaxLifecycleEnforcer and asks it to update fragment lifecycles on scroll-state changes
 * and page selection. Mode 1 ignores scroll progress events.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class CallbackDispatcher2 extends ViewPager2.OnPageChangeCallback {
    @Override
    public final void onPageScrollStateChanged(int state) {
        int i = this.kind;

        int i2 = 0;
        Object obj = this.callbacks;
        switch (i) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    // The size is read once before the loop, so a callback added during dispatch
                    // is not called for this event.
                    int size = arrayList.size();
                    while (i2 < size) {
                        Object obj2 = arrayList.get(i2);
                        i2++;
                        ((ViewPager2.OnPageChangeCallback) obj2).onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 passes false to updateFragmentMaxLifecycle on every scroll-state change,
            // whatever the new state is.
            default:
                ((MaxLifecycleEnforcer) obj).updateFragmentMaxLifecycle(false);
                return;
        }
    }

    /**
     * Mode 0 constructor: starts with an empty list of initial capacity 3.
     */
    public CallbackDispatcher2() {
        super();
        this.kind = 0;
        this.callbacks = new ArrayList(3);
    }

    /**
     * Mode 1 constructor: the enforcer is stored in the shared callbacks field, which is why each
     * method casts that field according to kind.
     */
    public CallbackDispatcher2(MaxLifecycleEnforcer maxLifecycleEnforcer) {
        super();
        this.kind = 1;
        this.callbacks = maxLifecycleEnforcer;
    }

    /**
     * 0 for list dispatch, 1 for enforcer forwarding; it is fixed at construction.
     */
    public final int kind;

    public final Object callbacks;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int i = this.kind;

        switch (i) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) this.callbacks;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((ViewPager2.OnPageChangeCallback) arrayList.get(i2)).onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 does nothing on scroll progress; only state changes and selections reach the
            // enforcer.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        int i = this.kind;

        int i2 = 0;
        Object obj = this.callbacks;
        switch (i) {
            case 0:
                try {
                    ArrayList arrayList = (ArrayList) obj;
                    int size = arrayList.size();
                    while (i2 < size) {
                        Object obj2 = arrayList.get(i2);
                        i2++;
                        ((ViewPager2.OnPageChangeCallback) obj2).onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            // Mode 1 ignores the position and only refreshes fragment lifecycles.
            default:
                ((MaxLifecycleEnforcer) obj).updateFragmentMaxLifecycle(false);
                return;
        }
    }
}
