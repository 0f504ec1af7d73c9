package unnamed;

/**
 * Reply to attest_submit. AttestCallback reads only status.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class AttestSubmitResponse {
    private String status;
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
