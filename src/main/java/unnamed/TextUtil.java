/*
 * Groups one-line helpers: string concatenation over ints, strings and StringBuilders, protobuf
 * size sums from CodedOutputStream, an interned ASN.1 identifier, SIP NameMap registration and
 * Snackbar messages. Many methods only delegate to another helper here, such as mulDivAdd,
 * appendTail and the four showToast-style methods, so changing the target changes every alias.
 * None of them keeps state.
 */
package unnamed;

import android.content.Context;
import android.gov.nist.javax.sip.header.NameMap;

import com.google.protobuf.CodedOutputStream;

import com.welvilin.resalaty.Snackbar;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import java.util.Iterator;
import android.util.Log;

/** Small string, hash-size and message-bar helpers shared across the app and its libraries. */
public abstract class TextUtil {
    /**
     * Returns the protobuf tag size of field number a, plus the byte counts b and c.
     */
    public static int sumAdjusted(int a, int b, int c) {
        // computeTagSize encodes the field number shifted left by three as a varint. Field 1
        // therefore takes 1 byte, and field 16 takes 2 bytes.
        return CodedOutputStream.computeTagSize(a) + b + c;
    }

    public static int sumFourAdjusted(int a, int b, int c, int d) {
        // computeUInt32SizeNoTag counts varint bytes: 1 for 0 to 127 and 2 up to 16383, while a
        // negative int takes 5. For example, (300, 2, 3) gives 2 + 2 + 3 = 7.
        return CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d;
    }

    public static ASN1ObjectIdentifier openFromString(String s) {
        // intern returns a shared instance for equal identifier strings, so repeated calls can
        // hand back the same object.
        return new ASN1ObjectIdentifier(s).intern();
    }

    public static ClassCastException unexpectedElement(Iterator iterator) {
        // Advancing the iterator consumes one element, and a null element throws
        // NullPointerException right here. The exception below is only returned, so the caller
        // must throw it.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String concatIntString(int a, String b) {
        // The int goes first in decimal, so (3, "x") gives "3x".
        return a + b;
    }

    public static String appendInt(String s, int n) {
        return new StringBuilder(s).append(n).toString();
    }

    public static String appendIntAndString(String s, int n, String s2) {
        return new StringBuilder(s).append(n).append(s2).toString();
    }

    public static String appendWithObject(String s, androidx.fragment.app.Fragment fragment, String s2) {
        // The fragment is appended through its toString.
        return new StringBuilder(s).append(fragment).append(s2).toString();
    }

    public static String concatThree(String a, String b, int c) {
        return a + b + c;
    }

    public static String registerNameMapping(String key, String keyValue, Class clazz, String key2, Class clazz2) {
        // Both mappings are registered before the name of clazz2 is returned. key2 maps to the
        // name of clazz, while clazz2 itself is never registered.
        NameMap.addExtensionHeader(key, keyValue);
        NameMap.addExtensionHeader(key2, clazz.getName());
        return clazz2.getName();
    }

