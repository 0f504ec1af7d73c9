package unnamed;

/**
 * Extends ElementSource with itemAt, taking an int, and take, both returning an ElementSource.
 */
public interface ItemQueue extends unnamed.ElementSource {

    public abstract unnamed.ElementSource itemAt(int begin);

    public abstract unnamed.ElementSource take();
}
