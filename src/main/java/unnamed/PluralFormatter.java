package unnamed;

public final class PluralFormatter {
    public static final PluralFormatter INSTANCE = new PluralFormatter();

    private PluralFormatter() {
    }

    // Picks the form for a count: one, two, few (3 to 10) or many; the last two get the count prefixed.
    public static String format(String one, int count, String two, String few, String many) {
        if (count == 1) {
            return one;
        }
        if (count == 2) {
            return two;
        }
        boolean isFew = false;
        // Few covers 3 to 10 inclusive. Zero, negatives and 11 and up take the many form, so 11
        // uses many.
        if (3 <= count && count < 11) {
            isFew = true;
        }
        return ViewHelper.concatWithInt(count, " ", isFew ? few : many);
    }
}
