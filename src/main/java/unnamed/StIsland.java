/*
 * Holds one island record that Gson fills from the JSON keys named in the SerializedName
 * annotations, with read-only getters for most fields. No setters exist, so values come only from
 * deserialization: ints the JSON omits stay 0, and omitted strings or the list stay null. equals,
 * hashCode and toString cover every field except attachmentUrl, so two islands that differ only in
 * their guide file compare equal and hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class StIsland {

    @SerializedName("island_id")
    private int islandId;

    @SerializedName("title")
    private String title;

    @SerializedName("icon_key")
    private String iconKey;

    @SerializedName("color_key")
    private String colorKey;

    @SerializedName("subject_id")
    private int subjectId;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("subject_icon")
    private String subjectIcon;

    @SerializedName("subject_color")
    private String subjectColor;

    @SerializedName("unit_id")
    private int unitId;

    @SerializedName("unit_title")
    private String unitTitle;

    @SerializedName("unit_content")
    private String unitContent;

    /**
     * Nothing checks this value, so whatever integer the JSON holds passes through, even outside
     * 0–100.
     */
    @SerializedName("progress_pct")
    private int progressPct;

    /**
     * Null when the JSON omits the key, so callers of getStations must handle null.
     */
    @SerializedName("stations")
    private List<StationRecord> stations;

    /**
     * Left out of equals, hashCode and toString on purpose; it is only reachable through its
     * getter.
     */
    @SerializedName("attachment_url")
    private String attachmentUrl;

    /** The unit's guide file, or null when the unit has none. */
    public final String getAttachmentUrl() {
        return this.attachmentUrl;
    }

    /**
     * iconKey, colorKey and unitId have no getters, yet equals, hashCode and toString still use
     * them. islandId is read by the self-test gate's resume card.
     */
    public final int getIslandId() {
        return islandId;
    }

    public final int getProgressPct() {
        return progressPct;
    }

    public final List<StationRecord> getStations() {
        return stations;
    }

    public final String getSubjectColor() {
        return subjectColor;
    }

    public final String getSubjectIcon() {
        return subjectIcon;
    }

    public final int getSubjectId() {
        return subjectId;
    }

    @Override
    public final boolean equals(Object o) {
        // Fields are compared in declaration order and the first mismatch returns false.
        // Intrinsics.areEqual treats two nulls as equal.
        if (this == o) {
            return true;
        }
        if (!(o instanceof StIsland)) {
            return false;
        }
        StIsland other = (StIsland) o;
        if (islandId != other.islandId) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(iconKey, other.iconKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(colorKey, other.colorKey)) {
            return false;
        }
        if (subjectId != other.subjectId) {
            return false;
        }
        if (!Intrinsics.areEqual(subjectName, other.subjectName)) {
            return false;
        }
        if (!Intrinsics.areEqual(subjectIcon, other.subjectIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(subjectColor, other.subjectColor)) {
            return false;
        }
        if (unitId != other.unitId) {
            return false;
        }
        if (!Intrinsics.areEqual(unitTitle, other.unitTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(unitContent, other.unitContent)) {
            return false;
        }
        if (progressPct != other.progressPct) {
            return false;
        }
        // Uses List.equals, so the same stations in a different order make the islands unequal.
        if (!Intrinsics.areEqual(stations, other.stations)) {
            return false;
        }
        return true;
    }

    public final String getSubjectName() {
        return subjectName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUnitContent() {
        return unitContent;
    }

    @Override
    public final int hashCode() {
        // Starts the running hash at islandId * 31, then folds in title, iconKey and colorKey with
        // the 31 multiplier, in the same field order that equals uses.
        int keysHash = HashOutlines.addStringHash(HashOutlines.addStringHash(HashOutlines.addStringHash(Integer.hashCode(islandId) * 31, 31, title), 31, iconKey), 31, colorKey);
        int subjectHash = HashOutlines.addStringHash(HashUtils.combineHashInt(subjectId, keysHash, 31), 31, subjectName);
        // Same step done inline: add the field's hash, or 0 when it is null, then multiply by 31.
        // For a null subjectIcon this is just subjectHash * 31.
        int iconHash = (subjectHash + (this.subjectIcon == null ? 0 : this.subjectIcon.hashCode())) * 31;
        int colorHash = (iconHash + (this.subjectColor == null ? 0 : this.subjectColor.hashCode())) * 31;
        // unitId and unitTitle join the chain here; they come after the subject fields, matching
        // declaration order.
        int unitHash = HashOutlines.addStringHash(HashUtils.combineHashInt(unitId, colorHash, 31), 31, unitTitle);
        int contentHash = (unitHash + (this.unitContent != null ? this.unitContent.hashCode() : 0)) * 31;
        int progressHash = HashUtils.combineHashInt(progressPct, contentHash, 31);
        // stations is added last with no final multiply, and attachmentUrl never enters the hash,
        // which keeps hashCode consistent with equals.
        return (stations == null ? 0 : stations.hashCode()) + progressHash;
    }

    public final String getUnitTitle() {
        return unitTitle;
    }

    @Override
    public final String toString() {
        // Every field is copied into a local first, and the helpers below then append label and
        // value pairs in declaration order.
        int islandId = this.islandId;
        String title = this.title;
        String iconKey = this.iconKey;
        String colorKey = this.colorKey;
        int subjectId = this.subjectId;
        String subjectName = this.subjectName;
        String subjectIcon = this.subjectIcon;
        String subjectColor = this.subjectColor;
        int unitId = this.unitId;
        String unitTitle = this.unitTitle;
        String unitContent = this.unitContent;
        int progressPct = this.progressPct;
        List<StationRecord> stations = this.stations;
        // Output reads "StIsland(islandId=…, title=…, …, stations=…)" and attachmentUrl does not
        // appear.
        StringBuilder builder = HashUtils.buildStringWithInt("StIsland(islandId=", islandId, ", title=", title, ", iconKey=");
        AppendOutlines.appendStrings(builder, iconKey, ", colorKey=", colorKey, ", subjectId=");
        HashUtils.appendFourValues(subjectId, ", subjectName=", subjectName, ", subjectIcon=", builder);
        AppendOutlines.appendStrings(builder, subjectIcon, ", subjectColor=", subjectColor, ", unitId=");
        HashUtils.appendFourValues(unitId, ", unitTitle=", unitTitle, ", unitContent=", builder);
        // The argument order differs from the other helpers: unitContent is appended before the
        // progressPct label and value, then the stations label follows.
        HashOutlines.appendStringAndInt(progressPct, unitContent, ", progressPct=", ", stations=", builder);
        return HashUtils.appendListAndString(builder, stations, ")");
    }
}
