package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * The next goal after PsGoal's target: its name and the points still between the child and it.
 * Gson fills the fields; the constructor leaves name null and amount at 0.0.
 */
public final class PsNextGoal {
    private final String name = null;
    private final double amount;

    public PsNextGoal() {
        this.amount = 0.0d;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsNextGoal)) {
            return false;
        }
        PsNextGoal other = (PsNextGoal) obj;
        return Intrinsics.areEqual(this.name, other.name) && Double.compare(this.amount, other.amount) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.amount) + (this.name == null ? 0 : this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "PsNextGoal(name=" + this.name + ", amount=" + this.amount + ")";
    }
}
