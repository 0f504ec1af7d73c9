package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubjectData {

    @SerializedName("id")
    private final Integer id;

    @SerializedName("is_live")
    private final Integer isLive;

    @SerializedName("last_material_at")
    private final String lastMaterialAt;

    /**
     * The counts are primitives, so they can never be null and equals compares them with ==. The
     * ids and isLive are boxed and may be null.
     */
    @SerializedName("materials_count")
    private final int materialsCount;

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
     * Only subjectId, subjectName and teacherName come from the arguments. Every other field gets
     * a fixed default, and isLive is 0 rather than null. Of the mask i, only bit 0x10 is read.
     */
    public SubjectData(Integer num, String str, String str2, int i) {
        // Bit 0x10 of the defaults mask leaves the status unset
        String status = (i & 0x10) != 0 ? null : "";
        this.subjectId = num;
        this.subjectName = str;
        this.teacherName = str2;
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
     * This is the only accessor for id.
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
        // Every field takes part here. Keep this list in step with hashCode and toString when
        // adding or removing a field, or equal objects could hash differently.
        return Intrinsics.areEqual(this.subjectId, subjectData.subjectId) && Intrinsics.areEqual(this.subjectName, subjectData.subjectName) && Intrinsics.areEqual(this.teacherName, subjectData.teacherName) && Intrinsics.areEqual(this.teacherId, subjectData.teacherId) && Intrinsics.areEqual(this.status, subjectData.status) && Intrinsics.areEqual(this.id, subjectData.id) && Intrinsics.areEqual(this.isLive, subjectData.isLive) && this.materialsCount == subjectData.materialsCount && this.cntVideo == subjectData.cntVideo && this.cntAudio == subjectData.cntAudio && this.cntImage == subjectData.cntImage && this.cntPdf == subjectData.cntPdf && Intrinsics.areEqual(this.subjectIcon, subjectData.subjectIcon) && Intrinsics.areEqual(this.subjectColor, subjectData.subjectColor) && Intrinsics.areEqual(this.lastMaterialAt, subjectData.lastMaterialAt);
    }

    /**
     * Fields are folded with multiplier 31 in this order: subjectId, subjectName, teacherName,
     * teacherId, status, id, isLive, the five counts, subjectIcon, subjectColor, lastMaterialAt. A
     * null field contributes 0.
     */
    public int hashCode() {
        int subjectId = this.subjectId == null ? 0 : this.subjectId.hashCode();
        int hashCode = (((subjectId * 31) + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31) + (this.teacherName == null ? 0 : this.teacherName.hashCode());
        Integer teacherId = this.teacherId;
        int hashCode2 = (hashCode * 31) + (teacherId == null ? 0 : teacherId.hashCode());
        String str = this.status;
        int hashCode3 = (hashCode2 * 31) + (str == null ? 0 : str.hashCode());
        Integer id = this.id;
        int hashCode4 = (hashCode3 * 31) + (id == null ? 0 : id.hashCode());
        Integer isLive = this.isLive;
        int combineHashInt = HashUtils.combineHashInt(this.cntPdf, HashUtils.combineHashInt(this.cntImage, HashUtils.combineHashInt(this.cntAudio, HashUtils.combineHashInt(this.cntVideo, HashUtils.combineHashInt(this.materialsCount, ((hashCode4 * 31) + (isLive == null ? 0 : isLive.hashCode())) * 31, 31), 31), 31), 31), 31);
        String str2 = this.subjectIcon;
        int hashCode5 = (combineHashInt + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.subjectColor;
        int hashCode6 = (hashCode5 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.lastMaterialAt;
        return hashCode6 + (str4 != null ? str4.hashCode() : 0);
    }

    public String toString() {
        Integer num = this.subjectId;
        String str = this.subjectName;
        String str2 = this.teacherName;
        Integer num2 = this.teacherId;
        String str3 = this.status;
        Integer num3 = this.id;
        Integer num4 = this.isLive;
        int i = this.materialsCount;
        int i2 = this.cntVideo;
        int i3 = this.cntAudio;
        int i4 = this.cntImage;
        int i5 = this.cntPdf;
        String str4 = this.subjectIcon;
        String str5 = this.subjectColor;
        String str6 = this.lastMaterialAt;
        // Fields print in the same order that hashCode folds them.
        StringBuilder builder = new StringBuilder("SubjectData(subjectId=");
        builder.append(num);
        builder.append(", subjectName=");
        builder.append(str);
        builder.append(", teacherName=");
        builder.append(str2);
        builder.append(", teacherId=");
        builder.append(num2);
        builder.append(", status=");
        builder.append(str3);
        builder.append(", id=");
        builder.append(num3);
        builder.append(", isLive=");
        builder.append(num4);
        builder.append(", materialsCount=");
        builder.append(i);
        builder.append(", cntVideo=");
        KeyUtils.appendIntPair(builder, i2, ", cntAudio=", i3, ", cntImage=");
        KeyUtils.appendIntPair(builder, i4, ", cntPdf=", i5, ", subjectIcon=");
        KeyUtils.appendFourStrings(builder, str4, ", subjectColor=", str5, ", lastMaterialAt=");
        return KeyUtils.appendPair(str6, ")", builder);
    }
}
