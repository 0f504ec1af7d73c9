package unnamed;

/**
 * Common interface for dismissable popup surfaces.
 */
public interface DismissablePopup {
    /** Dismiss/close the popup. */
    void dismiss();

    /** Refresh the popup. */
    void refresh();

    /** Check if the popup is showing or opened. */
    boolean isShowing();

    /** Returns the view of the popup. */
    PopupContentView getView();
}
