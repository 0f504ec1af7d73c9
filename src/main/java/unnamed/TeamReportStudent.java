/*
 * Data record for one student in a team report: an id, name, image, gender, average, attendance
 * and trend. It has getters, value equality over all seven fields, a matching hash and a readable
 * string form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TeamReportStudent {
    /**
     * Every field except id may be null; equals, hashCode and toString all accept nulls.
     */
    private Integer attendance;
    private Double average;
    private String gender;
    private int id;
    private String image;
    private String name;
    private Double trend;
    public final Integer getAttendance() {
        return this.attendance;
    }
    public final Double getAverage() {
        return this.average;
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
    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TeamReportStudent)) {
            return false;
        }
        if(this.id != ((TeamReportStudent)other).id) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, ((TeamReportStudent)other).name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.image, ((TeamReportStudent)other).image)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.gender, ((TeamReportStudent)other).gender)) {
            return false;
        }
        // Doubles are compared with Double.equals, so NaN equals NaN and 0.0 differs from -0.0.
        if(!Intrinsics.areEqual((Object) this.average, ((TeamReportStudent)other).average)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.attendance, ((TeamReportStudent)other).attendance)) {
            return false;
        }
        return Intrinsics.areEqual((Object) this.trend, ((TeamReportStudent)other).trend);
    }
    public final String getName() {
        return this.name;
    }
    public final Double getTrend() {
        return this.trend;
    }
    @Override
    public final int hashCode() {
        // Null fields contribute 0 and each step multiplies by 31. So id 1 with every other field
        // null hashes to 31 to the sixth, 887503681; larger values wrap silently on int overflow.
        int idHash = Integer.hashCode(this.id);
        int nameHash = this.name == null ? 0 : this.name.hashCode();
        int imageHash = this.image == null ? 0 : this.image.hashCode();
        int genderHash = this.gender == null ? 0 : this.gender.hashCode();
        int averageHash = this.average == null ? 0 : this.average.hashCode();
        int attendanceHash = this.attendance == null ? 0 : this.attendance.hashCode();
        int trendHash = 0;
        if(this.trend != null) {
            trendHash = this.trend.hashCode();
        }

        return (((((idHash * 31 + nameHash) * 31 + imageHash) * 31 + genderHash) * 31 + averageHash) * 31 + attendanceHash) * 31 + trendHash;
    }
    @Override
    public final String toString() {
        // Produces text of the form TeamReportStudent(id=..., name=..., ...) with fields in the
        // same order as equals. A null average, attendance or trend prints as null.
        int id = this.id;
        String name = this.name;
        String image = this.image;
        String gender = this.gender;
        Double average = this.average;
        Integer attendance = this.attendance;
        Double trend = this.trend;
        StringBuilder builder = HashUtils.buildStringWithInt("TeamReportStudent(id=", id, ", name=", name, ", image=");
        HashUtils.appendFourStrings(builder, image, ", gender=", gender, ", average=");
        return builder.append(average).append(", attendance=").append(attendance).append(", trend=").append(trend).append(")").toString();
    }
}
