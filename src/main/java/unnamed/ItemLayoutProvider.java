/*
 * Looks up the LoadListener for a given item index.
 */
package unnamed;

public interface ItemLayoutProvider {
    LoadListener getLayoutFor(int itemIndex);
}
