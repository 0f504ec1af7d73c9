package unnamed;

/**
 * A component type key: the class, optionally qualified by an annotation class (e.g. Background
 * for an Executor). Two keys are equal when both classes match.
 */
public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    /** The unqualified key for a type. */
    public static QualifiedType of(Class type) {
        return new QualifiedType(Unqualified.class, type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QualifiedType)) return false;
        QualifiedType other = (QualifiedType) o;
        return type.equals(other.type) && qualifier.equals(other.qualifier);
    }

    @Override
    public int hashCode() {
        return (type.hashCode() * 31) + qualifier.hashCode();
    }

    @Override
    public String toString() {
        if (qualifier == Unqualified.class) {
            return type.getName();
        }
        return "@" + qualifier.getName() + " " + type.getName();
    }

    /** Marks a key that carries no qualifier. */
    private @interface Unqualified {
    }
}
