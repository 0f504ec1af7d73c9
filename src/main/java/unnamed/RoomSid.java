/*
 * Wraps a room sid string so that it compares and hashes by value. equals treats two null sids as
 * equal, but hashCode dereferences sid and so needs it non-null.
 */
package unnamed;

import io.livekit.android.room.Room$Sid$Companion;

public final class RoomSid {
    public static final Room$Sid$Companion Companion = new Room$Sid$Companion();
    public final String sid;

    public RoomSid(String sid) {
        this.sid = sid;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof RoomSid) {
            String otherSid = ((RoomSid) other).sid;
            if (Objects2.areEqual(this.sid, otherSid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.sid.hashCode();
    }

    @Override
    public final String toString() {
        // The text comes from ViewHelper.concatWithChar given the prefix, the sid and ')'.
        return ViewHelper.concatWithChar(')', "Sid(sid=", this.sid);
    }
}
