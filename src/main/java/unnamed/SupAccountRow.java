/*
 * Holds one account row read through Gson. The JSON keys protected and last_seen map onto
 * isProtected and lastSeen, and every other key matches its field name. The no-argument
 * constructor supplies defaults for absent keys: active is true and everything else is zero, null
 * or false. equals compares all eleven fields, and getters exist for every field except status and
 * image.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SupAccountRow {
    private final String type;
    private final int id;
    private final String name;
    private final String sub;
    private final boolean active;
    private final String status;
    /**
     * A field cannot be named protected, since that is a Java keyword, so the annotation maps the
     * JSON key onto isProtected.
     */
    @SerializedName("protected")
    private final boolean isProtected;
    private final String number;
    private final String image;
    private final int devices;
    @SerializedName("last_seen")
    private final String lastSeen;

    public SupAccountRow() {
        id = 0;
        name = null;
        sub = null;
        type = null;
        // Unlike the other flag, active defaults to true, so a row whose JSON omits active reads
        // as active.
        active = true;
        status = null;
        isProtected = false;
        number = null;
        image = null;
        devices = 0;
        lastSeen = null;
    }

    public final boolean isActive() {
        return active;
    }

    public final int getDevices() {
        return devices;
    }

    public final int getId() {
        return id;
    }

    public final String getLastSeen() {
        return lastSeen;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SupAccountRow)) {
            return false;
        }
        SupAccountRow supaccountrow2 = (SupAccountRow) other;
        // Fields are compared in declaration order, starting with type; two null strings count as
        // equal.
        if (!Intrinsics.areEqual(type, supaccountrow2.type)) {
            return false;
        }
        if (id != supaccountrow2.id) {
            return false;
        }
        if (!Intrinsics.areEqual(name, supaccountrow2.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(sub, supaccountrow2.sub)) {
            return false;
        }
        if (active != supaccountrow2.active) {
            return false;
        }
        if (!Intrinsics.areEqual(status, supaccountrow2.status)) {
            return false;
        }
        if (isProtected != supaccountrow2.isProtected) {
            return false;
        }
        if (!Intrinsics.areEqual(number, supaccountrow2.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(image, supaccountrow2.image)) {
            return false;
        }
        if (devices != supaccountrow2.devices) {
            return false;
        }
        if (!Intrinsics.areEqual(lastSeen, supaccountrow2.lastSeen)) {
            return false;
        }
        return true;
    }

    public final String getNumber() {
        return number;
    }

    public final String getSub() {
        return sub;
    }

    public final String getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, with null strings counting 0.
        // The helpers take id, active, isProtected and devices into the running value, and the
        // final lastSeen term is added without another multiply.
        int i = 0;
        int result = (this.type == null ? 0 : this.type.hashCode()) * 31;
        int combinedHash = HashUtils.combineHashInt(id, result, 31);
        result = (combinedHash + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = ViewHelper.combineHash((result + (this.sub == null ? 0 : this.sub.hashCode())) * 31, 31, active);
        result = ViewHelper.combineHash((result + (this.status == null ? 0 : this.status.hashCode())) * 31, 31, isProtected);
        result = (result + (this.number == null ? 0 : this.number.hashCode())) * 31;
        result = (result + (this.image == null ? 0 : this.image.hashCode())) * 31;
        result = HashUtils.combineHashInt(devices, result, 31);
        return result + (this.lastSeen != null ? this.lastSeen.hashCode() : i);
    }

    public final boolean isProtected() {
        return isProtected;
    }

    @Override
    public final String toString() {
        String str1 = type;
        String name = this.name;
        String sub = this.sub;
        String status = this.status;
        boolean isProtected = this.isProtected;
        int devices = this.devices;
        String lastSeen = this.lastSeen;
        // The output begins with SupAccountRow(type= and follows declaration order. The helper
        // calls supply name, sub, image, devices and lastSeen around the direct appends and close
        // the parenthesis.
        StringBuilder builder = HashUtils.newBuilderWithInt("SupAccountRow(type=", str1, "", this.id, ", name=");
        HashUtils.appendFourStrings(builder, name, ", sub=", sub, ", active=");
        builder.append(this.active);
        builder.append(", status=");
        builder.append(status);
        builder.append(", isProtected=");
        builder.append(isProtected);
        builder.append(", number=");
        builder.append(this.number);
        builder.append(", image=");
        HashUtils.appendAll(devices, this.image, ", devices=", ", lastSeen=", builder);
        return HashUtils.appendPair(lastSeen, ")", builder);
    }
}
