/*
 * Holds one reply as Gson fills it: status and message, three int totals and the Group rows, each
 * with an id, a title, icon references, member and moderation counts and a creation time.
 * @SerializedName ties the snake_case JSON keys to camelCase fields; the remaining fields match by
 * their exact Java name, so renaming any field or key changes what gets filled.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply to sup_groups: counts for the filter chips and the groups of the chosen filter.
 */
public final class SupGroupsResponse {
    private String status;
    private String message;
    private int total;
    /**
     * Maps the with_reports key; without the annotation this field would only match a JSON key
     * spelled withReports.
     */
    @SerializedName("with_reports")
    private int withReports;
    private int muted;
    private List<Group> items;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getTotal() {
        return total;
    }

    public final int getWithReports() {
        return withReports;
    }

    public final int getMuted() {
        return muted;
    }

    public final List<Group> getItems() {
        return items;
    }

    /** One group row of the support list. */
    public static final class Group {
        private int id;
        private String title;
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("icon_key")
        private String iconKey;
        @SerializedName("member_count")
        private int memberCount;
        /**
         * Kept as the raw string from the reply; nothing here parses it as a date.
         */
        @SerializedName("created_at")
        private String createdAt;
        /**
         * A per-group count, next to the reply-wide withReports total.
         */
        @SerializedName("report_count")
        private int reportCount;
        @SerializedName("muted_count")
        private int mutedCount;

        public final int getId() {
            return id;
        }

        public final String getTitle() {
            return title;
        }

        public final String getIconUrl() {
            return iconUrl;
        }

        public final String getIconKey() {
            return iconKey;
        }

        public final int getMemberCount() {
            return memberCount;
        }

        public final String getCreatedAt() {
            return createdAt;
        }

        public final int getReportCount() {
            return reportCount;
        }

        public final int getMutedCount() {
            return mutedCount;
        }
    }
}
