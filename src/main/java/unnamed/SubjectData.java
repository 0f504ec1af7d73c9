/*
 * Gson-mapped record of one subject: ids, names, teacher, live flag, material counts by media
 * type, icon, color and last material time, with field-by-field equality, hashing and string form.
 * The one constructor takes only subject id, subject name and teacher name from its arguments and
 * gives every other field a fixed default, so the rest of the values come from Gson filling the
 * fields by their SerializedName keys when JSON is parsed. Each field has a getter, and component2
 * returns the same id as getId.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubjectData {

    /**
     * Boxed Integer fields such as this one can be null when their key is missing, unlike the int
     * count fields.
     */
    @SerializedName("id")
    private final Integer id;

    @SerializedName("is_live")
    private final Integer isLive;

    @SerializedName("last_material_at")
    private final String lastMaterialAt;

    /**
     * Primitive int counts read as 0 rather than null when nothing sets them.
     */
    @SerializedName("materials_count")
    private final int materialsCount;

    /**
     * No SerializedName, so Gson uses the field name itself as the JSON key.
     */
    private final String status;

    @SerializedName("subject_color")
    private final String subjectColor;

    @SerializedName("subject_icon")
    private final String subjectIcon;

    @SerializedName("subject_id")
    private final Integer subjectId;

    @SerializedName("subject_name")
    private final String subjectName;

    @SerializedName("teacher_id")
    private final Integer teacherId;

    @SerializedName("teacher_name")
    private final String teacherName;

    @SerializedName("cnt_audio")
    private final int cntAudio;

    @SerializedName("cnt_image")
    private final int cntImage;

    @SerializedName("cnt_pdf")
    private final int cntPdf;

    @SerializedName("cnt_video")
    private final int cntVideo;

    /**
     * Only bit 0x10 of i is read; other bits change nothing. Example: i = 0x10 leaves status null,
     * while i = 0 or 0x08 gives the non-null default.
     */
    public SubjectData(Integer num, String subjectName, String teacherName, int i) {
        // Bit 0x10 of the defaults mask leaves the status unset
        String status = (i & 0x10) != 0 ? null : "";
        this.subjectId = num;
        this.subjectName = subjectName;
        this.teacherName = teacherName;
        // Everything below ignores the arguments: ids, icon, color and last material time become
        // null, isLive and all counts 0.
        this.teacherId = null;
        this.status = status;
        this.id = null;
        this.isLive = 0;
        this.materialsCount = 0;
        this.cntVideo = 0;
        this.cntAudio = 0;
        this.cntImage = 0;
        this.cntPdf = 0;
        this.subjectIcon = null;
        this.subjectColor = null;
        this.lastMaterialAt = null;
    }

    public final int getCntAudio() {
        return this.cntAudio;
    }

    public final int getCntImage() {
        return this.cntImage;
    }

    public final int getCntPdf() {
        return this.cntPdf;
    }

    public final int getCntVideo() {
        return this.cntVideo;
    }

    /**
     * Returns id, the same value as getId.
     */
    public final Integer component2() {
        return this.id;
    }

    public final String getLastMaterialAt() {
        return this.lastMaterialAt;
    }

    public final int getMaterialsCount() {
        return this.materialsCount;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getSubjectColor() {
        return this.subjectColor;
    }

    public final String getSubjectIcon() {
        return this.subjectIcon;
    }

    public final Integer getSubjectId() {
        return this.subjectId;
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final Integer getTeacherId() {
        return this.teacherId;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final Integer getIsLive() {
        return this.isLive;
    }

    public final Integer getId() {
        return this.id;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubjectData)) {
            return false;
        }
        final SubjectData subjectData = (SubjectData) other;
        // All fifteen fields take part; boxed and String fields compare through areEqual, which
        // also accepts two nulls, and int counts compare with ==.
        return Intrinsics.areEqual(this.subjectId, subjectData.subjectId) && Intrinsics.areEqual(this.subjectName, subjectData.subjectName) && Intrinsics.areEqual(this.teacherName, subjectData.teacherName) && Intrinsics.areEqual(this.teacherId, subjectData.teacherId) && Intrinsics.areEqual(this.status, subjectData.status) && Intrinsics.areEqual(this.id, subjectData.id) && Intrinsics.areEqual(this.isLive, subjectData.isLive) && this.materialsCount == subjectData.materialsCount && this.cntVideo == subjectData.cntVideo && this.cntAudio == subjectData.cntAudio && this.cntImage == subjectData.cntImage && this.cntPdf == subjectData.cntPdf && Intrinsics.areEqual(this.subjectIcon, subjectData.subjectIcon) && Intrinsics.areEqual(this.subjectColor, subjectData.subjectColor) && Intrinsics.areEqual(this.lastMaterialAt, subjectData.lastMaterialAt);
    }

    public int hashCode() {
        // Folds fields with multiplier 31 in the same order equals uses, a null counting as 0.
        // Example: subjectId 5 and a null subjectName give 5 * 31 + 0 = 155 before teacherName is
        // added.
        int subjectId = this.subjectId == null ? 0 : this.subjectId.hashCode();
        int hashCode = (((subjectId * 31) + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31) + (this.teacherName == null ? 0 : this.teacherName.hashCode());
        int hashCode2 = (hashCode * 31) + (this.teacherId == null ? 0 : this.teacherId.hashCode());
        int hashCode3 = (hashCode2 * 31) + (this.status == null ? 0 : this.status.hashCode());
        int hashCode4 = (hashCode3 * 31) + (this.id == null ? 0 : this.id.hashCode());
        // The nested calls fold materialsCount, cntVideo, cntAudio, cntImage and cntPdf in that
        // order on top of the running hash that already includes isLive.
        int combineHashInt = HashUtils.combineHashInt(this.cntPdf, HashUtils.combineHashInt(this.cntImage, HashUtils.combineHashInt(this.cntAudio, HashUtils.combineHashInt(this.cntVideo, HashUtils.combineHashInt(this.materialsCount, ((hashCode4 * 31) + (this.isLive == null ? 0 : this.isLive.hashCode())) * 31, 31), 31), 31), 31), 31);
        int hashCode5 = (combineHashInt + (this.subjectIcon == null ? 0 : this.subjectIcon.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.subjectColor == null ? 0 : this.subjectColor.hashCode())) * 31;
        return hashCode6 + (this.lastMaterialAt != null ? this.lastMaterialAt.hashCode() : 0);
    }

    public String toString() {
        // Fields appear in the same order as in equals; the helper calls append the later label
        // and value pairs and the closing bracket.
        StringBuilder builder = new StringBuilder("SubjectData(subjectId=");
        builder.append(this.subjectId);
        builder.append(", subjectName=");
        builder.append(this.subjectName);
        builder.append(", teacherName=");
        builder.append(this.teacherName);
        builder.append(", teacherId=");
        builder.append(this.teacherId);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", id=");
        builder.append(this.id);
        builder.append(", isLive=");
        builder.append(this.isLive);
        builder.append(", materialsCount=");
        builder.append(this.materialsCount);
        builder.append(", cntVideo=");
        KeyUtils.appendIntPair(builder, this.cntVideo, ", cntAudio=", this.cntAudio, ", cntImage=");
        KeyUtils.appendIntPair(builder, this.cntImage, ", cntPdf=", this.cntPdf, ", subjectIcon=");
        KeyUtils.appendFourStrings(builder, this.subjectIcon, ", subjectColor=", this.subjectColor, ", lastMaterialAt=");
        return KeyUtils.appendPair(this.lastMaterialAt, ")", builder);
    }
}
