/*
 * Exposes the Android API level as a nullable Integer. It is resolved once, when the class loads,
 * by reading Build.VERSION.SDK_INT through reflection, so the class still loads where that Android
 * class cannot be found.
 */
package unnamed;

public abstract class AndroidSdkVersion {

    public static final Integer sdkInt;

    // SDK_INT read by reflection; null when unavailable or not positive.
    static {
        final Integer number = null;
        Integer sdkInt2;
        try {
            // get(null) works because SDK_INT is a static field. A value that is not an Integer is
            // treated the same as a missing one.
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value instanceof Integer) {
                sdkInt2 = (Integer) value;
            } else {
                sdkInt2 = null;
            }
        }
        catch (Throwable t) {
            sdkInt2 = null;
        }
        Integer sdkInt3 = number;
        if (sdkInt2 != null) {
            sdkInt3 = number;
            if (sdkInt2 > 0) {
                sdkInt3 = sdkInt2;
            }
        }
        sdkInt = sdkInt3;
    }
}
