/*
 * Holds one checklist's id, title, optional due value, items, member count and owner flag in final
 * fields. The only constructor sets fixed defaults, so every instance looks the same. equals,
 * hashCode and toString each read all six fields in the same order, so two default instances are
 * equal and hash alike.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChecklistView {
    private final int id;
    private final String title;
    private final String due;
    private final List<ChecklistItem> items;
    private final int members;
    private final boolean owner;

    /**
     * The no-argument constructor gives id 0, an empty title, a null due, items CollectionsKt.emptyList(), no members
     * and not owner.
     */
    public ChecklistView() {
        this.id = 0;
        // title starts as "" rather than null because hashCode calls title.hashCode() with no null
        // check.
        this.title = "";
        this.due = null;
        this.items = CollectionsKt.emptyList();
        this.members = 0;
        this.owner = false;
    }

    public final String getDue() {
        return this.due;
    }

    public final int getId() {
        return this.id;
    }

    public final List<ChecklistItem> getItems() {
        return this.items;
    }

    public final int getMembers() {
        return this.members;
    }

    public final boolean getOwner() {
        return this.owner;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChecklistView(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", due=");
        sb.append(this.due);
        sb.append(", items=");
        sb.append(this.items);
        sb.append(", members=");
        sb.append(this.members);
        sb.append(", owner=");
        sb.append(this.owner);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Each field is folded in, and the total is multiplied by 31 before the next field is
        // added. For the default instance: id and title give 0, due adds 0, the empty items list
        // adds 1 (giving 31), members gives 961, and owner false adds 1237, for 2198.
        int hashCode = (Integer.hashCode(this.id) * 31 + this.title.hashCode()) * 31;
        // A null due adds 0 here, matching the null-safe comparison in equals.
        int hashCode2 = (hashCode + (this.due == null ? 0 : this.due.hashCode())) * 31;
        int hashCode3 = (this.items.hashCode() + hashCode2) * 31;
        int hashCode4 = (Integer.hashCode(this.members) + hashCode3) * 31;
        return Boolean.hashCode(this.owner) + hashCode4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof ChecklistView)) {
            return false;
        }
        ChecklistView checklistView = (ChecklistView) obj;
        if (this.id != checklistView.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, checklistView.title)) {
            return false;
        }
        // due may be null, so it is compared through Intrinsics.areEqual rather than equals.
        if (!Intrinsics.areEqual(this.due, checklistView.due)) {
            return false;
        }
        // Lists compare element by element, in order.
        if (!Intrinsics.areEqual(this.items, checklistView.items)) {
            return false;
        }
        if (this.members != checklistView.members) {
            return false;
        }
        return this.owner == checklistView.owner;
    }
}
