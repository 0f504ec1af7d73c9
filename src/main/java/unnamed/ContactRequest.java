package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * One pending contact request of PcContactsResponse: someone redeemed this account's code and
 * waits for an answer (pc_request_answer with the id). Gson fills it.
 */
public final class ContactRequest {
    private int id;
    private String name;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactRequest)) {
            return false;
        }
        ContactRequest that = (ContactRequest) other;
        return id == that.id && Intrinsics.areEqual(name, that.name);
    }

    @Override
    public final int hashCode() {
        return id * 31 + (name == null ? 0 : name.hashCode());
    }

    @Override
    public final String toString() {
        return "ContactRequest(id=" + id + ", name=" + name + ")";
    }
}
