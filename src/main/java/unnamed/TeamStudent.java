/*
 * Data holder filled from JSON by Gson. It exposes each field through a getter and gives
 * value-based equals, hashCode and toString over all ten fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeamStudent {
    /**
     * No constructor or setter assigns these fields, so they get values only through reflection
     * such as Gson's. JSON keys are the annotated names, or the field names under Gson's default
     * naming where there is no annotation.
     */
    @SerializedName("check_status")
    private String checkStatus;
    @SerializedName("first_in")
    private String firstIn;
    private String gender;
    private int id;
    private String image;
    private boolean inside;
    @SerializedName("last_out")
    private String lastOut;
    /**
     * This is a nullable Integer, unlike id, so a missing late_minutes stays null rather than
     * becoming 0; equals and hashCode both handle the null case.
     */
    @SerializedName("late_minutes")
    private Integer lateMinutes;
    private String name;
    private String status;

    public final String getCheckStatus() {
        return this.checkStatus;
    }

    public final String getFirstIn() {
        return this.firstIn;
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

    public final boolean isInside() {
        return this.inside;
    }

    public final String getLastOut() {
        return this.lastOut;
    }

    public final Integer getLateMinutes() {
        return this.lateMinutes;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in the field order id, name, image, gender, status, firstIn,
        // lastOut, inside, checkStatus, lateMinutes, where a null field adds 0. For example, id 5
        // with a null name gives 155, then 4805 before image is added.
        int m = Integer.hashCode(this.id) * 31;
        int i = 0;
        int hashCode = (m + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int hashCode2 = (hashCode + (this.image == null ? 0 : this.image.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (this.gender == null ? 0 : this.gender.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.status == null ? 0 : this.status.hashCode())) * 31;
        int hashCode5 = (hashCode4 + (this.firstIn == null ? 0 : this.firstIn.hashCode())) * 31;
        // HashUtils.hashWithBoolean folds in the inside flag rather than this method doing it
        // inline, so changing that helper changes every hash.
        int combineHash = HashUtils.hashWithBoolean((hashCode5 + (this.lastOut == null ? 0 : this.lastOut.hashCode())) * 31, 31, this.inside);
        int hashCode6 = (combineHash + (this.checkStatus == null ? 0 : this.checkStatus.hashCode())) * 31;
        if (this.lateMinutes != null) {
            i = this.lateMinutes.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TeamStudent)) {
            return false;
        }
        TeamStudent teamStudent = (TeamStudent) obj;
        // Intrinsics.areEqual is null-safe, so two null names match. The fields compared here are
        // the same set hashCode uses, which keeps the hashes of equal objects equal; keep both in
        // step when adding a field.
        if (this.id != teamStudent.id || !Intrinsics.areEqual(this.name, teamStudent.name) || !Intrinsics.areEqual(this.image, teamStudent.image) || !Intrinsics.areEqual(this.gender, teamStudent.gender) || !Intrinsics.areEqual(this.status, teamStudent.status) || !Intrinsics.areEqual(this.firstIn, teamStudent.firstIn) || !Intrinsics.areEqual(this.lastOut, teamStudent.lastOut) || this.inside != teamStudent.inside || !Intrinsics.areEqual(this.checkStatus, teamStudent.checkStatus) || !Intrinsics.areEqual(this.lateMinutes, teamStudent.lateMinutes)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "TeamStudent(id=" + this.id + ", name=" + this.name + ", image=" + this.image + ", gender=" + this.gender + ", status=" + this.status + ", firstIn=" + this.firstIn + ", lastOut=" + this.lastOut + ", inside=" + this.inside + ", checkStatus=" + this.checkStatus + ", lateMinutes=" + this.lateMinutes + ")";
    }
}
