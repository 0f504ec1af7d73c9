package unnamed;

/**
 * A student who has not sent an office homework answer yet (office_hw_detail's remind), filled
 * by Gson.
 */
public final class ReplyRecipient {
    private int id;
    private String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
