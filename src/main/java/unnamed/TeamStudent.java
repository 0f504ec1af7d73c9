package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TeamStudent {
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
        int m = Integer.hashCode(this.id) * 31;
        String str = this.name;
        int i = 0;
        int hashCode = (m + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.image;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.gender;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.status;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.firstIn;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.lastOut;
        int combineHash = HashUtils.hashWithBoolean((hashCode5 + (str6 == null ? 0 : str6.hashCode())) * 31, 31, this.inside);
        String str7 = this.checkStatus;
        int hashCode6 = (combineHash + (str7 == null ? 0 : str7.hashCode())) * 31;
        Integer num = this.lateMinutes;
        if (num != null) {
            i = num.hashCode();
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
        if (this.id != teamStudent.id || !Intrinsics.areEqual(this.name, teamStudent.name) || !Intrinsics.areEqual(this.image, teamStudent.image) || !Intrinsics.areEqual(this.gender, teamStudent.gender) || !Intrinsics.areEqual(this.status, teamStudent.status) || !Intrinsics.areEqual(this.firstIn, teamStudent.firstIn) || !Intrinsics.areEqual(this.lastOut, teamStudent.lastOut) || this.inside != teamStudent.inside || !Intrinsics.areEqual(this.checkStatus, teamStudent.checkStatus) || !Intrinsics.areEqual(this.lateMinutes, teamStudent.lateMinutes)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.name;
        String str2 = this.image;
        String str3 = this.gender;
        String str4 = this.status;
        String str5 = this.firstIn;
        String str6 = this.lastOut;
        boolean z = this.inside;
        String str7 = this.checkStatus;
        Integer num = this.lateMinutes;
        return "TeamStudent(id=" + i + ", name=" + str + ", image=" + str2 + ", gender=" + str3 + ", status=" + str4 + ", firstIn=" + str5 + ", lastOut=" + str6 + ", inside=" + z + ", checkStatus=" + str7 + ", lateMinutes=" + num + ")";
    }
}
