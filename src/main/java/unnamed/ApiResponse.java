package unnamed;

/**
 * The plain reply of many actions: status and message. FcmTokenRenewCallback also reads code
 * (1 asks the app to renew its push token) and StatementResponseCallback reads data as a list.
 * ResultDispatcher reads status() and message(), which return the same fields.
 */
public final class ApiResponse {
    private String status;
    private String message;
    private int code;
    private Object data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final int getCode() {
        return code;
    }

    public final Object getData() {
        return data;
    }

    public final String status() {
        return status;
    }

    public final String message() {
        return message;
    }
}
