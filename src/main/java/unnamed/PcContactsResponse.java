/*
 * Holds a contacts response of five fields: status, message, a PcPerson me, a request list and a
 * contact list. Equality, hashing and the string form each cover all five. The one-letter getters
 * a to e each return one field, and getContacts returns the same list as a() with its element
 * type.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PcContactsResponse {

    /**
     * Each field is final and set to null here, and no method of this class assigns it afterwards.
     */
    private final String status = null;
    private final String message = null;
    private final PcPerson me = null;
    private final List<ContactRequest> requests = null;
    private final List<ContactItem> contacts = null;

    public final String e() {
        return this.status;
    }

    public final PcPerson b() {
        return this.me;
    }

    public final List a() {
        return this.contacts;
    }

    public final String c() {
        return this.message;
    }

    public final List d() {
        return this.requests;
    }

    public final List<ContactItem> getContacts() { return this.contacts; }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PcContactsResponse)) {
            return false;
        }
        PcContactsResponse that = (PcContactsResponse) other;
        // areEqual treats two nulls as equal, and the comparison stops at the first differing
        // field in this order.
        if (!Intrinsics.areEqual(this.status, that.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.me, that.me)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requests, that.requests)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contacts, that.contacts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int r0 = this.status == null ? 0 : this.status.hashCode();
        int r1 = this.message == null ? 0 : this.message.hashCode();
        int r2 = this.me == null ? 0 : this.me.hashCode();
        int r3 = this.requests == null ? 0 : this.requests.hashCode();
        int r4 = this.contacts == null ? 0 : this.contacts.hashCode();
        // Folds the hashes as ((((r0*31+r1)*31+r2)*31+r3)*31+r4), with null counted as 0. When
        // only r0 is 1, the result is 31^4 = 923521, and all-null fields give 0.
        return ((r3 + ((r2 + ((r1 + (r0 * 31)) * 31)) * 31)) * 31) + r4;
    }

    @Override
    public final String toString() {
        return "PcContactsResponse(status=" + this.status + ", message=" + this.message + ", me=" + this.me
                + ", requests=" + this.requests + ", contacts=" + this.contacts + ")";
    }
}
