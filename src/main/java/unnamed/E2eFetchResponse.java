package unnamed;

import java.util.List;

/**
 * Reply to pc_e2e_fetch: the pending end-to-end messages for this device, read by E2eHistoryCallback
 * (which casts the body under the name E2eHistoryPayload).
 */
public final class E2eFetchResponse {
    private String status;
    private String message;
    private List<E2eItem> messages;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final List<E2eItem> getMessages() {
        return messages;
    }
}
