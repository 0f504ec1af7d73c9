/*
 * Gson-mapped row describing one teacher: id, name, image, gender, subjects, kid count and
 * average, attendance and live status. The fields are filled by reflection during deserialization
 * and are exposed only through getters, with no setters. equals, hashCode and toString all walk
 * the same nine fields in the same order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TeamTeacherRow {

    private TeacherAttendance attendance;

    /**
     * gender has no getter; it is used only in equals, hashCode and toString.
     */
    private String gender;

    private int id;

    private String image;

    private int kids;

    /**
     * Read from the JSON key kids_avg; the field is boxed so that an absent value stays null.
     */
    @SerializedName("kids_avg")
    private Double kidsAvg;

    private TeacherLive live;

    private String name;

    private List<String> subjects;

    public final TeacherAttendance getAttendance() {
        return this.attendance;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getKids() {
        return this.kids;
    }

    public final Double getKidsAvg() {
        return this.kidsAvg;
    }

    public final TeacherLive getLive() {
        return this.live;
    }

    public final String getName() {
        return this.name;
    }

    public final List<String> getSubjects() {
        return this.subjects;
    }

    /**
     * id and kids are compared as ints and the rest through null-safe Intrinsics.areEqual; kidsAvg
     * goes through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeamTeacherRow)) {
            return false;
        }
        TeamTeacherRow teamTeacherRow = (TeamTeacherRow) other;
        return this.id == teamTeacherRow.id && Intrinsics.areEqual(this.name, teamTeacherRow.name) && Intrinsics.areEqual(this.image, teamTeacherRow.image) && Intrinsics.areEqual(this.gender, teamTeacherRow.gender) && Intrinsics.areEqual(this.subjects, teamTeacherRow.subjects) && this.kids == teamTeacherRow.kids && Intrinsics.areEqual(this.attendance, teamTeacherRow.attendance) && Intrinsics.areEqual((Object) this.kidsAvg, teamTeacherRow.kidsAvg) && Intrinsics.areEqual(this.live, teamTeacherRow.live);
    }

    /**
     * Base-31 polynomial over the fields in equals order, with each null field adding 0; for
     * example, id 1 with a null name gives (1*31+0)*31 = 961 before image is added.
     */
    public int hashCode() {
        int iHashCode = ((Integer.hashCode(this.id) * 31) + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int iHashCode2 = (iHashCode + (this.image == null ? 0 : this.image.hashCode())) * 31;
        int iSubjectsHash = (((iHashCode2 + (this.gender == null ? 0 : this.gender.hashCode())) * 31) + (this.subjects == null ? 0 : this.subjects.hashCode())) * 31;
        // kids is folded in through combineHashInt, using the running hash and multiplier 31,
        // instead of inline arithmetic.
        int iCombineHashInt = HashUtils.combineHashInt(this.kids, iSubjectsHash, 31);
        int iHashCode3 = (iCombineHashInt + (this.attendance == null ? 0 : this.attendance.hashCode())) * 31;
        int iHashCode4 = (iHashCode3 + (this.kidsAvg == null ? 0 : this.kidsAvg.hashCode())) * 31;
        return iHashCode4 + (this.live != null ? this.live.hashCode() : 0);
    }

    /**
     * Builds TeamTeacherRow(id=..., ..., live=...) using helper calls for the first five fields,
     * then StringBuilder.append, which prints null fields as null.
     */
    public String toString() {
        StringBuilder sbBuildStringWithInt = HashUtils.buildStringWithInt("TeamTeacherRow(id=", this.id, ", name=", this.name, ", image=");
        TextUtil.appendFourStrings(sbBuildStringWithInt, this.image, ", gender=", this.gender, ", subjects=");
        sbBuildStringWithInt.append(this.subjects);
        sbBuildStringWithInt.append(", kids=");
        sbBuildStringWithInt.append(this.kids);
        sbBuildStringWithInt.append(", attendance=");
        sbBuildStringWithInt.append(this.attendance);
        sbBuildStringWithInt.append(", kidsAvg=");
        sbBuildStringWithInt.append(this.kidsAvg);
        sbBuildStringWithInt.append(", live=");
        sbBuildStringWithInt.append(this.live);
        sbBuildStringWithInt.append(")");
        return sbBuildStringWithInt.toString();
    }
}
