/*
 * Gathers static helpers with no shared state. applyStateToView turns a 1-based code into a view
 * change, removing a view from its container or adding and showing, hiding or making it invisible;
 * the FIPS checks consult FipsUtil and, by reflection, Conscrypt; several methods map int codes to
 * names; closeResource releases a resource by its type. Most of the rest are hash steps of the
 * form (hash of value + running hash) * factor and StringBuilder helpers that append fixed
 * sequences, many forwarding to a shared implementation under another name.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class HashUtils {
    /**
     * The code is 1-based: 1 removes the view from its ViewGroup parent, 2 makes it VISIBLE, 3
     * GONE, 4 INVISIBLE, the order getVisibilityName names; higher codes change nothing. The
     * getClass calls throw NullPointerException for a null view or container.
     */
    public static final void applyStateToView(int i, View view, ViewGroup viewGroup) {
        view.getClass();
        viewGroup.getClass();
        int state = decrement(i);
        if (state != 0) {
            if (state == 1) {
                // Each step logs under the FragmentManager tag only when its verbose level, 2, is
                // enabled.
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                // A view already in a ViewGroup is only made visible; one without such a parent is
                // first added to viewGroup, so an attached view is not added again.
                ViewParent parent = view.getParent();
                ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (parentGroup == null) {
                    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + viewGroup);
                    }
                    viewGroup.addView(view);
                }
                view.setVisibility(View.VISIBLE);
                return;
            }
            if (state == 2) {
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            }
            if (state != 3) {
                return;
            }
            if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
            }
            view.setVisibility(View.INVISIBLE);
            return;
        }
        // For code 1, a view with no ViewGroup parent needs no removal.
        ViewParent parent = view.getParent();
        ViewGroup container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (container == null) {
            return;
        }
        if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + container);
        }
        container.removeView(view);
    }

    /**
     * Mixes one value into a running hash: combineHashInt(5, 7, 31) gives (5 + 7) * 31 = 372,
     * wrapping on int overflow; this float form uses Float.hashCode for the value.
     */
    public static int combineHashFloat(float value, int hash, int factor) {
        return (Float.hashCode(value) + hash) * factor;
    }

    public static int combineHashInt(int value, int hash, int factor) {
        return (Integer.hashCode(value) + hash) * factor;
    }

    /**
     * The same step as combineHashInt under the other names the models call it by.
     */
    public static int combine(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int combineHash(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int hashCombineInt(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int hashInt(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int hashWithInt(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int mixInt(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    public static int combineInt(int value, int hash, int factor) {
        return combineHashInt(value, hash, factor);
    }

    /**
     * Plain concatenation; a null argument appears as the text null.
     */
    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    /**
     * Ignores its argument and is true exactly when FipsUtil reports the process is not FIPS-only.
     */
    public static final boolean isFipsUnavailable(int i) {
        return !FipsUtil.isFipsOnly();
    }

    /**
     * True outside FIPS-only mode. In FIPS-only mode it asks Conscrypt by reflection whether its
     * BoringSSL build is a FIPS build; a missing class or method or any other exception is logged
     * at info level and counts as false. The int argument is unused.
     */
    public static final boolean isFipsCompatible(int i) {
        if (FipsUtil.isFipsOnly()) {
            Boolean isFipsBuild;
            try {
                isFipsBuild = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild", null)
                        .invoke(null, null);
            } catch (Exception e) {
                FipsUtil.logger.info("Conscrypt is not available or does not support checking for FIPS build.");
                isFipsBuild = Boolean.FALSE;
            }
            if (!isFipsBuild) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for 3, 4 and 6, the codes getWorkStateName maps to SUCCEEDED, FAILED and CANCELLED.
     */
    public static final boolean isFinishedState(int i) {
        return i == 3 || i == 4 || i == 6;
    }

    /**
     * False for 1 to 3, true for 4 and 5; any other value throws NullPointerException, which throw
     * null raises.
     */
    public static boolean isRunningState(int i) {
        if (i != 1 && i != 2 && i != 3) {
            if (i != 4 && i != 5) {
                throw null;
            }
            return true;
        }
        return false;
    }

    public static void logConcat(String str, String str2, String str3) {
        Log.w(str3, concatStrings(str, str2));
    }

    /**
     * Codes 1 to 3 give NONE, ADDING and REMOVING; anything else gives the text null, not a null
     * reference.
     */
    public static String getOperationTypeName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    /**
     * Codes 1 to 4 give REMOVED, VISIBLE, GONE and INVISIBLE, the same cases applyStateToView
     * handles; other codes give the text null.
     */
    public static String getVisibilityName(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    /**
     * Codes 1 to 13 map to token names; any other code returns the text null.
     */
    public static String getTokenTypeName(int i) {
        switch (i) {
            case 1:
                return "NONE";
            case 2:
                return "STRING";
            case 3:
                return "NAME";
            case 4:
                return "LITERAL";
            case 5:
                return "REAL";
            case 6:
                return "INTEGER";
            case 7:
                return "START_ARRAY";
            case 8:
                return "END_ARRAY";
            case 9:
                return "START_PROC";
            case 10:
                return "END_PROC";
            case 11:
                return "START_DICT";
            case 12:
                return "END_DICT";
            case 13:
                return "CHARSTRING";
            default:
                return "null";
        }
    }

    /**
     * Codes 1 to 6 map to work state names; others return the text null.
     */
    public static String getWorkStateName(int i) {
        switch (i) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * Chooses the release step by runtime type, testing AutoCloseable first, so an argument
     * implementing it is simply closed.
     */
    public static void closeResource(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            ExecutorService executorService = (ExecutorService) autoCloseable;
            // The common ForkJoinPool is left running; another executor not yet terminated is shut
            // down and then awaited in one-day waits until it reports termination.
            if (executorService != ForkJoinPool.commonPool()) {
                boolean terminated = executorService.isTerminated();
                if (!terminated) {
                    executorService.shutdown();
                    boolean interrupted = false;
                    while (!terminated) {
                        try {
                            terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // The first interrupt escalates to shutdownNow while waiting
                            // continues; once termination is seen the thread's interrupt flag is
                            // set again so callers can still observe it.
                            if (!interrupted) {
                                executorService.shutdownNow();
                                interrupted = true;
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        // A TypedArray is recycled, a MediaMetadataRetriever or MediaDrm is released, and any
        // other type goes to ErrorMessages.unsupported.
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
        } else if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
        } else {
            ErrorMessages.unsupported();
        }
    }

    /**
     * newBuilderWithInt, newBuilderWithThree, newBuilderWithTwo and buildStringWithInt start a
     * builder from the first string and append the rest in parameter order; the caller gets the
     * builder to keep appending.
     */
    public static StringBuilder newBuilderWithInt(String str, String str2, String str3, int i, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(i);
        sb.append(str4);
        return sb;
    }

    public static StringBuilder newBuilderWithThree(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder newBuilderWithTwo(String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        return sb;
    }

    public static StringBuilder buildStringWithInt(String str, int i, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb;
    }

    /**
     * Appends to the caller's builder in place and returns its full text: a builder holding size=
     * with 42 and ) returns size=42).
     */
    public static String appendLongAndString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendListAndString(StringBuilder sb, List list, String str) {
        sb.append(list);
        sb.append(str);
        return sb.toString();
    }

    /**
     * appendWithSuffix, closeWith, builderOf, concatToBuilder and newBuilderIntFirst only forward
     * to the helper they call with unchanged arguments.
     */
    public static String appendWithSuffix(StringBuilder sb, List list, String str) {
        return appendListAndString(sb, list, str);
    }

    public static String appendObjectAndString(StringBuilder sb, Object obj, String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    public static String closeWith(StringBuilder sb, long j, String str) {
        return appendLongAndString(sb, j, str);
    }

    public static StringBuilder builderOf(String str, String str2, String str3, int i, String str4) {
        return newBuilderWithInt(str, str2, str3, i, str4);
    }

    public static StringBuilder concatToBuilder(String str, int i, String str2, String str3, String str4) {
        return buildStringWithInt(str, i, str2, str3, str4);
    }

    public static StringBuilder newBuilderIntFirst(String str, int i, String str2, String str3, String str4) {
        return buildStringWithInt(str, i, str2, str3, str4);
    }

    /**
     * Appends in parameter order and returns nothing; the caller reads the builder afterwards.
     */
    public static void appendFourValues(int i, String str, String str2, String str3, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * For a, b and c the result is abc; a null part is written as null.
     */
    public static String concatThreeStrings(String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Zero is rejected with NullPointerException, so 1 maps to 0 (the same step as
     * AnimatorValues.decrement).
     */
    private static int decrement(int i) {
        if (i == 0) throw new NullPointerException();
        return i - 1;
    }

    // The models' hashCode and toString steps that the shrinker also placed in MiscUtils, TextUtil
    // and AnimatorValues; those classes need screens and libraries the build lacks, so the models
    // call these copies.

    public static int combineHash(int result, int mul, boolean flag) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so combineHash(0, 31, true) is
        // 1231 * 31 = 38161; hashWithBoolean computes the same.
        return (Boolean.hashCode(flag) + result) * mul;
    }

    public static int hashWithBoolean(int result, int mul, boolean flag) {
        return (Boolean.hashCode(flag) + result) * mul;
    }

    /**
     * str must be non-null, since its hashCode is called directly; mixString works the same way.
     */
    public static int hashCombineString(int seed, int prime, String str) {
        return (str.hashCode() + seed) * prime;
    }

    /**
     * Double.hashCode folds the 64-bit pattern into an int; mixDouble computes the same.
     */
    public static int hashCombineDouble(int seed, int prime, double val) {
        return (Double.hashCode(val) + seed) * prime;
    }

    public static int mixString(int seed, int prime, String str) {
        return (str.hashCode() + seed) * prime;
    }

    public static int mixDouble(int seed, int prime, double val) {
        return (Double.hashCode(val) + seed) * prime;
    }

    public static String concat(String str1, String str2) {
        return str1 + str2;
    }

    public static String concat(String str1, String str2, String str3, String str4, String str5) {
        return str1 + str2 + str3 + str4 + str5;
    }

    /**
     * For w=, 3, ", h=", 4 and ) the builder holds w=3, h=4); builderWithInts forwards here.
     */
    public static StringBuilder newBuilder5(String str1, int i1, String str2, int i2, String str3) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(i1);
        sb.append(str2);
        sb.append(i2);
        sb.append(str3);
        return sb;
    }

    public static StringBuilder builderWithInts(String str1, int i1, String str2, int i2, String str3) {
        return newBuilder5(str1, i1, str2, i2, str3);
    }

    /**
     * The five-string concatToBuilder overload forwards here, while the other concatToBuilder
     * takes an int as its second argument.
     */
    public static StringBuilder newBuilder5Strings(String str1, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }

    public static StringBuilder concatToBuilder(String str1, String str2, String str3, String str4, String str5) {
        return newBuilder5Strings(str1, str2, str3, str4, str5);
    }

    /**
     * Appends in the order fieldBefore, label, value, labelAfter, which is not the parameter order:
     * the field before, the next label, the int field, the label after it.
     */
    public static void appendAll(int value, String fieldBefore, String label, String labelAfter, StringBuilder builder) {
        builder.append(fieldBefore);
        builder.append(label);
        builder.append(value);
        builder.append(labelAfter);
    }

    /**
     * Forwards to the int appendAll unchanged, so value still lands after label.
     */
    public static void appendIntField(int value, String fieldBefore, String label, String labelAfter, StringBuilder builder) {
        appendAll(value, fieldBefore, label, labelAfter, builder);
    }

    /**
     * Appends the four strings in parameter order; appendFourStrings, appendFields and
     * appendAllToBuilder forward here, the last also returning the builder's text.
     */
    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        appendAll(sb, s1, s2, s3, s4);
    }

    public static void appendFields(StringBuilder sb, String s1, String s2, String s3, String s4) {
        appendAll(sb, s1, s2, s3, s4);
    }

    public static String appendAllToBuilder(StringBuilder sb, String s1, String s2, String s3, String s4) {
        appendAll(sb, s1, s2, s3, s4);
        return sb.toString();
    }

    /**
     * Unlike the other appendFourValues, takes the builder first and alternates ints and strings:
     * 2, x, 3, ; appends 2x3;. appendIntPair forwards here.
     */
    public static void appendFourValues(StringBuilder sb, int n1, String s1, int n2, String s2) {
        sb.append(n1);
        sb.append(s1);
        sb.append(n2);
        sb.append(s2);
    }

    public static void appendIntPair(StringBuilder sb, int n1, String s1, int n2, String s2) {
        appendFourValues(sb, n1, s1, n2, s2);
    }

    /**
     * These return the builder's whole contents, not only the appended part.
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    /**
     * The boolean is written as true or false.
     */
    public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appends a then b in place and returns the text; appendAndBuild, the three-argument concat
     * and finish forward here.
     */
    public static String appendPair(String a, String b, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendAndBuild(String a, String b, StringBuilder sb) {
        return appendPair(a, b, sb);
    }

    public static String concat(String a, String b, StringBuilder sb) {
        return appendPair(a, b, sb);
    }

    public static String finish(String a, String b, StringBuilder sb) {
        return appendPair(a, b, sb);
    }
}
