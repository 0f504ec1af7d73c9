package unnamed;

public final class PluralFormatter {
    public static final PluralFormatter INSTANCE = new PluralFormatter();

    private PluralFormatter() {
    }

    // Picks the form for a count: one, two, few (3 to 10) or many; the last two get the count prefixed.
    public static String format(String str, int i, String str2, String str3, String str4) {
        if (i == 1) {
            return str;
        }
        if (i == 2) {
            return str2;
        }
        boolean z = false;
        // Few covers 3 to 10 inclusive. Zero, negatives and 11 and up take the many form, so 11
        // uses str4.
        if (3 <= i && i < 11) {
            z = true;
        }
        return ViewHelper.concatWithInt(i, " ", z ? str3 : str4);
    }
}
