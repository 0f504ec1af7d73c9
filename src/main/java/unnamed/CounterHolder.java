/*
 * Mutable counter paired with its own fresh queue and a fixed delegate listener; the count starts
 * at zero.
 */
package unnamed;

public final class CounterHolder {
    public int count = 0;
    public final Queue queue = new Queue();
    public final ChangeListener4 delegate;

    public CounterHolder(ChangeListener4 delegate) {
        this.delegate = delegate;
    }
}
