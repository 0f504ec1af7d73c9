/*
 * Protobuf-style enum whose constants carry wire numbers 0 and 1; UNRECOGNIZED has -1, and
 * getNumber refuses to report it.
 */
package unnamed;

public enum JoinType implements NumberProvider {
    JT_ROOM(0),
    JT_PUBLISHER(1),
    UNRECOGNIZED(-1);

    public final int number;

    JoinType(int number) {
        this.number = number;
    }

    /** Maps a wire number to its constant; unknown numbers give null. */
    public static JoinType forNumber(int number) {
        // 1 gives JT_PUBLISHER, 0 gives JT_ROOM, and any other number, including -1, gives null
        // rather than UNRECOGNIZED.
        if (number != 0) {
            if (number != 1) {
                return null;
            }
            return JT_PUBLISHER;
        }
        return JT_ROOM;
    }

    @Override // unnamed.NumberProvider
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
