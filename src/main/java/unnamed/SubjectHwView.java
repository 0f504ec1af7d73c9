/*
 * Immutable record of one homework entry for a subject, read from JSON by Gson, where
 * @SerializedName maps snake_case keys onto the camelCase fields. equals, hashCode and toString
 * each cover all thirteen fields in declaration order, so two views are interchangeable as set
 * members or map keys exactly when every field matches.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SubjectHwView {
    private final int id;
    private final String title;
    private final String description;
    private final String due;
    /**
     * Gson reads this from the JSON key due_label; unannotated fields such as due use their own
     * name as the key.
     */
    @SerializedName("due_label")
    private final String dueLabel;
    @SerializedName("subject_id")
    private final int subjectId;
    @SerializedName("subject_name")
    private final String subjectName;
    @SerializedName("subject_icon")
    private final String subjectIcon;
    @SerializedName("subject_color")
    private final String subjectColor;
    @SerializedName("target_all")
    private final boolean targetAll;
    private final int targets;
    @SerializedName("attachment_name")
    private final String attachmentName;
    @SerializedName("for_me")
    private final Boolean forMe;

    /**
     * Gson can build the object through this no-argument constructor and then overwrite the fields
     * by reflection, so these values remain only for keys the JSON lacks: title starts as an empty
     * string and targetAll as true.
     */
    public SubjectHwView() {
        this.id = 0;
        this.title = "";
        this.description = null;
        this.due = null;
        this.dueLabel = null;
        this.subjectId = 0;
        this.subjectName = null;
        this.subjectIcon = null;
        this.subjectColor = null;
        this.targetAll = true;
        this.targets = 0;
        this.attachmentName = null;
        this.forMe = null;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDueLabel() {
        return this.dueLabel;
    }

    public final Boolean getForMe() {
        return this.forMe;
    }

    public final String getSubjectColor() {
        return this.subjectColor;
    }

    public final String getSubjectIcon() {
        return this.subjectIcon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof SubjectHwView)) {
            return false;
        }

        // Primitive fields compare with != and reference fields with Intrinsics.areEqual, which
        // counts two nulls as equal and does not throw when this side is null.
        SubjectHwView target = (SubjectHwView) other;
        if (this.id != target.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, target.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.description, target.description)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.due, target.due)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.dueLabel, target.dueLabel)) {
            return false;
        }

        if (this.subjectId != target.subjectId) {
            return false;
        }

        // Any field added to the class must be compared here and hashed in hashCode, or equal
        // objects could get different hashes.
        if (!Intrinsics.areEqual(this.subjectName, target.subjectName)) {
            return false;
        } else if (!Intrinsics.areEqual(this.subjectIcon, target.subjectIcon)) {
            return false;
        } else if (!Intrinsics.areEqual(this.subjectColor, target.subjectColor)) {
            return false;
        } else if (this.targetAll != target.targetAll) {
            return false;
        } else if (this.targets != target.targets) {
            return false;
        } else if (!Intrinsics.areEqual(this.attachmentName, target.attachmentName)) {
            return false;
        } else if (!Intrinsics.areEqual(this.forMe, target.forMe)) {
            return false;
        } else {
            return true;
        }
    }

    public final String getSubjectName() {
        return this.subjectName;
    }

    public final boolean isTargetAll() {
        return this.targetAll;
    }

    public final int getTargets() {
        return this.targets;
    }

    @Override
    public final int hashCode() {
        // Inline steps add the next field's hash to the running value and multiply by 31, with
        // null adding 0; the helper calls take the running value, the multiplier 31 and one field
        // in the same order.
        int hash = HashUtils.hashCombineString(Integer.hashCode(this.id) * 31, 31, this.title);
        int nullHash = 0;
        // With a null description and a running hash of 2, this yields (2 + 0) * 31 = 62.
        hash = (hash + (this.description == null ? 0 : this.description.hashCode())) * 31;
        hash = (hash + (this.due == null ? 0 : this.due.hashCode())) * 31;
        hash = (hash + (this.dueLabel == null ? 0 : this.dueLabel.hashCode())) * 31;
        hash = HashUtils.combineHashInt(this.subjectId, hash, 31);
        hash = (hash + (this.subjectName == null ? 0 : this.subjectName.hashCode())) * 31;
        hash = (hash + (this.subjectIcon == null ? 0 : this.subjectIcon.hashCode())) * 31;
        hash = ViewHelper.combineHash((hash + (this.subjectColor == null ? 0 : this.subjectColor.hashCode())) * 31, 31, this.targetAll);
        hash = HashUtils.combineHashInt(this.targets, hash, 31);
        hash = (hash + (this.attachmentName == null ? 0 : this.attachmentName.hashCode())) * 31;
        // The last field gets no trailing multiply; Boolean.hashCode gives 1231 for true and 1237
        // for false, and nullHash gives 0 for null, so all three states differ.
        return hash + (this.forMe != null ? this.forMe.hashCode() : nullHash);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        // Produces text of the form SubjectHwView(id=..., title=..., ...) with labels in field
        // order; sb.append prints a null subjectColor or forMe as null.
        int id = this.id;
        String title = this.title;
        String description = this.description;
        String due = this.due;
        String dueLabel = this.dueLabel;
        int subjectId = this.subjectId;
        String subjectName = this.subjectName;
        String subjectIcon = this.subjectIcon;
        String subjectColor = this.subjectColor;
        boolean targetAll = this.targetAll;
        int targets = this.targets;
        String attachmentName = this.attachmentName;
        Boolean forMe = this.forMe;
        StringBuilder sb = HashUtils.buildStringWithInt("SubjectHwView(id=", id, ", title=", title, ", description=");
        HashUtils.appendFourStrings(sb, description, ", due=", due, ", dueLabel=");
        HashUtils.appendAll(subjectId, dueLabel, ", subjectId=", ", subjectName=", sb);
        HashUtils.appendFourStrings(sb, subjectName, ", subjectIcon=", subjectIcon, ", subjectColor=");
        sb.append(subjectColor);
        sb.append(", targetAll=");
        sb.append(targetAll);
        // Only the label for targets is appended here; its value goes to the next helper together
        // with the following labels.
        sb.append(", targets=");
        HashUtils.appendFourValues(targets, ", attachmentName=", attachmentName, ", forMe=", sb);
        sb.append(forMe);
        sb.append(")");
        return sb.toString();
    }
}
