/*
 * Holds one reply's status, message and list of Family rows, each an id, a name and an active
 * flag, exposed only through getters.
 */
package unnamed;

import java.util.List;

/**
 * Reply to sup_family_list: the family accounts.
 */
public final class SupFamilyListResponse {
    private String status;
    private String message;
    private List<Family> data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<Family> getData() {
        return data;
    }

    /** One family account row. */
    public static final class Family {
        private int id;
        private String name;
        private boolean active;

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        /**
         * The boolean getter is named getActive rather than isActive and returns the row's active
         * field.
         */
        public final boolean getActive() {
            return active;
        }
    }
}
