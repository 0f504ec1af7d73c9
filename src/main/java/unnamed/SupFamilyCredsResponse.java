/*
 * Value type for a credentials response holding status, message, id, name, code and password. The
 * no-arg constructor leaves every field null or 0, and nothing in the class writes them
 * afterwards. Equality, hashing and the text form all cover the same six fields in the same order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SupFamilyCredsResponse {
    private final String status = null;
    private final String message = null;
    /**
     * This is the only field without a getter; it appears only in equals, hashCode and toString.
     */
    private final int id;
    private final String name;
    private final String code;
    private final String password;

    public SupFamilyCredsResponse() {
        this.id = 0;
        this.name = null;
        this.code = null;
        this.password = null;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public final int hashCode() {
        // Null fields contribute 0. Each step multiplies the running value by 31 before adding the
        // next field, and id is folded in through HashUtils.hashInt.
        int hashCode = (this.status == null ? 0 : this.status.hashCode()) * 31;
        int hashCode2 = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        int withId = HashUtils.hashInt(this.id, hashCode2, 31);
        int hashCode3 = (withId + (this.name == null ? 0 : this.name.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (this.code == null ? 0 : this.code.hashCode())) * 31;
        return hashCode4 + (this.password != null ? this.password.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so comparing against null returns false.
        if (!(obj instanceof SupFamilyCredsResponse)) {
            return false;
        }
        SupFamilyCredsResponse supFamilyCredsResponse = (SupFamilyCredsResponse) obj;
        // Strings are compared with the null-safe Intrinsics.areEqual, so two null fields count as
        // equal. The first difference returns false.
        if (!Intrinsics.areEqual(this.status, supFamilyCredsResponse.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, supFamilyCredsResponse.message)) {
            return false;
        }
        if (this.id != supFamilyCredsResponse.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, supFamilyCredsResponse.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, supFamilyCredsResponse.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, supFamilyCredsResponse.password)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The text is built in field order through HashUtils helpers, starting with the class name
        // and ending with a closing parenthesis.
        StringBuilder m = HashUtils.newBuilder5Strings("SupFamilyCredsResponse(status=", this.status, ", message=", this.message, ", id=");
        HashUtils.appendFourValues(this.id, ", name=", this.name, ", code=", m);
        return HashUtils.appendAllToBuilder(m, this.code, ", password=", this.password, ")");
    }
}
