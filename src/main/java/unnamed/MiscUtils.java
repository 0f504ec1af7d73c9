/*
 * Stateless static helpers for linear mapping, hashCode steps, string concatenation in fixed
 * orders, debug logging, toasts and paints. Most of the string helpers build one StringBuilder and
 * return either it or its text. Several methods only forward to another helper here under a second
 * name.
 */
package unnamed;

import android.app.Activity;
import android.gov.nist.core.StackLogger;

import com.welvilin.resalaty.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MiscUtils {
    /**
     * Maps a from a range starting at start onto one starting at startB, scaled by range: lerp(5,
     * 2, 3, 10) = (5 - 2) * 3 + 10 = 19.
     */
    public static float lerp(float a, float start, float range, float startB) {
        return (a - start) * range + startB;
    }

    public static void doNothing() {
    }

    /**
     * One step of a generated hashCode: seed 0, prime 31 and "a" (hash 97) give 3007. A null str
     * throws NullPointerException.
     */
    public static int hashCombineString(int seed, int prime, String str) {
        return (str.hashCode() + seed) * prime;
    }

    /**
     * Double.hashCode mixes the upper and lower 32 bits of the value, so 0.0 hashes to 0 and seed
     * 5, prime 31 give 155.
     */
    public static int hashCombineDouble(int seed, int prime, double val) {
        return (Double.hashCode(val) + seed) * prime;
    }

    /**
     * Produces str1, then length, then str2: (3, "a", "b") gives "a3b", and the builder is left
     * open for further appends.
     */
    public static StringBuilder newBuilder(int length, String str1, String str2) {
        return (new StringBuilder(str1)).append(length).append(str2);
    }

    /**
     * The append order differs from the parameter order: str2, str3, length, then str1. So (7,
     * "x", "y", "z", sb) appends "xy7z".
     */
    public static void appendAll(int length, String str2, String str3, String str1, StringBuilder builder) {
        builder.append(str2);
        builder.append(str3);
        builder.append(length);
        builder.append(str1);
    }

    /**
     * Both ints are boxed to Integer. If key1 equals key2, val2 overwrites val1.
     */
    public static void putValues(int val1, HashMap map, String key1, int val2, String key2) {
        map.put(key1, val1);
        map.put(key2, val2);
    }

    /**
     * Names stages 1 to 6; any other value gives the four-letter text "null", not a null
     * reference.
     */
    public static String stageName(int stage) {
        String name;
        switch(stage) {
            case 1:
                name = "INITIALIZE";
                break;
            case 2:
                name = "RESOURCE_CACHE";
                break;
            case 3:
                name = "DATA_CACHE";
                break;
            case 4:
                name = "SOURCE";
                break;
            case 5:
                name = "ENCODE";
                break;
            case 6:
                name = "FINISHED";
                break;
            default:
                name = "null";
        }

        return name;
    }

    /**
     * Names anchors 1 to 9.
     */
    public static String anchorName(int anchor) {
        String name;
        switch(anchor) {
            case 1:
                name = "NONE";
                break;
            case 2:
                name = "LEFT";
                break;
            case 3:
                name = "TOP";
                break;
            case 4:
                name = "RIGHT";
                break;
            case 5:
                name = "BOTTOM";
                break;
            case 6:
                name = "BASELINE";
                break;
            case 7:
                name = "CENTER";
                break;
            case 8:
                name = "CENTER_X";
                break;
            case 9:
                name = "CENTER_Y";
                break;
            default:
                // Any other anchor value throws NullPointerException, because the thrown reference
                // is null.
                throw null;
        }

        return name;
    }

    /**
     * Counts back from the end: i = 1 gives the last element. i = 0 or i above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int i, ArrayList list) {
        return list.get(list.size() - i);
    }

    /**
     * A null prefix throws NullPointerException in the StringBuilder constructor.
     */
    public static String concatWithLong(long value, String prefix) {
        StringBuilder builder = new StringBuilder(prefix);
        return builder.append(value).toString();
    }

    /**
     * The ints are split by str2: ("a", 1, 2, "-") gives "a1-2".
     */
    public static String concatMixed(String str1, int i, int i2, String str2) {
        return new StringBuilder(str1)
                .append(i)
                .append(str2)
                .append(i2)
                .toString();
    }

    /**
     * Alternates strings and ints: ("w=", 3, ", h=", 4, "") gives "w=3, h=4".
     */
    public static String concatMixed5(String str1, int i1, String str2, int i2, String str3) {
        return new StringBuilder(str1)
                .append(i1)
                .append(str2)
                .append(i2)
                .append(str3)
                .toString();
    }

    /**
     * Builder form of concatMixed5, left open for the caller.
     */
    public static StringBuilder newBuilder5(String str1, int i1, String str2, int i2, String str3) {
        return new StringBuilder(str1)
                .append(i1)
                .append(str2)
                .append(i2)
                .append(str3);
    }

    /**
     * A null str1 throws NullPointerException, while null later arguments are appended as "null".
     */
    public static String concat5(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1)
                .append(str2)
                .append(str3)
                .append(str4)
                .append(str5)
                .toString();
    }

    public static StringBuilder newBuilder5Strings(String str1, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str1)
                .append(str2)
                .append(str3)
                .append(str4)
                .append(str5);
    }

    /**
     * Mutates the caller's builder and returns everything it now holds, not only the appended
     * part.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The message is concatenated before the logger is called, so the cost is paid even if debug
     * output is dropped.
     */
    public static void logDebugConcat(String str, String str2, StackLogger stackLogger) {
        stackLogger.logDebug(new StringBuilder(str).append(str2).toString());
    }

    /**
     * A null str1 throws NullPointerException; a null str2 appends "null".
     */
    public static String concat(String str1, String str2) {
        return new StringBuilder(str1).append(str2).toString();
    }

    /** AppToast form of the above: a plain toast of str for duration. */
    public static void showToast(com.welvilin.resalaty.AppToast toast, Activity activity, String str, int duration) {
        com.welvilin.resalaty.AppToast.makeText(activity, str, duration).show();
    }

    public static void showToast(Snackbar snackbar, Activity activity, String str, int duration) {
        // Calling getClass() on a null snackbar throws NullPointerException before any snackbar is
        // shown.
        snackbar.getClass();
        Snackbar.makeText(activity, str, duration).show();
    }

    /** A builder holding s1, a, s2, b, s3, for the caller to go on appending. */
    public static StringBuilder builderOf(String s1, Object a, String s2, Object b, String s3) {
        return new StringBuilder(s1).append(a).append(s2).append(b).append(s3);
    }

    /** Same as builderOf. */
    public static StringBuilder startBuilder(String s1, Object a, String s2, Object b, String s3) {
        return builderOf(s1, a, s2, b, s3);
    }

    /**
     * Int overload of startBuilder, forwarding to newBuilder5.
     */
    public static StringBuilder startBuilderWithInts(String s1, int a, String s2, int b, String s3) {
        return newBuilder5(s1, a, s2, b, s3);
    }

    /**
     * Overloads the three-argument newBuilder; this form forwards to newBuilder5.
     */
    public static StringBuilder newBuilder(String s1, int a, String s2, int b, String s3) {
        return newBuilder5(s1, a, s2, b, s3);
    }

    /** s1, a, s2, b, s3 as one string. */
    public static String joinWithInts(String s1, int a, String s2, int b, String s3) {
        return concatMixed5(s1, a, s2, b, s3);
    }

    /**
     * Overloads the two-string concat; this form forwards to concatMixed5.
     */
    public static String concat(String s1, int a, String s2, int b, String s3) {
        return concatMixed5(s1, a, s2, b, s3);
    }

    /** Appends value and suffix; returns the builder's whole contents. */
    public static String appendAndBuild(StringBuilder sb, int value, String suffix) {
        return appendIntAndString(sb, value, suffix);
    }

    /** value, then separator, then text: (30, " ", "x") gives "30 x". */
    public static String numberWithText(int value, String separator, String text) {
        return new StringBuilder().append(value).append(separator).append(text).toString();
    }

    /** prefix, value, suffix. */
    public static String wrapNumber(String prefix, String suffix, long value) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /** Same as hashCombineDouble. */
    public static int combineHashDouble(int seed, int prime, double val) {
        return hashCombineDouble(seed, prime, val);
    }

    /** Same as hashCombineString; str must be non-null. */
    public static int combineStringHash(int seed, int prime, String str) {
        return hashCombineString(seed, prime, str);
    }

    /** (hash(str) + seed) * prime, a null str hashing as 0. */
    public static int hashString(int seed, int prime, String str) {
        return ((str == null ? 0 : str.hashCode()) + seed) * prime;
    }

    /** (value + seed) * prime: one step of a generated hashCode over an int field. */
    public static int mixInt(int value, int seed, int prime) {
        return (Integer.hashCode(value) + seed) * prime;
    }

    /** Same as lerp: (a - start) * range + startB. */
    public static float interpolate(float a, float start, float range, float startB) {
        return lerp(a, start, range, startB);
    }

    /** Scales value about center: (value - center) * factor + center2. */
    public static float scaleAround(float value, float center, float factor, float center2) {
        return lerp(value, center, factor, center2);
    }

    /** A paint with the given flags (1 is Paint.ANTI_ALIAS_FLAG) and colour. */
    public static android.graphics.Paint newPaint(int flags, int color) {
        return ViewHelper.createPaint(flags, color);
    }
}
