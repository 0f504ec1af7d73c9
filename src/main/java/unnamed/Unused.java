package unnamed;

/** Marker type: a parameter of this type only selects a constructor overload; it is never read. */
public final class Unused {
    private Unused() {
    }
}
