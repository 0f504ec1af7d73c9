package unnamed;

/** A render step run again after a selection changes (ClickHandler6 kind 7). */
public interface NoArgCallback {
    void invoke();
}
