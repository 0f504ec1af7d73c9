package unnamed;

import java.util.List;

/**
 * Reply to get_mascots, read by MascotStore.syncMascots: the list version and one row per mascot
 * image.
 */
public final class MascotsResponse {
    private String status;
    private String message;
    private int version;
    private List<Mascot> mascots;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getVersion() {
        return version;
    }

    public final List<Mascot> getMascots() {
        return mascots;
    }

    /** One mascot image: MascotStore names its file category_name_version. */
    public static final class Mascot {
        private String name;
        private String category;
        private String url;
        private int version;

        public final String getName() {
            return name;
        }

        public final String getCategory() {
            return category;
        }

        public final String getUrl() {
            return url;
        }

        public final int getVersion() {
            return version;
        }
    }
}
