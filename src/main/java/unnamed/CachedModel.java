package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The fifth model whose signed media URL CachingTypeAdapter caches (registered by
 * ModelTypeAdapterFactory): a file path and the server's signed URL for it. Only those two are
 * read.
 */
public final class CachedModel {
    @SerializedName("file_path")
    private final String filePath;
    @SerializedName("media_url")
    private final String mediaUrl;

    public CachedModel(String filePath, String mediaUrl) {
        this.filePath = filePath;
        this.mediaUrl = mediaUrl;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getMediaUrl() {
        return this.mediaUrl;
    }
}
