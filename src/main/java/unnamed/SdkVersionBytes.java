package unnamed;

/**
 * Version tags of the ART baseline-profile format, one per group of API levels ("015", "010",
 * "009", "005", "001", each NUL-terminated). The library keeps its own copies package-private.
 */
public final class SdkVersionBytes {
    public static final byte[] forApi31 = {'0', '1', '5', 0};
    public static final byte[] forApi28 = {'0', '1', '0', 0};
    public static final byte[] forApi27 = {'0', '0', '9', 0};
    public static final byte[] forApi26 = {'0', '0', '5', 0};
    public static final byte[] forApi24 = {'0', '0', '1', 0};

    private SdkVersionBytes() {
    }
}
