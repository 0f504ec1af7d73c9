/*
 * Kotlin property reference with no receiver that returns itself as its reflected form. Reading it
 * never yields a value: invoke runs the getter check and then throws in every case.
 */
package unnamed;

public final class SyntheticProperty extends BasePropertyReference implements Settable, KProperty1 {
    public SyntheticProperty(Class owner, String name, String signature) {
        super(CallableDefaults.NO_RECEIVER, owner, name, signature, 0);
    }

    @Override
    public final KCallable computeReflected() {
        // Touches the reflection factory and returns this object instead of a full reflected
        // property.
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj) {
        requireGetter();
        throw null;
    }

    @Override
    public final void requireGetter() {
        // The inherited flag decides the path. A synthetic Java property goes straight to the
        // unsupported error.
        if (!syntheticJavaProperty) {
            KCallable reflected = getReflected();
            // If the reflected form is this object itself, no full reflection implementation
            // exists, so this throws.
            if (reflected == this) {
                throw new ReflectionException("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
            }
            ((SyntheticProperty) (KProperty1) reflected).requireGetter();
            return;
        }
        ErrorsJvm.unsupported("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
    }
}
