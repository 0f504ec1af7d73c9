/*
 * Supplies a ResponseParser for a target type and its annotations.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory {
    public abstract ResponseParser getConverter(Type type, Annotation[] annotations);
}
