/*
 * Holds one material entry as read from JSON by Gson, which maps each snake_case key onto the
 * matching field through the SerializedName annotations. Every field is final and exposed only by
 * getters, so an instance is not changed after it is built. The no-argument constructor fills a
 * live-session placeholder, and value equality, hashing and a readable dump cover all eighteen
 * fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.welvilin.resalaty.MaterialHelper;

import java.util.Objects;

public final class MaterialData {
    /**
     * Kept as a raw int from the JSON rather than a boolean; the placeholder sets it to 0, as it
     * does allow_edit.
     */
    @SerializedName("allow_download")
    private final int allowDownload;
    @SerializedName("allow_edit")
    private final int allowEdit;
    @SerializedName("cover_url")
    private final String coverUrl;
    @SerializedName("duration_s")
    private final int durationS;
    @SerializedName("file_path")
    private final String filePath;
    @SerializedName("file_type")
    private final String fileType;
    /**
     * Carries no SerializedName, so Gson matches it to a JSON key spelled exactly id; office and
     * title work the same way.
     */
    private final int id;
    @SerializedName("media_url")
    private final String mediaUrl;
    @SerializedName("notes_url")
    private final String notesUrl;
    private final int office;
    @SerializedName("office_ext")
    private final String officeExt;
    @SerializedName("preview_url")
    private final String previewUrl;
    @SerializedName("publish_at")
    private final String publishAt;
    @SerializedName("rec_id")
    private final int recId;
    @SerializedName("shared_with")
    private final String sharedWith;
    @SerializedName("srt_url")
    private final String srtUrl;
    private final String title;
    @SerializedName("uploaded_at")
    private final String uploadedAt;

    /**
     * Gson calls this no-argument constructor before writing the parsed values into the fields by
     * reflection, so a key missing from the JSON leaves the placeholder value in place, for
     * example fileType stays live and id stays MaterialHelper.LIVE_ID. Built directly, it gives
     * the live-session entry with every other string null and every other int 0.
     */
    public MaterialData() {
        this.id = MaterialHelper.LIVE_ID;
        // Fixed display title for the placeholder; since it takes part in equals and hashCode, any
        // two instances built by this constructor compare equal.
        this.title = "\u0627\u0644\u0645\u062d\u0627\u0636\u0631\u0629 \u0627\u0644\u0645\u0628\u0627\u0634\u0631\u0629 \u2014 \u0628\u062b\u064c\u0651 \u0627\u0644\u0622\u0646";
        this.filePath = null;
        // File type is the literal live here; parsed entries take theirs from the file_type key
        // instead.
        this.fileType = "live";
        this.uploadedAt = null;
        this.mediaUrl = null;
        this.coverUrl = null;
        this.srtUrl = null;
        this.sharedWith = null;
        this.publishAt = null;
        this.office = 0;
        this.officeExt = null;
        this.previewUrl = null;
        this.allowDownload = 0;
        this.allowEdit = 0;
        this.notesUrl = null;
        this.recId = 0;
        this.durationS = 0;
    }

    public final int getAllowDownload() {
        return this.allowDownload;
    }

    public final int getAllowEdit() {
        return this.allowEdit;
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final int getDurationS() {
        return this.durationS;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getFileType() {
        return this.fileType;
    }

    /**
     * Returns the parsed id, or MaterialHelper.LIVE_ID when the entry came from the no-argument
     * constructor or the id key was absent.
     */
    public final int getId() {
        return this.id;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }

    public final String getNotesUrl() {
        return this.notesUrl;
    }

    public final int getOffice() {
        return this.office;
    }

    public final String getPreviewUrl() {
        return this.previewUrl;
    }

    public final String getPublishAt() {
        return this.publishAt;
    }

    public final int getRecId() {
        return this.recId;
    }

    public final String getSharedWith() {
        return this.sharedWith;
    }

    public final String getSrtUrl() {
        return this.srtUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUploadedAt() {
        return this.uploadedAt;
    }

    /**
     * Compares all eighteen fields, ints with == and strings through Objects.equals so two nulls
     * match; null or an instance of any other class fails the instanceof check and returns false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MaterialData)) {
            return false;
        }

        final MaterialData data = (MaterialData) obj;
        return this.id == data.id
                && Objects.equals(this.title, data.title)
                && Objects.equals(this.filePath, data.filePath)
                && Objects.equals(this.fileType, data.fileType)
                && Objects.equals(this.uploadedAt, data.uploadedAt)
                && Objects.equals(this.mediaUrl, data.mediaUrl)
                && Objects.equals(this.coverUrl, data.coverUrl)
                && Objects.equals(this.srtUrl, data.srtUrl)
                && Objects.equals(this.sharedWith, data.sharedWith)
                && Objects.equals(this.publishAt, data.publishAt)
                && this.office == data.office
                && Objects.equals(this.officeExt, data.officeExt)
                && Objects.equals(this.previewUrl, data.previewUrl)
                && this.allowDownload == data.allowDownload
                && this.allowEdit == data.allowEdit
                && Objects.equals(this.notesUrl, data.notesUrl)
                && this.recId == data.recId
                && this.durationS == data.durationS;
    }

    @Override
    public final int hashCode() {
        // Starts from id and for each further field multiplies the running value by 31 and adds
        // that field's hash, with 0 for a null string, in the same field order as equals. Example:
        // id 5 and a null title give 5 * 31 + 0 = 155 before filePath is folded in; int overflow
        // simply wraps.
        int result = Integer.hashCode(this.id);
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        result = result * 31 + (this.filePath == null ? 0 : this.filePath.hashCode());
        result = result * 31 + (this.fileType == null ? 0 : this.fileType.hashCode());
        result = result * 31 + (this.uploadedAt == null ? 0 : this.uploadedAt.hashCode());
        result = result * 31 + (this.mediaUrl == null ? 0 : this.mediaUrl.hashCode());
        result = result * 31 + (this.coverUrl == null ? 0 : this.coverUrl.hashCode());
        result = result * 31 + (this.srtUrl == null ? 0 : this.srtUrl.hashCode());
        result = result * 31 + (this.sharedWith == null ? 0 : this.sharedWith.hashCode());
        result = result * 31 + (this.publishAt == null ? 0 : this.publishAt.hashCode());
        result = result * 31 + Integer.hashCode(this.office);
        result = result * 31 + (this.officeExt == null ? 0 : this.officeExt.hashCode());
        result = result * 31 + (this.previewUrl == null ? 0 : this.previewUrl.hashCode());
        result = result * 31 + Integer.hashCode(this.allowDownload);
        result = result * 31 + Integer.hashCode(this.allowEdit);
        result = result * 31 + (this.notesUrl == null ? 0 : this.notesUrl.hashCode());
        result = result * 31 + Integer.hashCode(this.recId);
        result = result * 31 + Integer.hashCode(this.durationS);
        return result;
    }

    @Override
    public final String toString() {
        // Lists every field as name=value, and a null string prints as the text null because
        // StringBuilder.append does so.
        final StringBuilder sb = new StringBuilder("MaterialData(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", filePath=");
        sb.append(this.filePath);
        sb.append(", fileType=");
        sb.append(this.fileType);
        sb.append(", uploadedAt=");
        sb.append(this.uploadedAt);
        sb.append(", mediaUrl=");
        sb.append(this.mediaUrl);
        sb.append(", coverUrl=");
        sb.append(this.coverUrl);
        sb.append(", srtUrl=");
        sb.append(this.srtUrl);
        sb.append(", sharedWith=");
        sb.append(this.sharedWith);
        sb.append(", publishAt=");
        sb.append(this.publishAt);
        sb.append(", office=");
        sb.append(this.office);
        sb.append(", officeExt=");
        sb.append(this.officeExt);
        sb.append(", previewUrl=");
        sb.append(this.previewUrl);
        sb.append(", allowDownload=");
        sb.append(this.allowDownload);
        sb.append(", allowEdit=");
        sb.append(this.allowEdit);
        sb.append(", notesUrl=");
        sb.append(this.notesUrl);
        sb.append(", recId=");
        sb.append(this.recId);
        sb.append(", durationS=");
        sb.append(this.durationS);
        sb.append(")");
        return sb.toString();
    }
}
