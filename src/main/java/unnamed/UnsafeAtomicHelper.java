/*
 * AtomicHelper backed by sun.misc.Unsafe: the static initializer resolves raw field offsets for
 * FutureState's h, d and c and Waiter's a and b, and each method then stores or compare-and-swaps
 * those fields directly by offset. The clear methods combine a plain read with the CAS helpers to
 * detach a list by swapping in its NONE marker.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends AtomicHelper {
    public static final Unsafe UNSAFE;
    public static final long valueOffset;
    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long nextOffset;
    public static final long threadOffset;

    // Field names are looked up reflectively; offsets stay 0 if setup stops early.
    static {
        long waiters = 0L;
        long listeners = 0L;
        long value = 0L;
        long thread = 0L;
        long next = 0L;
        Unsafe resolved = null;
        initialize: {
            Unsafe unsafe;
            try {
                // Unsafe.getUnsafe throws SecurityException for callers outside the boot class
                // path, in which case the lookup goes through AccessController.doPrivileged with
                // UnsafeAction instead.
                unsafe = Unsafe.getUnsafe();
            } catch (SecurityException ignored) {
                try {
                    unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAction(0));
                } catch (PrivilegedActionException e) {
                    ErrorMessages.log("Could not initialize intrinsics", e.getCause());
                    // Leaving here keeps UNSAFE null, so any later set or cas call throws a
                    // NullPointerException.
                    break initialize;
                }
            }
            try {
                waiters = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("h"));
                listeners = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("d"));
                value = unsafe.objectFieldOffset(FutureState.class.getDeclaredField("c"));
                thread = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
                next = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
                // resolved is set only after all five lookups succeed, so UNSAFE is non-null only
                // when every offset is filled in.
                resolved = unsafe;
            } catch (NoSuchFieldException e) {
                Unreachable.fail(e);
            }
        }
        // Assigning the finals once, after the labeled block, gives each a single definite
        // assignment on every path.
        waitersOffset = waiters;
        listenersOffset = listeners;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        UNSAFE = resolved;
    }

    @Override
    public final void setThread(Waiter waiter, Thread newValue) {
        // putObject is a plain store without volatile semantics.
        UNSAFE.putObject(waiter, threadOffset, newValue);
    }

    @Override
    public final void setNext(Waiter waiter, Waiter newValue) {
        UNSAFE.putObject(waiter, nextOffset, newValue);
    }

    @Override
    public final boolean casWaiters(FutureState state, Waiter expect, Waiter update) {
        // Retry while the field still holds the expected value.
        while (true) {
            if (UNSAFE.compareAndSwapObject(state, waitersOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(state, waitersOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casListeners(FutureState state, Listener expect, Listener update) {
        // Retry while the field still holds the expected value.
        while (true) {
            if (UNSAFE.compareAndSwapObject(state, listenersOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(state, listenersOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final Listener clearListeners(FutureState state) {
        // Returns the old d and leaves NONE in its place; if d already holds NONE, NONE is
        // returned without a CAS. For a chain L1 → L2, the CAS swaps L1 out and the caller
        // receives L1 with L2 still linked behind it.
        Listener pointer = Listener.NONE;
        Listener result;
        do {
            result = state.d;
            if (pointer == result) {
                break;
            }
        } while (!casListeners(state, result, pointer));
        return result;
    }

    @Override
    public final Waiter clearWaiters(FutureState state) {
        // Same detach step for h: the caller gets the prior waiter chain and h is left holding
        // Waiter.NONE, retrying whenever another thread changes h between the read and the CAS.
        Waiter pointer = Waiter.NONE;
        Waiter result;
        do {
            result = state.h;
            if (pointer == result) {
                break;
            }
        } while (!casWaiters(state, result, pointer));
        return result;
    }

    @Override
    public final boolean casValue(FutureState state, Object expect, Object update) {
        // Retry while the field still holds the expected value.
        while (true) {
            if (UNSAFE.compareAndSwapObject(state, valueOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(state, valueOffset) != expect) {
                return false;
            }
        }
    }
}
