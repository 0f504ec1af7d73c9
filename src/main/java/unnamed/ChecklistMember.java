/*
 * Immutable value type holding a name and done and total counts, with equality and hash taken from
 * all three. The only constructor sets an empty name and zero counts, and the fields are final, so
 * every instance is equal to every other one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistMember {
    private final String name;
    private final int done;
    private final int total;

    public ChecklistMember() {
        this.name = "";
        this.done = 0;
        this.total = 0;
    }

    public final String getName() {
        return this.name;
    }

    public final int getDone() {
        return this.done;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public int hashCode() {
        int nameHash = this.name.hashCode();
        // For the constructor's values this is ("".hashCode() 0 * 31 + 0) * 31 + 0 = 0.
        return (nameHash * 31 + this.done) * 31 + this.total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChecklistMember)) {
            return false;
        } else {
            ChecklistMember member = (ChecklistMember) other;
            if (!Intrinsics.areEqual(this.name, member.name)) {
                return false;
            } else if (this.done != member.done) {
                return false;
            } else {
                return this.total == member.total;
            }
        }
    }

    @Override
    public String toString() {
        return "ChecklistMember(name=" + this.name + ", done=" + this.done + ", total=" + this.total + ")";
    }
}
