/*
 * Once, at class load, looks up Throwable's public addSuppressed method taking exactly one
 * Throwable and stores it in addSuppressedMethod, which stays null if the runtime has no such
 * method.
 */
package unnamed;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        int length = methods.length;
        int i = 0;
        while (true) {
            // Reset on each pass, so running off the end of the array leaves null instead of the
            // last method checked.
            method = null;
            if (i >= length) {
                break;
            }
            method = methods[i];
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        for (Method method2 : methods) {
            if (Intrinsics.areEqual(method2.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
