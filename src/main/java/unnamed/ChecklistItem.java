/*
 * Immutable value holding a text, an int done value and a boolean mine flag, with value-based
 * equality, hashing and string form. The only constructor takes no arguments and fixes all three
 * fields, so every instance is equal to every other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChecklistItem {

    private final int done;

    private final boolean mine;

    private final String text;

    public ChecklistItem() {
        this.text = "";
        this.done = 0;
        this.mine = false;
    }

    public final int getDone() {
        return this.done;
    }

    public final boolean getMine() {
        return this.mine;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChecklistItem)) {
            return false;
        }
        final ChecklistItem checklistItem = (ChecklistItem) other;
        return Intrinsics.areEqual(this.text, checklistItem.text) && this.done == checklistItem.done && this.mine == checklistItem.mine;
    }

    /**
     * Combines the text hash, done and mine, the same three fields that equals compares, so equal
     * items always give equal hashes.
     */
    public final int hashCode() {
        return Boolean.hashCode(this.mine) + HashUtils.combineHashInt(this.done, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        // The helper builds the prefix with text and done; mine and the closing bracket are
        // appended last.
        StringBuilder stringBuilderNewBuilderWithInt = HashUtils.newBuilderWithInt("ChecklistItem(text=", this.text, ", done=", this.done, ", mine=");
        return HashUtils.appendBoolean(stringBuilderNewBuilderWithInt, this.mine, ")");
    }
}
