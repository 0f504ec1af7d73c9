/*
 * Holds one immutable transport event: a name, an optional integer code, an encoded payload,
 * wall-clock and uptime timestamps, and a map of string metadata. The typed getters read that map
 * and return defaults for missing keys. equals and hashCode compare every field. toBuilder copies
 * the event into a MediaNotificationManager, so a changed event can be built without touching this
 * one.
 */
package unnamed;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {

    public final Map autoMetadata;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final String transportName;

    public EventInternal(String transportName, Integer code, EncodedPayload encodedPayload, long eventMillis, long uptimeMillis, HashMap autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    /**
     * A missing key or a null value returns an empty string rather than null.
     */
    public final String getString(String key) {
        String value = (String) this.autoMetadata.get(key);
        return value == null ? "" : value;
    }

    /**
     * A missing key returns 0; a present value must be a decimal integer string, or
     * Integer.valueOf throws NumberFormatException.
     */
    public final int getInt(String key) {
        String value = (String) this.autoMetadata.get(key);
        return value == null ? 0 : Integer.valueOf(value).intValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventInternal) {
            EventInternal that = (EventInternal) o;
            // Only code is compared null-safely; the other object fields are dereferenced
            // directly.
            if (this.transportName.equals(that.transportName) && (this.code == null ? that.code == null : this.code.equals(that.code)) && this.encodedPayload.equals(that.encodedPayload) && this.eventMillis == that.eventMillis && this.uptimeMillis == that.uptimeMillis && this.autoMetadata.equals(that.autoMetadata)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003 in the order equals checks them, and folds
        // each long to an int by xoring its halves, e.g. 4294967301 (2^32+5) gives 1 ^ 5 = 4.
        int hashCode = ((this.transportName.hashCode() ^ 1000003) * 1000003) ^ (this.code == null ? 0 : this.code.hashCode());
        int hashCode2 = (int) (this.eventMillis ^ (this.eventMillis >>> 32));
        int hashCode3 = (int) (this.uptimeMillis ^ (this.uptimeMillis >>> 32));
        return ((((((hashCode * 1000003) ^ this.encodedPayload.hashCode()) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003 ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }

    public final MediaNotificationManager toBuilder() {
        MediaNotificationManager builder = new MediaNotificationManager(1);
        String transportName = this.transportName;
        if (transportName != null) {
            builder.transportName = transportName;
            builder.code = this.code;
            EncodedPayload encodedPayload = this.encodedPayload;
            if (encodedPayload != null) {
                builder.encodedPayload = encodedPayload;
                builder.eventMillis = this.eventMillis;
                builder.uptimeMillis = this.uptimeMillis;
                // A fresh HashMap, so edits made through the builder do not alter this event's
                // map.
                builder.autoMetadata = new HashMap(this.autoMetadata);
                return builder;
            }
            // Reached when encodedPayload is null; the null return happens only if NullChecks.fail
            // returns normally.
            NullChecks.fail("Null encodedPayload");
            return null;
        }
        NullChecks.fail("Null transportName");
        return null;
    }
}
