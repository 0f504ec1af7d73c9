/*
 * Maps audio codec choices to fixed numbers, with UNRECOGNIZED (-1) standing for unknown values,
 * which getNumber refuses.
 */
package unnamed;

public enum AudioCodec implements NumberProvider {
    DEFAULT_AC(0),
    OPUS(1),
    AAC(2),
    UNRECOGNIZED(-1);
    
    public final int number;

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }

    AudioCodec(int i) {
        this.number = i;
    }

    /**
     * Any number other than 0, 1 or 2, including -1, yields null, so UNRECOGNIZED never comes from
     * here.
     */
    public static AudioCodec forNumber(int i) {
        if (i == 0) {
            return DEFAULT_AC;
        }
        if (i == 1) {
            return OPUS;
        }
        if (i != 2) {
            return null;
        }
        return AAC;
    }
}
