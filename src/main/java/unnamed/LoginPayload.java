package unnamed;

/**
 * The signed-in person as the login, simulation and support-approval replies carry it, filled by
 * Gson.
 */
public final class LoginPayload {
    private int id;
    private String name;
    private String image;
    private String gender;

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getGender() {
        return this.gender;
    }
}
