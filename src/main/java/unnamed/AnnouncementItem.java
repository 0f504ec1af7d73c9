/*
 * Holds one announcement or news entry as read from JSON by Gson, with plain getters and
 * value-based equality. The @SerializedName annotations map snake_case keys onto the fields, and
 * several media fields accept alternate keys. Fields without an annotation bind to a key spelled
 * exactly like the field name. equals, hashCode and toString all cover the same twenty fields, so
 * any two items loaded from identical JSON compare equal.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementItem {

    @SerializedName("shares_count")
    private int sharesCount;

    @SerializedName("summary")
    private String summary;

    /**
     * Gson fills this from "image" or any listed alternate; if a payload carries more than one of
     * these keys, the last one read wins.
     */
    @SerializedName(alternate = {"image_url", "img", "photo", "banner", "news_image", "cover", "thumbnail"}, value = "image")
    private String image;

    /**
     * Same alternate-key rule as image: "video" or any of the listed keys, with the last one read
     * winning.
     */
    @SerializedName(alternate = {"video_url", "clip", "media", "video_path"}, value = "video")
    private String video;

    @SerializedName("mag_url")
    private String magUrl;
    /**
     * No annotation, so Gson reads the JSON key "category" verbatim.
     */
    private String category;

    @SerializedName("badge_type")
    private String badgeType;

    @SerializedName("likes_count")
    private int likesCount;
    private String slug;

    @SerializedName("badge_text")
    private String badgeText;

    /**
     * Kept as an int, not a boolean, so the JSON value must be numeric. An absent key leaves it at
     * 0.
     */
    private int pinned;
    private int id;
    private String title;

    @SerializedName("badge_color")
    private String badgeColor;

    /**
     * Accepts "created_at" or "date" and stores the raw text; no date parsing happens here.
     */
    @SerializedName(alternate = "date", value = "created_at")
    private String createdAt;

    @SerializedName("article_url")
    private String articleUrl;

    public String getTitle() {
        return title;
    }

    /**
     * Folds every field into a hash with multiplier 31, in the same order equals compares them,
     * and a null string contributes 0. For example, with id=1 and a null title, h is 1 after the
     * first step and 31 after the next. Overflow simply wraps, which is harmless for hashing.
     */
    public int hashCode() {
        int h = Integer.hashCode(id);

        h = h * 31 + (title == null ? 0 : title.hashCode());
        h = h * 31 + (summary == null ? 0 : summary.hashCode());
        h = h * 31 + (image == null ? 0 : image.hashCode());
        h = h * 31 + (content == null ? 0 : content.hashCode());
        h = h * 31 + (articleUrl == null ? 0 : articleUrl.hashCode());
        h = h * 31 + (video == null ? 0 : video.hashCode());
        h = h * 31 + (createdAt == null ? 0 : createdAt.hashCode());
        h = h * 31 + (tag == null ? 0 : tag.hashCode());
        h = h * 31 + (kind == null ? 0 : kind.hashCode());
        h = h * 31 + (category == null ? 0 : category.hashCode());
        h = h * 31 + (slug == null ? 0 : slug.hashCode());
        h = h * 31 + (badgeType == null ? 0 : badgeType.hashCode());
        h = h * 31 + (badgeText == null ? 0 : badgeText.hashCode());
        h = h * 31 + (badgeColor == null ? 0 : badgeColor.hashCode());

        // The counters and the flag take part too, so an item whose likesCount changed hashes and
        // compares differently from its earlier copy.
        h = h * 31 + Integer.hashCode(pinned);
        h = h * 31 + Integer.hashCode(likesCount);
        h = h * 31 + Integer.hashCode(sharesCount);
        // Boolean.hashCode yields distinct fixed values for true and false, so liked always shifts
        // the result.
        h = h * 31 + Boolean.hashCode(liked);
        h = h * 31 + (magUrl == null ? 0 : magUrl.hashCode());

        return h;
    }

    /**
     * Checks all twenty fields; Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals.
     */
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof AnnouncementItem)) return false;

        AnnouncementItem o = (AnnouncementItem) other;

        return id == o.id
                && Intrinsics.areEqual(title, o.title)
                && Intrinsics.areEqual(summary, o.summary)
                && Intrinsics.areEqual(image, o.image)
                && Intrinsics.areEqual(content, o.content)
                && Intrinsics.areEqual(articleUrl, o.articleUrl)
                && Intrinsics.areEqual(video, o.video)
                && Intrinsics.areEqual(createdAt, o.createdAt)
                && Intrinsics.areEqual(tag, o.tag)
                && Intrinsics.areEqual(kind, o.kind)
                && Intrinsics.areEqual(category, o.category)
                && Intrinsics.areEqual(slug, o.slug)
                && Intrinsics.areEqual(badgeType, o.badgeType)
                && Intrinsics.areEqual(badgeText, o.badgeText)
                && Intrinsics.areEqual(badgeColor, o.badgeColor)
                && pinned == o.pinned
                && likesCount == o.likesCount
                && sharesCount == o.sharesCount
                && liked == o.liked
                && Intrinsics.areEqual(magUrl, o.magUrl);
    }

    public String toString() {
        return "AnnouncementItem(id=" + id +
                ", title=" + title +
                ", summary=" + summary +
                ", image=" + image +
                ", content=" + content +
                ", articleUrl=" + articleUrl +
                ", video=" + video +
                ", createdAt=" + createdAt +
                ", tag=" + tag +
                ", kind=" + kind +
                ", category=" + category +
                ", slug=" + slug +
                ", badgeType=" + badgeType +
                ", badgeText=" + badgeText +
                ", badgeColor=" + badgeColor +
                ", pinned=" + pinned +
                ", likesCount=" + likesCount +
                ", sharesCount=" + sharesCount +
                ", liked=" + liked +
                ", magUrl=" + magUrl + ")";
    }

    /**
     * Unannotated, so it binds to "tag"; absent keys leave it null.
     */
    private String tag;

    public int getId() {
        return id;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getPinned() {
        return pinned;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Bound to "content", with no alternates.
     */
    @SerializedName("content")
    private String content;
    public String getCategory() {
        return category;
    }

    public boolean getLiked() {
        return liked;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getBadgeColor() {
        return badgeColor;
    }

    public String getBadgeType() {
        return badgeType;
    }

    public String getContent() {
        return content;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Absent from JSON means false. It has no annotation, so the key must be "liked".
     */
    private boolean liked;
    private String kind;

    public String getMagUrl() {
        return magUrl;
    }
}
