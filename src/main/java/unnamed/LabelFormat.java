package unnamed;

/**
 * Builds "prefix + current + separator + total" labels, such as "round 2 of 4".
 */
public final class LabelFormat {
    private LabelFormat() {
    }

    public static String progress(String prefix, int current, int total, String separator) {
        return prefix + current + separator + total;
    }
}
