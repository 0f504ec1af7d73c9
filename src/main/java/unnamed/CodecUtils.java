package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Several library statics merged under one name: Kotlin's comparisons (and the number compares
 * R8 backports), OkHttp's form part and Material's styled color state list. Each hands on to the
 * real one.
 */
public final class CodecUtils {
    private CodecUtils() {
    }

    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * Target bitrate for high-quality encoding of the given frame size and rate: 0.14 bits per
     * pixel per frame (e.g. 1920x1080 at 30 fps gives 8,709,120 bit/s). The codec name is kept for
     * encoder-specific tables.
     */
    public static int estimateBitrate(float frameRate, int width, int height, String codecName) {
        return (int) (width * height * frameRate * 0.07 * 2.0);
    }

    public static int compareStrings(String a, String b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compareText(String a, String b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareFloat(float a, float b) {
        return Float.compare(a, b);
    }

    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }

    @SuppressWarnings("unchecked")
    public static <T> Comparator<T> compose(Function1<? super T, ? extends Comparable<?>> first,
            Function1<? super T, ? extends Comparable<?>> second) {
        return ComparisonsKt.compareBy(first, second);
    }

    public static MultipartBody.Part createFormPart(String name, String filename, RequestBody body) {
        return MultipartBody.Part.createFormData(name, filename, body);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
