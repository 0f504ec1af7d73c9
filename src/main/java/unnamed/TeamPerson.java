package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TeamPerson {
    private int id;
    private String name;
    private String image;
    private String gender;
    /** The student's grade label, when the team reply gives one (shown on the opened account). */
    private String grade;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getGrade() {
        return this.grade;
    }

    /**
     * All five fields must match. Name, image, gender and grade are compared null-safely.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamPerson)) {
            return false;
        }
        TeamPerson other = (TeamPerson) obj;

        if (this.id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, other.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, other.gender)) {
            return false;
        }
        return Intrinsics.areEqual(this.grade, other.grade);
    }

    public final int hashCode() {
        // This follows the same field order as equals, and null strings add 0. For example, id 1
        // with every string null gives (((1*31)*31)*31)*31 = 923521.
        int idHash = Integer.hashCode(this.id) * 31;

        int nameHash = (idHash + (this.name != null ? this.name.hashCode() : 0)) * 31;
        int imageHash = (nameHash + (this.image != null ? this.image.hashCode() : 0)) * 31;
        int genderHash = (imageHash + (this.gender != null ? this.gender.hashCode() : 0)) * 31;
        return genderHash + (this.grade != null ? this.grade.hashCode() : 0);
    }

    /**
     * Lists all five fields, printing null fields as "null".
     */
    public final String toString() {
        int id = this.id;
        String name = this.name;
        String image = this.image;
        String gender = this.gender;
        String grade = this.grade;
        return StringBuilderTail.finish(StringBuilderStart.of("TeamPerson(id=", id, ", name=", name, ", image="), image, ", gender=", gender, ", grade=" + grade + ")");
    }
}
