package unnamed;

/**
 * Small text builders around numbers, e.g. joinNumbers("الصف · ", 3, 30, " من ") gives
 * "الصف · 3 من 30".
 */
public final class TextFormat {
    private TextFormat() {
    }

    public static String joinNumbers(String prefix, int first, int second, String separator) {
        return prefix + first + separator + second;
    }
}
