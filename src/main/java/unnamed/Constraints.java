/*
 * Holds an immutable set of requirements: a network type, four boolean device conditions, two
 * content-trigger delays and a trigger set. Equality and hashing cover all eight fields, so two
 * instances built with the same arguments compare equal and hash alike.
 */
package unnamed;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class Constraints {
    /**
     * Default instance: network type 1, no boolean requirement, both delays -1 and an empty
     * trigger set.
     */
    public static final Constraints NONE = new Constraints(1, false, false, false, false, -1L, -1L, kotlin.collections.SetsKt.emptySet());

    public final int networkType;
    public final Set triggers;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMs;
    public final long contentTriggerMaxDelayMs;

    public Constraints(int networkType, boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow, long contentTriggerUpdateDelayMs, long contentTriggerMaxDelayMs, Set set) {
        // A network type of 0 is rejected, since throwing null raises a NullPointerException. The
        // set.getClass() call below throws in the same way when the trigger set is null.
        if (networkType == 0) {
            throw null;
        }
        set.getClass();
        this.networkType = networkType;
        this.triggers = set;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMs = contentTriggerUpdateDelayMs;
        this.contentTriggerMaxDelayMs = contentTriggerMaxDelayMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than an instanceof match. The trigger sets are compared
        // last, with a null-safe equality check.
        if (obj != null && Constraints.class.equals(obj.getClass())) {
            Constraints constraints = (Constraints) obj;
            if (this.requiresCharging == constraints.requiresCharging && this.requiresDeviceIdle == constraints.requiresDeviceIdle && this.requiresBatteryNotLow == constraints.requiresBatteryNotLow && this.requiresStorageNotLow == constraints.requiresStorageNotLow && this.contentTriggerUpdateDelayMs == constraints.contentTriggerUpdateDelayMs && this.contentTriggerMaxDelayMs == constraints.contentTriggerMaxDelayMs && this.networkType == constraints.networkType) {
                return Intrinsics.areEqual(this.triggers, constraints.triggers);
            }
        }
        return false;
    }

    public final int hashCode() {
        int decrement = (((((((AnimatorValues.decrement(this.networkType) * 31) + (this.requiresCharging ? 1 : 0)) * 31) + (this.requiresDeviceIdle ? 1 : 0)) * 31) + (this.requiresBatteryNotLow ? 1 : 0)) * 31) + (this.requiresStorageNotLow ? 1 : 0);
        // Each long is folded to an int as (int)(x ^ (x >>> 32)). For the default delay of -1 this
        // is (int)0xFFFFFFFF00000000, which is 0.
        int i = (decrement * 31) + ((int) (this.contentTriggerUpdateDelayMs ^ (this.contentTriggerUpdateDelayMs >>> 32)));
        // The trigger set's hash is added after the last multiply by 31, so it is not itself
        // multiplied.
        return this.triggers.hashCode() + (((i * 31) + ((int) (this.contentTriggerMaxDelayMs ^ (this.contentTriggerMaxDelayMs >>> 32)))) * 31);
    }
}
