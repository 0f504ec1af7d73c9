/*
 * Describes a table index by its name, uniqueness, column list and one sort order per column. An
 * empty orders list is replaced with ASC for every column, so an index with implicit ascending
 * order compares equal to one that spells ASC out. Names beginning with index_ are treated as
 * interchangeable by both equals and hashCode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TableIndex {
    public final String name;
    public final boolean unique;
    public final List columns;
    public List orders;

    public TableIndex(String name, boolean unique, List columns, List orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
        // For example, columns [a, b, c] with empty orders end up with orders [ASC, ASC, ASC].
        if (orders.isEmpty()) {
            List orders2 = new ArrayList(columns.size());
            for (int i = 0; i < columns.size(); i++) orders2.add("ASC");
            orders = orders2;
        }
        this.orders = orders;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TableIndex)) return false;
        TableIndex other = (TableIndex) obj;
        String otherName = other.name;
        if (this.unique != other.unique) return false;
        if (!Objects2.areEqual(this.columns, other.columns) || !Objects2.areEqual(this.orders, other.orders)) return false;
        // When this name starts with index_, any other name with that prefix matches; otherwise
        // the names must be identical.
        boolean isGenerated = StringsKt__StringsJVMKt.startsWith$default(this.name, "index_", false);
        String ownName = this.name;
        if (isGenerated) return StringsKt__StringsJVMKt.startsWith$default(otherName, "index_", false);
        return ownName.equals(otherName);
    }

    @Override
    public final int hashCode() {
        int nameHash;
        if (StringsKt__StringsJVMKt.startsWith$default(this.name, "index_", false)) {
            // All prefixed names share one fixed hash, so indexes that are equal under the prefix
            // rule also hash equally.
            nameHash = -1184239155;
        } else {
            nameHash = this.name.hashCode();
        }
        // Combines the name hash, then 1 or 0 for unique, then the columns and orders hashes,
        // multiplying by 31 between steps.
        return (((((nameHash * 31) + (this.unique ? 1 : 0)) * 31) + this.columns.hashCode()) * 31) + this.orders.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Index{name='");
        sb.append(this.name);
        sb.append("', unique=");
        sb.append(this.unique);
        sb.append(", columns=");
        sb.append(this.columns);
        sb.append(", orders=");
        return ContextHelper.appendListAndString(sb, this.orders, "'}");
    }
}
