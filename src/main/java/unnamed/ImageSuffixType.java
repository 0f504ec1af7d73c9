/*
 * Lists the image suffix styles with their numbers. UNRECOGNIZED holds -1, but getNumber won't
 * hand out that number and goes to throwIllegal instead.
 */
package unnamed;

public enum ImageSuffixType implements NumberProvider {
    IMAGE_SUFFIX_INDEX(0),
    IMAGE_SUFFIX_TIMESTAMP(1),
    UNRECOGNIZED(-1);

    public final int number;

    ImageSuffixType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        KeyParameterParser.throwIllegal("Can't get the number of an unknown enum value.");
        return 0;
    }
}
