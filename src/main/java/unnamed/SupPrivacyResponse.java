package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to sup_privacy: the accounts whose read receipts are hidden.
 */
public final class SupPrivacyResponse {
    private String status;
    private String error;
    private List<Row> rows;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final List<Row> getRows() {
        return rows;
    }

    /** One account with hidden read receipts. */
    public static final class Row {
        private String type;
        private int id;
        private String name;
        /** When the hiding began. */
        @SerializedName("created_at")
        private String createdAt;

        public final String getType() {
            return type;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final String getCreatedAt() {
            return createdAt;
        }
    }
}
