package unnamed;

/**
 * Reply to avatar_request_submit, avatar_request_cancel and avatar_request_status.
 * AvatarRequestActivity reads status ("rejected" for a refused request) and reason; AvatarUploadCallback
 * reads status and message.
 */
public final class AvatarResponse {
    private String status;
    private String message;
    private String reason;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getReason() {
        return reason;
    }
}
