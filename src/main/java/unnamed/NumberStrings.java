/*
 * Checks that a string has the form of a Java floating-point literal before handing it to
 * Double.parseDouble or Float.parseFloat. The scan trims surrounding chars up to space and accepts
 * an optional sign. The body is either a hex form 0x digits[.digits], which needs a p exponent, or
 * decimal digits[.digits], NaN or Infinity. An optional exponent and f/d suffix may follow. The
 * wrappers turn a failed check or a NumberFormatException into null.
 */
package unnamed;

public abstract class NumberStrings extends ParseBase {
    public static final boolean isFloatingPointLiteral(String str) {
        int length = str.length() - 1;
        int i = 0;
        // Skip leading and trailing whitespace
        while (i <= length && str.charAt(i) <= ' ') {
            i++;
        }
        if (i > length) {
            return false;
        }
        while (length > i && str.charAt(length) <= ' ') {
            length--;
        }
        if (str.charAt(i) == '+' || str.charAt(i) == '-') {
            i++;
        }
        if (i > length) {
            return false;
        }
        boolean isHex = false;
        if (str.charAt(i) == '0') {
            if (i + 1 > length) {
                return true;
            }
            // ORing with 32 lower-cases an ASCII letter, so both x and X compare equal to 120, the
            // code of x.
            if ((str.charAt(i + 1) | 32) == 120) {
                int i3 = i + 2;
                int i4 = i3;
                while (i4 <= length) {
                    char charAt = str.charAt(i4);
                    if ((charAt < '0' || charAt > '9') && ((charAt | ' ') < 'a' || (charAt | ' ') > 'f')) {
                        break;
                    }
                    i4++;
                }
                boolean hasIntegerDigits = i3 != i4;
                // A hex mantissa that reaches the end of the string, as in 0x1A or 0x1.8, is
                // rejected here or just below, since the hex form needs a p exponent.
                if (i4 <= length) {
                    boolean hasFractionDigits = false;
                    if (str.charAt(i4) == '.') {
                        int i5 = i4 + 1;
                        int i6 = i5;
                        while (i6 <= length) {
                            char charAt2 = str.charAt(i6);
                            if ((charAt2 < '0' || charAt2 > '9') && ((charAt2 | ' ') < 'a' || (charAt2 | ' ') > 'f')) {
                                break;
                            }
                            i6++;
                        }
                        hasFractionDigits = i5 != i6;
                        i4 = i6;
                    }
                    // At least one hex digit is needed before or after the point; 0x. gives -1.
                    i = hasIntegerDigits || hasFractionDigits ? i4 : -1;
                } else {
                    i = -1;
                }
                if (i == -1 || i > length) {
                    return false;
                }
                isHex = true;
            }
        }
        if (!isHex) {
            int i6 = i;
            // Subtracting '0' and masking to 16 bits turns chars below '0' into large values, so
            // only '0' to '9' pass the < 10 test.
            while (i6 <= length && (str.charAt(i6) - '0' & 0xffff) < 10) {
                i6++;
            }
            boolean z3 = i != i6;
            if (i6 > length) {
                i = i6;
            } else {
                boolean z4 = false;
                if (str.charAt(i6) == '.') {
                    i6++;
                    int i7 = i6;
                    while (i7 <= length && (str.charAt(i7) - '0' & 0xffff) < 10) {
                        i7++;
                    }
                    if (i6 != i7) {
                        z4 = true;
                    }
                    i6 = i7;
                }
                i = i6;
                if (!z3 && !z4) {
                    String str2;
                    // With no digits at all, only the exact words fit: NaN spans i to i+2 and
                    // Infinity i to i+7, and the word must be found at i, so -Infinity passes and
                    // Inf fails.
                    if (length == i + 2) {
                        str2 = "NaN";
                    } else {
                        str2 = length == i + 7 ? "Infinity" : null;
                    }
                    if (str2 == null || StringSearch.indexOf(str, str2, i, false) != i) {
                        i = -1;
                    } else {
                        i = length + 1;
                    }
                }
            }
            if (i == -1) {
                return false;
            }
            if (i > length) {
                return true;
            }
        }
        // Exponent ('e', or 'p' for hex) and optional 'f'/'d' suffix
        int i8 = i + 1;
        int charAt3 = str.charAt(i) | ' ';
        char c = isHex ? 'p' : 'e';
        if (charAt3 != c) {
            // Without an exponent, a decimal literal may end only in a single trailing f or d, as
            // in 2.5d; hex input stops here.
            return !isHex && (charAt3 == 102 || charAt3 == 100) && i8 > length;
        } else if (i8 > length) {
            return false;
        } else {
            if (str.charAt(i8) == '+' || str.charAt(i8) == '-') {
                i8 = i + 2;
                if (i8 > length) {
                    return false;
                }
            }
            while (i8 <= length && (str.charAt(i8) - '0' & 0xffff) < 10) {
                i8++;
            }
            if (i8 > length) {
                return true;
            }
            // A single char left after the exponent digits may only be an f/d suffix: 1e5f passes
            // and 1e5x fails.
            if (i8 == length) {
                char charAt4 = str.charAt(i8);
                if ((charAt4 | ' ') == 102 || (charAt4 | ' ') == 100) {
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public static final Double parseDoubleOrNull(String str) {
        try {
            // The scan is only a pre-check. A string it passes that parseDouble still rejects,
            // such as 1ef, throws and is caught below as null.
            if (isFloatingPointLiteral(str)) {
                return Double.valueOf(Double.parseDouble(str));
            }
            return null;
        } catch (NumberFormatException unused) {
            return null;
        }
    }

    public static final Float parseFloatOrNull(String str) {
        try {
            if (isFloatingPointLiteral(str)) {
                return Float.valueOf(Float.parseFloat(str));
            }
            return null;
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}
