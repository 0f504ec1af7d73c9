/*
 * Groups a key class, a value class and a TypeConverter in final fields that are set once by the
 * constructor.
 */
package unnamed;

public final class ClassMapping {
    public final Class keyClass;
    public final Class valueClass;
    public final TypeConverter converter;

    public ClassMapping(Class keyClass, Class valueClass, TypeConverter converter) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.converter = converter;
    }
}
