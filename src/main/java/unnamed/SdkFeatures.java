package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class SdkFeatures {

    public static final boolean sdkAtLeast27;
    public static boolean initialized;
    public static Method method;

    static {
        // API 27 is Android 8.1. The value is fixed once, at class load.
        sdkAtLeast27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }
}
