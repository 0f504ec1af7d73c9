/*
 * Holds the verify_session reply; the JSON key user_id fills userId through the annotation, the
 * other keys fill fields of the same name, and the getters only read them back.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to verify_session, as the stand-in backend's AuthActions sends it.
 */
public final class VerifySessionResponse {
    private String status;
    private String message;
    /**
     * When the reply omits them, valid stays false and userId stays 0, while the String fields
     * stay null.
     */
    private boolean valid;
    @SerializedName("user_id")
    private int userId;
    private String role;
    private String expires;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getValid() {
        return valid;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getRole() {
        return role;
    }

    public final String getExpires() {
        return expires;
    }
}
