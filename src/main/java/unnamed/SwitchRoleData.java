/*
 * Data record for a role entry, made of an id, name, image, gender, a list of ChildInfo children
 * and a TeamInfo team. The class declares no constructor or setters, so its fields start at 0 or
 * null, and only the getters read them. equals, hashCode and toString all cover all six fields.
 */
package unnamed;

import com.example.studntapp.ChildInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRoleData {

    private List<ChildInfo> children;
    private String gender;
    private int id;
    private String image;
    private String name;
    private TeamInfo team;

    public final List getChildren() {
        return this.children;
    }

    public final String getGender() {
        return this.gender;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SwitchRoleData)) {
            return false;
        }
        SwitchRoleData switchRoleData = (SwitchRoleData) object;
        if (this.id != switchRoleData.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, switchRoleData.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, switchRoleData.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, switchRoleData.gender)) {
            return false;
        }
        // The children lists are compared with List.equals, so they are equal only when their
        // elements match in order.
        if (!Intrinsics.areEqual(this.children, switchRoleData.children)) {
            return false;
        }
        return Intrinsics.areEqual(this.team, switchRoleData.team);
    }

    public final TeamInfo getTeam() {
        return this.team;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, and null fields
        // contribute 0. With id 2 and every other field null, the chain gives 62, 1922, 59582,
        // 1847042 and then 57258302, and team adds 0.
        int hashCode = Integer.hashCode(this.id) * 31;
        int i = 0;
        int hashCode2 = (hashCode + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.image == null ? 0 : this.image.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
        // The list's hash depends on its current elements, so changing the list changes this
        // record's hash.
        int hashCode5 = (hashCode4 + (this.children == null ? 0 : this.children.hashCode())) * 31;
        if (this.team != null) {
            i = this.team.hashCode();
        }
        return hashCode5 + i;
    }

    @Override
    public final String toString() {
        // The HashUtils helpers write the text up to the ", children=" label.
        StringBuilder sb = HashUtils.buildStringWithInt("SwitchRoleData(id=", this.id, ", name=", this.name, ", image=");
        HashUtils.appendFourStrings(sb, this.image, ", gender=", this.gender, ", children=");
        sb.append(this.children);
        sb.append(", team=");
        sb.append(this.team);
        sb.append(")");
        return sb.toString();
    }
}
