/*
 * Returns a converter only for Optional types: any other raw type yields null, and Optional<T>
 * gets a ViewRunnable wrapping the converter the registry gives for T's upper bound with the same
 * annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

public final class OptionalTypeAdapterFactory extends ConverterFactory2 {
    public static final OptionalTypeAdapterFactory INSTANCE = new OptionalTypeAdapterFactory();

    @Override
    public final BodyConverter create(Type type, Annotation[] annotations, ag registry) {
        if (CollectionUtil.getRawType(type) != Optional.class) {
            return null;
        }
        return new ViewRunnable(17, registry.t(CollectionUtil.getParameterUpperBound(0, (ParameterizedType) type), annotations));
    }
}