    public static String concatStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendPair(String a, String b, StringBuilder sb) {
        // This writes into the caller's builder, so sb keeps the added text, and the result
        // includes anything sb already held.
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
     * line2 goes first to Log.w; the message is line1 followed by value.
     */
    public static void logMessage(int value, String line1, String line2) {
        Log.w(line2, new StringBuilder(line1).append(value).toString());
    }

    public static void showToastWithContext(Object snackbar, Context context, String s, int duration) {
        snackbar.getClass();
        Snackbar.makeText(context, s, duration).show();
    }

    public static void showToastFromActivity(Object snackbar, Context activity, String s, int duration) {
        snackbar.getClass();
        Snackbar.makeText(activity, s, duration).show();
    }

    /**
     * Null does nothing; any non-null argument throws ClassCastException.
     */
    public static void recycleIfNonNull(Object object) {
        if (object != null) throw new ClassCastException();
    }

    public static void appendFourValues(StringBuilder sb, int n1, String s1, int n2, String s2) {
        // The ints are appended in decimal.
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
        return CodedOutputStream.computeTagSize(a) + b + c;
    }

    public static int sumWithAltHashFour(int a, int b, int c, int d) {
        return CodedOutputStream.computeUInt32SizeNoTag(a) + b + c + d;
    }

    public static int multiplyDivideAdd(int a, int b, int c, int d) {
        // Multiplying before dividing keeps precision: (7, 3, 2, 1) gives 21 / 2 + 1 = 11, where
        // dividing first would give 10. A c of 0 throws ArithmeticException, and a * b can wrap
        // past the int range.
        return a * b / c + d;
    }

    public static String networkTypeName(int type) {
        // Codes 1 to 6 have names. Any other code, 0 included, gives the four-letter text "null",
        // not a null reference.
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
     * Case-sensitive exact match giving TTF 1, OTF 2, PFB 3; any other name throws
     * IllegalArgumentException, and null goes to Unreachable.throwNull.
     */
    public static int parseFontFormat(String name) {
        if (name != null) {
            if (name.equals("TTF")) return 1;
            if (name.equals("OTF")) return 2;
            if (name.equals("PFB")) return 3;
            // The message names the enum class with the rejected name appended.
            throw new IllegalArgumentException("No enum constant com.tom_roush.pdfbox.pdmodel.font.FontFormat.".concat(name));
        }
        Unreachable.throwNull("Name is null");
        return 0;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, int n) {
        return a + n;
    }

    public static String concat(String a, int n, String b) {
        return a + n + b;
    }

    /**
     * Overloads are told apart by argument order: this one puts the number first, and
     * concat(String, int) puts it last.
     */
    public static String concat(int n, String a) {
        return n + a;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** A builder already holding the five parts, for callers that append more. */
    public static StringBuilder builderOfFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concatStringIntString(String a, int n, String b) {
        return a + n + b;
    }

    public static String surround(String prefix, int n, String suffix) {
        // surround, wrap and concatStringIntString build the same text, so ("[", 4, "]") gives
        // "[4]".
        return prefix + n + suffix;
    }

    public static String wrap(String prefix, int n, String suffix) {
        return prefix + n + suffix;
    }

    public static String prefixed(String prefix, int n) {
        return prefix + n;
    }

    /** The number then its unit text, e.g. (5, " دقيقة") gives "5 دقيقة". */
    public static String suffixed(int n, String suffix) {
        return n + suffix;
    }

    public static String withSuffix(int n, String suffix) {
        // withSuffix, numberWithSuffix and intWithSuffix all match suffixed.
        return n + suffix;
    }

    public static String numberWithSuffix(int n, String suffix) {
        return n + suffix;
    }

    public static String intWithSuffix(int n, String suffix) {
        return n + suffix;
    }

    /** One step of a 31-multiplier hash: adds value to hash, then multiplies. */
    public static int hashStep(int value, int hash, int multiplier) {
        // For example, (3, 5, 31) gives (5 + 3) * 31 = 248.
        return (hash + value) * multiplier;
    }

    public static int mulDivAdd(int a, int b, int c, int d) {
        return multiplyDivideAdd(a, b, c, d);
    }

    /** Appends value then tail (usually a closing bracket) to sb and returns its contents. */
    public static String appendAndBuild(String value, String tail, StringBuilder sb) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b, String c, String d) {
        // Unlike appendAndBuild(String, String, StringBuilder), this overload takes the builder
        // first and appends four parts.
        return appendAllToBuilder(sb, a, b, c, d);
    }

    public static String appendTail(String value, String tail, StringBuilder sb) {
        return appendAndBuild(value, tail, sb);
    }

    public static String joinInto(String a, String b, StringBuilder sb) {
        return appendPair(a, b, sb);
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        appendFourStrings(sb, s1, s2, s3, s4);
    }

    public static void appendIntPair(StringBuilder sb, int n1, String s1, int n2, String s2) {
        appendFourValues(sb, n1, s1, n2, s2);
    }

    /**
     * The message-bar helpers: the first argument is the bar's holder object, unused beyond a
     * null check; the text goes to Snackbar.makeText(...).show().
     */
    public static void showToast(Object snackbar, Context context, String s, int duration) {
        showToastWithContext(snackbar, context, s, duration);
    }

    /**
     * toast, showMessage and showActivityMessage behave exactly like showToast.
     */
    public static void toast(Object snackbar, Context context, String s, int duration) {
        showToastWithContext(snackbar, context, s, duration);
    }

    public static void showMessage(Object snackbar, Context context, String s, int duration) {
        showToastWithContext(snackbar, context, s, duration);
    }

    public static void showActivityMessage(Object snackbar, Context context, String s, int duration) {
        showToastWithContext(snackbar, context, s, duration);
    }
}
