/*
 * Extends ye2 with one accessor that returns the source's ItemList.
 */
package unnamed;

public interface ItemSource extends ye2 {

    ItemList getItems();
}
