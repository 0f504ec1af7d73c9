package unnamed;

/** Receives the index picked in an options sheet (ClickHandler6 kind 2). */
public interface OptionHandler {
    void onSelected(int index);
}
