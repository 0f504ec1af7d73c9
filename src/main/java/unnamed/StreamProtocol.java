/*
 * Stream protocol values with fixed numeric codes, where UNRECOGNIZED (-1) stands for a value that
 * matches none of the others.
 */
package unnamed;

public enum StreamProtocol implements NumberProvider {
    DEFAULT_PROTOCOL(0),
    RTMP(1),
    SRT(2),
    UNRECOGNIZED(-1);

    public final int number;

    private StreamProtocol(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        // Known values return their code; UNRECOGNIZED goes to Checks.fail and reaches the 0
        // return only if that call returns normally.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        Checks.fail("Can't get the number of an unknown enum value.");
        return 0;
    }
}
