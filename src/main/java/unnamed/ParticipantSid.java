/*
 * Wraps a participant sid string as a value type. Equality and hash follow the wrapped string, and
 * toString prints it as Sid(value=...).
 */
package unnamed;

import io.livekit.android.room.participant.Participant$Sid$Companion;

public final class ParticipantSid {
    public static final Participant$Sid$Companion Companion = new Participant$Sid$Companion();
    public final String value;

    public ParticipantSid(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a ParticipantSid, null included, is unequal. Two instances match
        // when Objects2.areEqual accepts their values.
        if (obj instanceof ParticipantSid) {
            String otherValue = ((ParticipantSid) obj).value;
            if (Objects2.areEqual(this.value, otherValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Sid(value=");
        sb.append(value).append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
