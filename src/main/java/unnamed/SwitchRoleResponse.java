package unnamed;

/**
 * Reply to switch_role: the new session's role and token, and the account switched to in data
 * (as the stand-in backend's AuthActions sends them).
 */
public final class SwitchRoleResponse {
    private String status;
    private String message;
    private String role;
    private String token;
    private SwitchRoleData data;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final String getRole() {
        return role;
    }

    public final String getToken() {
        return token;
    }

    public final SwitchRoleData getData() {
        return data;
    }
}
