package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * The JSON keys image_url and is_video map to imageUrl and isVideo; the other fields use their own
 * names.
 */
public final class LinkPreview {
    /**
     * Fields are final, start null and have no setters. A plain instance therefore returns null
     * from every string getter and false from isVideo, and other values can arrive only by
     * reflection.
     */
    private final String description = null;
    private final String domain = null;
    private final String image;

    @SerializedName("image_url")
    private final String imageUrl;
    @SerializedName("is_video")
    private final boolean isVideo;
    private final String site = null;
    private final String title = null;
    private final String url = null;

    public LinkPreview() {
        this.isVideo = false;
        this.image = null;
        this.imageUrl = null;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getDomain() {
        return this.domain;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Compares all eight fields, including site, which has no getter. Keep this in step with
     * hashCode.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LinkPreview)) {
            return false;
        }
        LinkPreview other = (LinkPreview) object;
        if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, other.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.site, other.site)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.domain, other.domain)) {
            return false;
        }
        if (this.isVideo != other.isVideo) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, other.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, other.imageUrl)) {
            return false;
        }
        return true;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    /**
     * Folds the same eight fields as equals, in the same order, multiplying by 31 at each step.
     * Null strings add 0, so equal previews hash equally.
     */
    @Override
    public final int hashCode() {
        String url = this.url;
        int zero = 0;
        int urlHash = (url == null ? 0 : url.hashCode()) * 31;
        String title = this.title;
        int titleHash = (urlHash + (title == null ? 0 : title.hashCode())) * 31;
        String description = this.description;
        int descriptionHash = (titleHash + (description == null ? 0 : description.hashCode())) * 31;
        String site = this.site;
        int siteHash = (descriptionHash + (site == null ? 0 : site.hashCode())) * 31;
        String domain = this.domain;
        int videoHash = HashUtils.hashWithBoolean((siteHash + (domain == null ? 0 : domain.hashCode())) * 31, 31, this.isVideo);
        String image = this.image;
        int imageHash = (videoHash + (image == null ? 0 : image.hashCode())) * 31;
        String imageUrl = this.imageUrl;
        return imageHash + (imageUrl != null ? imageUrl.hashCode() : zero);
    }

    /**
     * Lists all eight fields in the same order that equals compares them.
     */
    @Override
    public final String toString() {
        String url = this.url;
        String title = this.title;
        String description = this.description;
        String site = this.site;
        String domain = this.domain;
        boolean isVideo = this.isVideo;
        String image = this.image;
        String imageUrl = this.imageUrl;
        StringBuilder builder = HashUtils.newBuilder5Strings("LinkPreview(url=", url, ", title=", title, ", description=");
        HashUtils.appendFields(builder, description, ", site=", site, ", domain=");
        return HashUtils.appendAllToBuilder(builder.append(domain).append(", isVideo=").append(isVideo).append(", image="), image,
                ", imageUrl=", imageUrl, ")");
    }
}
