/*
 * Exposes a read-write VisibilityObserver property through a getter and setter pair.
 */
package unnamed;

public interface ViewVisibilityOwner {
    VisibilityObserver getViewVisibility();

    void setViewVisibility(VisibilityObserver visibilityObserver);
}
