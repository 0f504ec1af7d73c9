/*
 * Gives each sort order a fixed integer number. UNRECOGNIZED stores -1, but asking for its number
 * goes to the illegal-argument helper instead of returning it.
 */
package unnamed;

public enum SortOrder implements NumberProvider {
    INDEX(0),
    TIMESTAMP(1),
    UNRECOGNIZED(-1);

    public final int number;

    SortOrder(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        // Any value except UNRECOGNIZED returns its stored number, for example TIMESTAMP returns
        // 1.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        ErrorHelper.illegalArgument("Can't get the number of an unknown enum value.");
        return 0;
    }
}
