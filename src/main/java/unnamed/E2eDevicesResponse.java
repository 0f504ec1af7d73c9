package unnamed;

/**
 * Reply to pc_e2e_devices. devices lists the peer's devices.
 * Gson fills it from the reply; status is "success" when the action worked, else message says why.
 */
public final class E2eDevicesResponse {
    private String status;
    private String message;
    /** The peer's registered devices (id and public key each). */
    private java.util.List<E2eDevice> devices;

    public final java.util.List<E2eDevice> getDevices() {
        return devices;
    }

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }
}
