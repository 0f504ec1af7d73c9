package unnamed;

/**
 * A small marker object told apart by kind; library code uses instances as shared defaults and as
 * lock objects, and keeps one process-wide instance in {@link #instance}.
 */
public final class LoadSizeSpec {
    public static LoadSizeSpec instance;

    public final int kind;

    public LoadSizeSpec(int kind) {
        this.kind = kind;
    }
}
