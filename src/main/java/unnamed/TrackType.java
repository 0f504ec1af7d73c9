/*
 * Enumerates track kinds with their wire numbers and maps numbers back to constants.
 */
package unnamed;

public enum TrackType implements NumberProvider {
    AUDIO(0),
    VIDEO(1),
    DATA(2),
    UNRECOGNIZED(-1);

    public final int number;

    private TrackType(int value) {
        this.number = value;
    }

    /**
     * Maps 0, 1 and 2 to their constants; any other value, including -1, yields null rather than
     * UNRECOGNIZED.
     */
    public static TrackType forNumber(int value) {
        if (value != 0) {
            return value != 1 ? (value != 2 ? null : DATA) : VIDEO;
        } else {
            return AUDIO;
        }
    }

    @Override
    public final int getNumber() {
        // UNRECOGNIZED has no usable number, so this passes an error message to
        // KeyParameterParser.throwIllegal; the return of 0 follows only if that call returns.
        if (this == UNRECOGNIZED) {
            KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
            return 0;
        } else {
            return this.number;
        }
    }
}
