/*
 * Three-state feature flag with numeric values 0, 1 and 2, plus UNRECOGNIZED for values outside
 * them.
 */
package unnamed;

public enum FeatureState implements NumberProvider {
    UNSET(0),
    DISABLED(1),
    ENABLED(2),
    UNRECOGNIZED(-1);

    public final int number;

    FeatureState(int index) {
        this.number = index;
    }

    /**
     * Maps 0, 1 and 2 to their constants; any other number, including -1, returns null rather than
     * UNRECOGNIZED.
     */
    public static FeatureState fromNumber(int number) {
        if (number == 0) {
            return UNSET;
        }
        if (number == 1) {
            return DISABLED;
        }
        if (number != 2) {
            return null;
        }
        return ENABLED;
    }

    @Override // unnamed.NumberProvider
    public final int getNumber() {
        // UNRECOGNIZED's -1 is not returned; that case goes to throwIllegal, and 0 comes back only
        // if that call returns.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
