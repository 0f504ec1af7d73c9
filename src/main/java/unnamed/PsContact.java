package unnamed;

/**
 * The contact a progress statement names (its teacher or the school): a name, a phone number for
 * WhatsApp and a link to open; any of them may be missing.
 */
public final class PsContact {
    private String name;
    private String phone;
    private String url;

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final String getUrl() {
        return url;
    }
}
