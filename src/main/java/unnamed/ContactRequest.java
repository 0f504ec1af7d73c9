package unnamed;

/**
 * One pending contact request of PcContactsResponse. No caller reads a field yet, so none is mapped.
 */
public final class ContactRequest {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactRequest)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ContactRequest()";
    }
}
