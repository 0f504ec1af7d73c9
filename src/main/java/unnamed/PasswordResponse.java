package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to change_password. PasswordChangeCallback reads status, message and the error code.
 */
public final class PasswordResponse {
    private String status;
    private String message;
    @SerializedName("error_code")
    private String errorCode;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getErrorCode() {
        return errorCode;
    }
}
