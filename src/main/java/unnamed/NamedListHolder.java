/*
 * Mutable holder of a name, a type and a list, compared by value.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class NamedListHolder {
    public String name;
    public String type;
    public List items;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NamedListHolder)) {
            return false;
        }
        NamedListHolder namedListHolder = (NamedListHolder) obj;
        // Each field comparison is null-safe; items compare by the List equals contract, element
        // by element.
        return Objects.equals(this.name, namedListHolder.name) && Objects.equals(this.type, namedListHolder.type) && Objects.equals(this.items, namedListHolder.items);
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals uses, so equal holders get equal hashes.
        return Objects.hash(this.name, this.type, this.items);
    }
}
