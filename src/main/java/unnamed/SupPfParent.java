/*
 * Value class with five nullable fields, getters for all but phone2, field-by-field equality, a
 * matching hash and a readable toString. Every field is null as declared, and the code assigns no
 * other value.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SupPfParent {
    private final String name = null;
    private final String phone = null;
    private final String phone2 = null;
    private final String relation = null;
    private final List<String> siblings = null;

    public final String getName() {
        return this.name;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getRelation() {
        return this.relation;
    }

    public final List getSiblings() {
        return this.siblings;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SupPfParent)) {
            return false;
        }
        SupPfParent other = (SupPfParent) object;
        if (!Intrinsics.areEqual(this.phone, other.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone2, other.phone2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relation, other.relation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siblings, other.siblings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash, counting null as 0, to the running total and multiplies
        // by 31. Example: phone "a" (hash 97) with the rest null gives 3007, 93217, 2889727,
        // 89581537, then adds 0 for siblings.
        int phoneHash = (this.phone == null ? 0 : this.phone.hashCode()) * 31;
        int phone2Hash = (phoneHash + (this.phone2 == null ? 0 : this.phone2.hashCode())) * 31;
        int relationHash = (phone2Hash + (this.relation == null ? 0 : this.relation.hashCode())) * 31;
        int nameHash = (relationHash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        return nameHash + (this.siblings != null ? this.siblings.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String phone = this.phone;
        String phone2 = this.phone2;
        String relation = this.relation;
        String name = this.name;
        List<String> siblings = this.siblings;
        // Builds text of the form SupPfParent(phone=..., phone2=..., relation=..., name=...,
        // siblings=...) through HashUtils helpers, in the equals order.
        StringBuilder builder = HashUtils.newBuilder5Strings("SupPfParent(phone=", phone, ", phone2=", phone2, ", relation=");
        HashUtils.appendFields(builder, relation, ", name=", name, ", siblings=");
        return HashUtils.appendListAndString(builder, siblings, ")");
    }
}
