package unnamed;

/**
 * Reply to sup_account: the account row, or error when it is missing.
 */
public final class SupAccountResponse {
    private String status;
    private String error;
    private SupAccountRow account;

    public final String getStatus() {
        return status;
    }

    public final String getError() {
        return error;
    }

    public final SupAccountRow getAccount() {
        return account;
    }
}
