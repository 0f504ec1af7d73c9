/*
 * Enum with numbers 0 for UPSTREAM, 1 for DOWNSTREAM and -1 for UNRECOGNIZED. getNumber returns
 * the stored number for the two known values. For UNRECOGNIZED it calls
 * KeyParameterParser.throwIllegal and returns 0 only if that call comes back.
 */
package unnamed;

public enum TransferDirection implements NumberProvider {
    UPSTREAM(0),
    DOWNSTREAM(1),
    UNRECOGNIZED(-1);

    public final int value;

    private TransferDirection(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.value;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
