/*
 * Holds one in-band event message and carries it across a Parcel. getExtras picks a wrapped Format
 * from the scheme URI, and getPayload hands out the message bytes only when such a format exists,
 * so events of other schemes expose no payload for further decoding. writeToParcel and CREATOR
 * must keep the same field order. Equality and hashing cover all five fields, with the payload
 * compared by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;

import java.util.Arrays;
import java.util.Objects;

/**
 * An in-band event message (emsg box): scheme, value, duration, id and payload. Payloads of the
 * ID3 and SCTE-35 schemes carry a wrapped format so they can be decoded further.
 */
public final class EventEntry implements ParcelableWithData {
    public static final Parcelable.Creator<EventEntry> CREATOR = new Parcelable.Creator<EventEntry>() {
        @Override
        public EventEntry createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel writes (scheme, value, duration, id,
            // bytes); changing one side alone shifts every later read.
            String scheme = in.readString();
            String value = in.readString();
            long durationMs = in.readLong();
            long id = in.readLong();
            return new EventEntry(scheme, value, durationMs, id, in.createByteArray());
        }

        @Override
        public EventEntry[] newArray(int size) {
            return new EventEntry[size];
        }
    };

    private static final Format ID3_FORMAT = new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_ID3).build();
    private static final Format SCTE35_FORMAT = new Format.Builder().setSampleMimeType(MimeTypes.APPLICATION_SCTE35).build();

    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    @Override
    public Format getExtras() {
        // schemeIdUri must not be null here, because a switch on a null String throws
        // NullPointerException; both ID3 URIs map to one shared format.
        switch (schemeIdUri) {
            case "https://aomedia.org/emsg/ID3":
            case "https://developer.apple.com/streaming/emsg-id3":
                return ID3_FORMAT;
            case "urn:scte:scte35:2014:bin":
                return SCTE35_FORMAT;
            default:
                return null;
        }
    }

    @Override
    public byte[] getPayload() {
        // For example, scheme "urn:scte:scte35:2014:bin" yields SCTE35_FORMAT, so messageData is
        // returned, while an unlisted scheme returns null even when messageData holds bytes.
        return getExtras() != null ? messageData : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        EventEntry other = (EventEntry) obj;
        return durationMs == other.durationMs && id == other.id
                && Objects.equals(schemeIdUri, other.schemeIdUri) && Objects.equals(value, other.value)
                && Arrays.equals(messageData, other.messageData);
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31, the seed, and each later field is folded in by multiplying by 31;
        // null strings count as 0.
        int result = 527 + (schemeIdUri != null ? schemeIdUri.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        // Folds the high 32 bits into the low ones before the int cast; durationMs = 1L << 32
        // gives 1 instead of 0.
        result = 31 * result + (int) (durationMs ^ (durationMs >>> 32));
        result = 31 * result + (int) (id ^ (id >>> 32));
        // Hashes the array's contents, matching the Arrays.equals check in equals.
        return 31 * result + Arrays.hashCode(messageData);
    }

    @Override
    public String toString() {
        return "EMSG: scheme=" + schemeIdUri + ", id=" + id + ", durationMs=" + durationMs + ", value=" + value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeIdUri);
        dest.writeString(value);
        dest.writeLong(durationMs);
        dest.writeLong(id);
        // Parcel's byte-array methods let a null messageData come back as null from
        // createByteArray.
        dest.writeByteArray(messageData);
    }
}
