package unnamed;

/** The approved support session of sup_login_status: its id, device name and expiry, filled by Gson. */
public final class LoginSession {
    private int id;
    private String name;
    private String expires;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getExpires() {
        return this.expires;
    }
}
