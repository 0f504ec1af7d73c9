/*
 * Circular list node wrapping an Entry; a fresh node's next and prev both point to itself.
 */
package unnamed;

import java.util.ArrayList;

public final class ListNode {

    public final Object value;
    public ListNode next = this;
    public ListNode prev = this;
    public ArrayList children;

    public ListNode(Entry entry) {
        this.value = entry;
    }
}
