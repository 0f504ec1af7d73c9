package unnamed;

/**
 * A test on one element; filtered views and iterators keep the elements it accepts.
 */
public interface FilterPredicate {
    boolean apply(Object value);
}
