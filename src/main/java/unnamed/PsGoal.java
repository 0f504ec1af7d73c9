/*
 * Value holder for one goal's figures: name, percentage, safe, need and over amounts, state,
 * title, images and next goal. Pairs of getters return the same field (need, over, pct, safe and
 * state each have two), so callers may use either name. equals, hashCode and toString cover nine
 * fields but not note, so goals that differ only in note compare equal and print alike.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PsGoal {
    private final String name;
    private final double pct;
    private final double safe;
    private final String state;
    private final double need;
    private final double over;
    private final String title;
    private final List<String> images;
    private final PsNextGoal next;
    /** The goal's note, when the server sends one (JSON key note); MatchCard reads it. */
    private final String note = null;

    /**
     * The no-argument constructor leaves every field null or 0.0.
     */
    public PsGoal() {
        this.name = null;
        this.pct = 0.0;
        this.safe = 0.0;
        this.state = null;
        this.need = 0.0;
        this.over = 0.0;
        this.title = null;
        this.images = null;
        this.next = null;
    }

    /**
     * Returns the stored list reference itself, which may be null.
     */
    public final List getImages() {
        return images;
    }

    public final String getName() {
        return this.name;
    }

    public final double getAmountNeeded() {
        return this.need;
    }

    /**
     * Null when no next goal is set.
     */
    public final PsNextGoal getNextGoal() {
        return this.next;
    }

    public final double getOverAmount() {
        return this.over;
    }

    /**
     * Returns the same value as getAmountNeeded.
     */
    public final double getPointsNeeded() { return this.need; }

    /**
     * Returns the same value as getOverAmount.
     */
    public final double getPointsAbove() { return this.over; }

    public final double getPct() { return this.pct; }

    public final String getNote() { return this.note; }

    public final double getSafeFrom() { return this.safe; }

    public final String getStatus() { return this.state; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PsGoal)) {
            return false;
        }
        PsGoal other = (PsGoal) obj;
        // Intrinsics.areEqual treats two nulls as equal, and a null and a non-null as different.
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.pct, other.pct) != 0) {
            return false;
        }
        if (Double.compare(this.safe, other.safe) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.state, other.state)) {
            return false;
        }
        if (Double.compare(this.need, other.need) != 0) {
            return false;
        }
        if (Double.compare(this.over, other.over) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, other.images)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, other.next)) {
            return false;
        }
        return true;
    }

    public final double getPercent() {
        return this.pct;
    }

    public final double getSafeAmount() {
        return this.safe;
    }

    public final String getState() {
        return this.state;
    }

    @Override
    public final int hashCode() {
        // Chains fields in the same order as equals, multiplying by 31. Null fields add 0, and the
        // double fields are mixed in through HashUtils.hashCombineDouble.
        int hashCombineDouble = HashUtils.hashCombineDouble(HashUtils.hashCombineDouble((this.name == null ? 0 : this.name.hashCode()) * 31, 31, this.pct), 31, this.safe);
        int hashCombineDouble2 = HashUtils.hashCombineDouble(HashUtils.hashCombineDouble((hashCombineDouble + (this.state == null ? 0 : this.state.hashCode())) * 31, 31, this.need), 31, this.over);
        int hashCode = (hashCombineDouble2 + (this.title == null ? 0 : this.title.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.images == null ? 0 : this.images.hashCode())) * 31;
        return hashCode2 + (this.next != null ? this.next.hashCode() : 0);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        return "PsGoal(name=" + this.name + ", pct=" + this.pct + ", safe=" + this.safe + ", state=" + this.state + ", need=" + this.need + ", over=" + this.over + ", title=" + this.title + ", images=" + this.images + ", next=" + this.next + ")";
    }
}
