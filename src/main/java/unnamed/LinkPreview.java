/*
 * Holds link preview metadata read from JSON, with getters, value equality over all eight fields
 * and a readable toString. Every field is null or false as declared or as the constructor sets it,
 * and the code assigns no other values.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LinkPreview {
    private final String description = null;
    private final String domain = null;
    private final String image;

    /**
     * Gson matches this field to the JSON key image_url instead of the field name, and matches
     * isVideo below to is_video.
     */
    @SerializedName("image_url")
    private final String imageUrl;
    @SerializedName("is_video")
    private final boolean isVideo;
    private final String site = null;
    private final String title = null;
    private final String url = null;

    /**
     * Final fields without initializers must be assigned here, so image, imageUrl and isVideo
     * start as null, null and false.
     */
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
     * Compares url, title, description, site, domain, isVideo, image and imageUrl in that order
     * and returns false at the first difference; two nulls count as equal.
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

    @Override
    public final int hashCode() {
        // Adds each field's hash to a running total and multiplies by 31, counting null as 0, in
        // the same order as equals, so equal previews hash alike; isVideo is folded in by
        // HashUtils.hashWithBoolean with the total and 31.
        int zero = 0;
        int urlHash = (this.url == null ? 0 : this.url.hashCode()) * 31;
        int titleHash = (urlHash + (this.title == null ? 0 : this.title.hashCode())) * 31;
        int descriptionHash = (titleHash + (this.description == null ? 0 : this.description.hashCode())) * 31;
        int siteHash = (descriptionHash + (this.site == null ? 0 : this.site.hashCode())) * 31;
        int videoHash = HashUtils.hashWithBoolean((siteHash + (this.domain == null ? 0 : this.domain.hashCode())) * 31, 31, this.isVideo);
        int imageHash = (videoHash + (this.image == null ? 0 : this.image.hashCode())) * 31;
        return imageHash + (this.imageUrl != null ? this.imageUrl.hashCode() : zero);
    }

    @Override
    public final String toString() {
        // Builds text of the form LinkPreview(url=..., ..., imageUrl=...) through HashUtils
        // helpers, listing fields in the equals order.
        StringBuilder builder = HashUtils.newBuilder5Strings("LinkPreview(url=", this.url, ", title=", this.title, ", description=");
        HashUtils.appendFields(builder, this.description, ", site=", this.site, ", domain=");
        return HashUtils.appendAllToBuilder(builder.append(this.domain).append(", isVideo=").append(this.isVideo).append(", image="), this.image,
                ", imageUrl=", this.imageUrl, ")");
    }
}
