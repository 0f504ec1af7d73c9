package unnamed;

/**
 * A tab page of a home shell that can scroll back to its top (and reload) when its tab is
 * tapped again while already selected.
 */
public interface Scrollable {
    void scrollToTop();
}
