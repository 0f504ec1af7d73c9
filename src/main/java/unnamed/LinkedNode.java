package unnamed;

/**
 * A node linked to its parent; the root has none. SwitchCallable (kind 11) climbs to the root.
 */
public class LinkedNode {
    public LinkedNode parent;
}
