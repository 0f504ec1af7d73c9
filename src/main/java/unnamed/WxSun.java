/*
 * Holds sunrise and sunset times as Gson-bound strings, including the next sunrise and the
 * previous sunset. The fields are final and start as null, so only Gson's reflective binding gives
 * them values; a WxSun built directly has all four null. equals, hashCode and toString compare and
 * print the same four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class WxSun {
    /**
     * No annotation, so Gson reads the keys "rise" and "set" as written.
     */
    private final String rise = null;
    private final String set = null;
    /**
     * Bound to "rise_next"; a missing key leaves it null.
     */
    @SerializedName("rise_next")
    private final String riseNext = null;
    @SerializedName("set_prev")
    private final String setPrev = null;

    /**
     * Two instances are equal when all four strings match, with nulls matching nulls through
     * Intrinsics.areEqual.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WxSun)) {
            return false;
        } else {
            WxSun sun = (WxSun)other;
            if (!Intrinsics.areEqual(this.rise, sun.rise)) {
                return false;
            } else if (!Intrinsics.areEqual(this.set, sun.set)) {
                return false;
            } else if (!Intrinsics.areEqual(this.riseNext, sun.riseNext)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.setPrev, sun.setPrev);
            }
        }
    }

    /**
     * Each field's hash is 0 when null and otherwise its String hash. These are then folded with
     * multiplier 31.
     */
    public final int hashCode() {
        String value = this.rise;
        int setPrevHash = 0;
        int riseHash;
        if (value == null) {
            riseHash = 0;
        } else {
            riseHash = value.hashCode();
        }

        value = this.set;
        int setHash;
        if (value == null) {
            setHash = 0;
        } else {
            setHash = value.hashCode();
        }

        value = this.riseNext;
        int riseNextHash;
        if (value == null) {
            riseNextHash = 0;
        } else {
            riseNextHash = value.hashCode();
        }

        value = this.setPrev;
        if (value != null) {
            setPrevHash = value.hashCode();
        }

        // The result equals ((rise*31+set)*31+riseNext)*31+setPrev. With all fields null this is
        // 0; with only setPrev present it is just setPrev's hash.
        return (((riseHash * 31 + setHash) * 31 + riseNextHash) * 31) + setPrevHash;
    }

    /**
     * Prints null fields as the text "null".
     */
    public final String toString() {
        return "WxSun(rise=" + this.rise + ", set=" + this.set + ", riseNext=" + this.riseNext + ", setPrev=" + this.setPrev + ")";
    }
    public final String getRise() {
        return this.rise;
    }

    public final String getRiseNext() {
        return this.riseNext;
    }

    public final String getSet() {
        return this.set;
    }

    public final String getSetPrev() {
        return this.setPrev;
    }
}
