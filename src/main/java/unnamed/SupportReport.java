package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One item of the support home's "needs your attention" list, filled by Gson: kind is "reports"
 * (reported chats), "calls" (support calls going on) or anything else (alerts to review).
 */
public final class SupportReport {
    @SerializedName(alternate = "key", value = "kind")
    private String kind;
    private String title;
    private String subtitle;

    public final String getKind() {
        return this.kind;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
