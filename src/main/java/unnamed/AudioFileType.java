/*
 * Gives each audio file type a fixed integer number. UNRECOGNIZED stores -1, but asking for its
 * number goes to the illegal-argument helper instead of returning it.
 */
package unnamed;

public enum AudioFileType implements NumberProvider {
    DEFAULT_FILETYPE(0),
    MP4(1),
    OGG(2),
    UNRECOGNIZED(-1);

    public final int number;

    AudioFileType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        // Any value except UNRECOGNIZED returns its stored number, for example OGG returns 2.
        if (this != UNRECOGNIZED) {
            return this.number;
        }
        ErrorHelper.illegalArgument("Can't get the number of an unknown enum value.");
        return 0;
    }
}
