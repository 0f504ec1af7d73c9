package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One family account as the support list shows it: its name, whether it is active, its login
 * state (1 = waiting for the first sign-in), the last digits of its code, its signed-in devices
 * and the time of its last sign-in.
 */
public final class FamilySessionState {
    private int id;
    private String name;
    private boolean active;
    private int state;
    @SerializedName("code_tail")
    private String codeTail;
    @SerializedName("device_count")
    private int deviceCount;
    @SerializedName("last_login")
    private String lastLogin;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getState() {
        return state;
    }

    public final String getCodeTail() {
        return codeTail;
    }

    public final int getDeviceCount() {
        return deviceCount;
    }

    public final String getLastLogin() {
        return lastLogin;
    }
}
