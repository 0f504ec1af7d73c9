/*
 * Read-only video metadata parsed by Gson: a material id, optional lists of chapters, peaks and
 * checkpoints, and an edit flag. Equality covers all five fields. Two JSON keys are mapped with
 * SerializedName, and the list fields use their own names as keys. The no-argument constructor
 * supplies defaults, and Gson writes the final fields directly when parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VideoMeta {

    @SerializedName("can_edit")
    private final boolean canEdit;

    /**
     * Serialized under the key "checkpoints", since no SerializedName is given; each list is null
     * when its key is absent.
     */
    private final List<VideoCheckpoint> checkpoints;

    private final List<VideoChapter> chapters;
    @SerializedName("material_id")
    private final int materialId;

    private final List<VideoPeak> peaks;

    /**
     * Defaults are id 0, all lists null and editing off, and these remain for any key missing from
     * the JSON.
     */
    public VideoMeta() {
        this.materialId = 0;
        this.chapters = null;
        this.peaks = null;
        this.checkpoints = null;
        this.canEdit = false;
    }

    public final boolean getCanEdit() {
        return this.canEdit;
    }

    public final List getChapters() {
        return this.chapters;
    }

    public final List getCheckpoints() {
        return this.checkpoints;
    }

    public final int getMaterialId() {
        return this.materialId;
    }

    public final List getPeaks() {
        return this.peaks;
    }

    /**
     * Lists are compared null-safely with areEqual, so two null lists count as equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoMeta)) {
            return false;
        }
        VideoMeta obj = (VideoMeta) other;

        // 比较 MaterialId
        if (this.materialId != obj.materialId) {
            return false;
        }

        // 比较 Chapters
        if (!Intrinsics.areEqual(this.chapters, obj.chapters)) {
            return false;
        }

        // 比较 Peaks
        if (!Intrinsics.areEqual(this.peaks, obj.peaks)) {
            return false;
        }

        // 比较 Checkpoints
        if (!Intrinsics.areEqual(this.checkpoints, obj.checkpoints)) {
            return false;
        }

        // 比较 CanEdit
        if (this.canEdit != obj.canEdit) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        int materialHash = Integer.hashCode(this.materialId);

        // Chains materialId, chapters, peaks, checkpoints and canEdit with 31, and null lists add
        // 0. With materialId 5, all lists null and canEdit false, the steps are 155, 4805, 148955,
        // 4617605, and adding Boolean.hashCode(false) = 1237 gives 4618842.
        int base = materialHash * 31;
        int withChapters = (base + (this.chapters == null ? 0 : this.chapters.hashCode())) * 31;
        int withPeaks = (withChapters + (this.peaks == null ? 0 : this.peaks.hashCode())) * 31;
        return Boolean.hashCode(this.canEdit) + ((withPeaks + (this.checkpoints != null ? this.checkpoints.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        int materialId = this.materialId;
        List<VideoChapter> chapters = this.chapters;
        List<VideoPeak> peaks = this.peaks;
        List<VideoCheckpoint> checkpoints = this.checkpoints;
        boolean canEdit = this.canEdit;
        StringBuilder sb = new StringBuilder("VideoMeta(materialId=");
        sb.append(materialId);
        sb.append(", chapters=");
        sb.append(chapters);
        sb.append(", peaks=");
        sb.append(peaks);
        sb.append(", checkpoints=");
        sb.append(checkpoints);
        sb.append(", canEdit=");

        // canEdit and the closing ")" go to the helper, and the string it returns is the result.
        return HashUtils.appendBoolean(sb, canEdit, ")");
    }
}
