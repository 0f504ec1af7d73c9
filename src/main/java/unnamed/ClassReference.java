/*
 * Wraps a Java Class so it can report a Kotlin-style class name and serve as a comparable key
 * without full Kotlin reflection. getClassName decides by class kind, checked in this order:
 * anonymous, local, array, then any other class. equals and hashCode both use the result of
 * CoroutineLauncher.getJavaObjectType for each reference. The static initializer builds
 * FUNCTION_CLASSES once, when the class loads.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class ClassReference implements KClassLike {
    // Maps each function interface class to its number of parameters (its index in the list).
    public static final Map FUNCTION_CLASSES;
    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    public final String getClassName() {
        String name;
        Class klass = this.jClass;
        // Anonymous classes get null instead of a name.
        if (klass.isAnonymousClass()) {
            return null;
        }
        if (klass.isLocalClass()) {
            String name2 = klass.getSimpleName();
            Method enclosingMethod = klass.getEnclosingMethod();
            if (enclosingMethod != null) {
                // The prefix searched for is the enclosing method's name plus "$". The simple name
                // itself is passed as the result to use when that prefix is absent.
                return StringUtils.substringAfter(name2, enclosingMethod.getName() + "$", name2);
            }
            Constructor enclosingConstructor = klass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils.substringAfter(name2, enclosingConstructor.getName() + "$", name2);
            }
            // With neither an enclosing method nor an enclosing constructor, only the part after
            // the '$' character is kept.
            return StringUtils.substringAfterChar(name2, '$');
        }
        if (klass.isArray()) {
            Class cls = klass.getComponentType();
            // Only a primitive component type that KeyTables maps yields "<mapped name>Array".
            // Object arrays and unmapped primitives end up as plain "Array".
            if (cls.isPrimitive()) {
                String str = KeyTables.kotlinSimpleName(cls.getName());
                if (str != null) {
                    name = str.concat("Array");
                    return name == null ? "Array" : name;
                }
            }
            name = null;
            return name == null ? "Array" : name;
        }
        // KeyTables is asked with the full binary name. When it has no mapping, the Java simple
        // name is used.
        String str2 = KeyTables.kotlinSimpleName(klass.getName());
        return str2 == null ? klass.getSimpleName() : str2;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && CoroutineLauncher.getJavaObjectType(this).equals(CoroutineLauncher.getJavaObjectType((ClassReference) obj));
    }

    @Override
    public final int hashCode() {
        return CoroutineLauncher.getJavaObjectType(this).hashCode();
    }

    @Override
    public final String toString() {
        return jClass + " (Kotlin reflection is not available)";
    }

    static {
        // List order sets the map values: Function0 gets 0, ActionCallback2 and
        // TwoArgSuspendFunction get 2 and 3, and Function22 gets 22.
        Iterable functionTypes = CollectionUtils2.listOf(new Class[]{Function0.class, Function1.class, ActionCallback2.class, TwoArgSuspendFunction.class, Function4.class, Function5.class, Function6.class, Function7.class, Function8.class, Function9.class, Function10.class, Function11.class, Function12.class, Function13.class, Function14.class, Function15.class, Function16.class, Function17.class, Function18.class, Function19.class, Function20.class, Function21.class, Function22.class});
        ArrayList arrayList = new ArrayList(IterablesKt.collectionSizeOrDefault(functionTypes, 10));
        int i = 0;
        for (Object obj : functionTypes) {
            int i2 = i + 1;
            // Guards against the index wrapping negative past Integer.MAX_VALUE. With 23 entries
            // the index stays between 0 and 22.
            if (i < 0) {
                CollectionUtils2.throwIndexOverflow();
                throw null;
            }
            arrayList.add(new Pair2((Class) obj, Integer.valueOf(i)));
            i = i2;
        }
        FUNCTION_CLASSES = MapsKt.mapFromPairs(arrayList);
    }
}
