package unnamed;

import java.util.List;

/**
 * Reply to sup_accounts: the matching accounts; message explains an empty list.
 */
public final class SupAccountsResponse {
    private String status;
    private String message;
    private List<SupAccountRow> items;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<SupAccountRow> getItems() {
        return items;
    }
}
