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

    /** withNumber("العلامة من ", 10) gives "العلامة من 10". */
    public static String withNumber(String prefix, int number) {
        return prefix + number;
    }

    /** aroundNumber("إضافيّة (حتى ", 5, ")") gives "إضافيّة (حتى 5)". */
    public static String aroundNumber(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }
}
