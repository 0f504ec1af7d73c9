/*
 * Holds a device record with dev, pub and label strings, each null unless reflective
 * deserialization sets it. Equality and hashing cover all three fields with null-safe checks,
 * although only dev and pub have getters.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class E2eDevice {
    private final String dev = null;
    private final String pub = null;
    private final String label = null;

    public final String getDev() {
        return this.dev;
    }

    public final String getPub() {
        return this.pub;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof E2eDevice)) {
            return false;
        }
        E2eDevice other = (E2eDevice) object;
        return Intrinsics.areEqual(this.dev, other.dev) && Intrinsics.areEqual(this.pub, other.pub) && Intrinsics.areEqual(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        // Null fields count as 0, so a device with only label set hashes to exactly the label's
        // hash code.
        int result = (this.dev == null ? 0 : this.dev.hashCode()) * 31;
        int pubResult = (result + (this.pub == null ? 0 : this.pub.hashCode())) * 31;
        return pubResult + (this.label == null ? 0 : this.label.hashCode());
    }

    @Override
    public final String toString() {
        return TextUtil.appendPair(this.label,")",MiscUtils.newBuilder5Strings("E2eDevice(dev=", this.dev, ", pub=", this.pub, ", label="));
    }
}
