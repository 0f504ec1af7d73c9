/*
 * Pairs a reflected Method with a read-only view of its interceptor list, which still reflects
 * later changes to the ArrayList passed in. toString renders it as, for example, Foo.bar() [a, b].
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MethodInfo {
    public final Method method;
    public final List interceptors;

    public MethodInfo(Method method, ArrayList arrayList) {
        this.method = method;
        this.interceptors = Collections.unmodifiableList(arrayList);
    }

    public final String toString() {
        return String.format("%s.%s() %s", new Object[]{this.method.getDeclaringClass().getName(), this.method.getName(), this.interceptors});
    }
}
