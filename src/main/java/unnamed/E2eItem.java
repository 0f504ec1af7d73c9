/*
 * Value object for one deserialized item: sender key, device, public key and name, plus a thread,
 * a blob and a creation time. Five of its fields are mapped from snake_case JSON keys through
 * Gson's SerializedName. No constructor or setter assigns the fields, so they keep their null or 0
 * defaults unless they are filled reflectively. equals, hashCode and toString all cover the same
 * eight fields in the same order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class E2eItem {
    /**
     * id, thread and blob have no SerializedName, so Gson matches them by their field names.
     */
    private long id = 0L;
    @SerializedName("from_pkey")
    private final String fromPkey = null;
    @SerializedName("from_dev")
    private final String fromDev = null;
    @SerializedName("from_pub")
    private final String fromPub = null;
    @SerializedName("from_name")
    private final String fromName = null;
    private final String thread = null;
    private final String blob = null;
    @SerializedName("created_at")
    private final String createdAt = null;

    public final String getBlob() {
        return this.blob;
    }

    public final String getFromDev() {
        return this.fromDev;
    }

    public final String getFromName() {
        return this.fromName;
    }

    public final String getFromPub() {
        return this.fromPub;
    }

    public final long getId() {
        return this.id;
    }

    public final String getThread() {
        return this.thread;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof E2eItem)) {
            return false;
        }
        E2eItem e2eItem = (E2eItem) other;
        // The primitive id is compared first. Strings are compared through Intrinsics.areEqual, so
        // two null values count as equal.
        if (this.id != e2eItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromPkey, e2eItem.fromPkey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromDev, e2eItem.fromDev)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromPub, e2eItem.fromPub)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromName, e2eItem.fromName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thread, e2eItem.thread)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.blob, e2eItem.blob)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, e2eItem.createdAt)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Each step adds one field's hash, using 0 for null, and then multiplies by 31. For
        // example, id 1 with every string null gives 31 to the seventh power, wrapped to the int
        // range. id 0 with every string null gives 0.
        int result = Long.hashCode(this.id) * 31;
        result = (result + (this.fromPkey == null ? 0 : this.fromPkey.hashCode())) * 31;
        result = (result + (this.fromDev == null ? 0 : this.fromDev.hashCode())) * 31;
        result = (result + (this.fromPub == null ? 0 : this.fromPub.hashCode())) * 31;
        result = (result + (this.fromName == null ? 0 : this.fromName.hashCode())) * 31;
        result = (result + (this.thread == null ? 0 : this.thread.hashCode())) * 31;
        result = (result + (this.blob == null ? 0 : this.blob.hashCode())) * 31;
        return result + (this.createdAt != null ? this.createdAt.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("E2eItem(id=");
        builder.append(this.id);
        builder.append(", fromPkey=");
        builder.append(this.fromPkey);
        // Each call passes two label/value pairs in the order label, value, label, value. This
        // continues the "name=value" layout started above.
        HashUtils.appendFourStrings(builder, ", fromDev=", this.fromDev, ", fromPub=", this.fromPub);
        HashUtils.appendFourStrings(builder, ", fromName=", this.fromName, ", thread=", this.thread);
        HashUtils.appendFourStrings(builder, ", blob=", this.blob, ", createdAt=", this.createdAt);
        builder.append(")");
        return builder.toString();
    }
}
