/*
 * Holds a short unit record whose fields Gson fills from the JSON keys id, subject_id,
 * subject_name and title_ar, with equality over all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class StUnitBrief {
    @SerializedName("id")
    private int id;

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("title_ar")
    private String title;

    /**
     * The strings are compared through Intrinsics.areEqual, which treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StUnitBrief)) {
            return false;
        }
        StUnitBrief stUnitBrief = (StUnitBrief) other;
        return this.id == stUnitBrief.id && Intrinsics.areEqual(this.title, stUnitBrief.title) && this.subjectId == stUnitBrief.subjectId && Intrinsics.areEqual(this.subjectName, stUnitBrief.subjectName);
    }

    /**
     * Mixes the same four fields that equals compares, through HashUtils, starting from the hash
     * of id times 31.
     */
    @Override
    public final int hashCode() {
        return this.subjectName.hashCode() + HashUtils.hashCombineInt(this.subjectId, HashUtils.hashCombineString(Integer.hashCode(this.id) * 31, 31, this.title), 31);
    }

    /**
     * Starts from the id and title pieces built by HashUtils, then appends subjectId and
     * subjectName and a closing parenthesis.
     */
    @Override
    public final String toString() {
        int id = this.id;
        String title = this.title;
        int subjectId = this.subjectId;
        String subjectName = this.subjectName;
        StringBuilder builder = HashUtils.buildStringWithInt("StUnitBrief(id=", id, ", title=", title, ", subjectId=");
        builder.append(subjectId);
        builder.append(", subjectName=");
        builder.append(subjectName);
        builder.append(")");
        return builder.toString();
    }
}
