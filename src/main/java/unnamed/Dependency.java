package unnamed;

/**
 * A component's dependency on another type: the type, whether it is required (1), optional (0)
 * or a set (2), and how it is injected (0 direct).
 */
public final class Dependency {
    public final QualifiedType type;
    public final int kind;
    public final int injection;

    public Dependency(QualifiedType type, int kind, int injection) {
        this.type = type;
        this.kind = kind;
        this.injection = injection;
    }

    /** A required, directly injected dependency on cls. */
    public static Dependency required(Class cls) {
        return new Dependency(QualifiedType.of(cls), 1, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) obj;
        return type.equals(other.type) && kind == other.kind && injection == other.injection;
    }

    @Override
    public int hashCode() {
        return ((type.hashCode() ^ 1000003) * 1000003 ^ kind) * 1000003 ^ injection;
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + type + ", type=" + (kind == 1 ? "required" : kind == 0 ? "optional" : "set") + ", injection=" + (injection == 0 ? "direct" : injection == 1 ? "provider" : "deferred") + "}";
    }
}
