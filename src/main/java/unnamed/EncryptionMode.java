/*
 * Enum of encryption modes mapped to numbers 0 to 2, with UNRECOGNIZED (-1) for values outside
 * that set.
 */
package unnamed;

public enum EncryptionMode implements NumberProvider {
    NONE(0),
    GCM(1),
    CUSTOM(2),
    UNRECOGNIZED(-1);

    public final int number;

    EncryptionMode(int number) {
        this.number = number;
    }

    /**
     * Any number other than 0, 1 or 2 (for example -1 or 3) yields null, not UNRECOGNIZED.
     */
    public static EncryptionMode forNumber(int i) {
        if (i == 0) {
            return NONE;
        }
        if (i == 1) {
            return GCM;
        }
        if (i != 2) {
            return null;
        }
        return CUSTOM;
    }

    @Override // unnamed.NumberProvider
    public final int getNumber() {
        // UNRECOGNIZED has no number to report, so it goes to Errors.fail instead.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        Errors.fail("Can't get the number of an unknown enum value.");
        return 0;
    }
}
