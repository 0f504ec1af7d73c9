package unnamed;

import android.content.Context;
import android.gov.nist.javax.sip.header.NameMap;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.Snackbar;

import java.util.Iterator;

public abstract class TextUtil {
    /**
     * Returns the tag size that PrimaryIntHasher computes for a, plus the byte counts b and c.
     */
    public static int sumAdjusted(int a, int b, int c) {
        return PrimaryIntHasher.computeTagSize(a) + b + c;
    }

    public static int sumFourAdjusted(int a, int b, int c, int d) {
        return CodedOutput.computeVarintSize(a) + b + c + d;
    }

    public static ObjectIdentifier openFromString(String s) {
        return new ObjectIdentifier(s).intern();
    }

    /**
     * Returns the exception rather than throwing it. next() consumes one element first, so an
     * empty iterator throws NoSuchElementException and a null element throws NullPointerException.
     */
    public static ClassCastException unexpectedElement(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String concatIntString(int a, String b) {
        return a + b;
    }

    public static String appendInt(String s, int n) {
        return new StringBuilder(s).append(n).toString();
    }

    public static String appendIntAndString(String s, int n, String s2) {
        return new StringBuilder(s).append(n).append(s2).toString();
    }

    public static String appendWithObject(String s, androidx.fragment.app.Fragment fragment, String s2) {
        return new StringBuilder(s).append(fragment).append(s2).toString();
    }

    public static String concatThree(String a, String b, int c) {
        return a + b + c;
    }

    /**
     * Registers key to keyValue and key2 to clazz's name. clazz2 is not registered; only its name
     * is returned.
     */
    public static String registerNameMapping(String key, String keyValue, Class clazz, String key2, Class clazz2) {
        NameMap.putNameMap(key, keyValue);
        NameMap.putNameMap(key2, clazz.getName());
        return clazz2.getName();
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Mutates sb: a and b are appended after whatever it already holds, and the whole contents are
     * returned.
     */
    public static String appendPair(String a, String b, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendAllToBuilder(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * line2 goes first to ContinuationHelper.log; the message is line1 followed by value.
     */
    public static void logMessage(int value, String line1, String line2) {
        ContinuationHelper.log(line2, new StringBuilder(line1).append(value).toString());
    }

    public static void showToastWithContext(Snackbar snackbar, Context context, String s, int duration) {
        // getClass() only forces a null check on snackbar, because makeText is static and the
        // instance is otherwise unused.
        snackbar.getClass();
        Snackbar.makeText(context, s, duration).show();
    }

    public static void showToastFromActivity(Snackbar snackbar, MessagesActivity activity, String s, int duration) {
        snackbar.getClass();
        Snackbar.makeText(activity, s, duration).show();
    }

    /**
     * Null does nothing; any non-null argument goes to SwitchDispatcher.throwClassCast().
     */
    public static void recycleIfNonNull(Object object) {
        if (object != null) SwitchDispatcher.throwClassCast();
    }

    public static void appendFourValues(StringBuilder sb, int n1, String s1, int n2, String s2) {
        sb.append(n1);
        sb.append(s1);
        sb.append(n2);
        sb.append(s2);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static int sumWithAltHash(int a, int b, int c) {
        return CodedOutput.computeTagSize(a) + b + c;
    }

    public static int sumWithAltHashFour(int a, int b, int c, int d) {
        return PrimaryIntHasher.computeVarintSize(a) + b + c + d;
    }

    /**
     * Integer math, multiplying before dividing with truncation, e.g. (7, 3, 2, 1) gives 21 / 2 =
     * 10, + 1 = 11. A zero c throws ArithmeticException, and a * b can overflow.
     */
    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    /**
     * Codes 1 to 6 map to names. Any other value, including 0, yields the four-letter string
     * "null", not a null reference.
     */
    public static String networkTypeName(int type) {
        switch (type) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    /**
     * Case-sensitive exact match giving TTF 1, OTF 2, PFB 3. The return 0 lines are reached only
     * if the throwing helpers return.
     */
    public static int parseFontFormat(String name) {
        if (name != null) {
            if (name.equals("TTF")) return 1;
            if (name.equals("OTF")) return 2;
            if (name.equals("PFB")) return 3;
            KeyParameterParser.throwIllegal("No enum constant com.tom_roush.pdfbox.pdmodel.font.FontFormat.".concat(name));
            return 0;
        }
        Unreachable.throwNull("Name is null");
        return 0;
    }
}
