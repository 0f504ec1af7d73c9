/*
 * Abstract counted item; increment stores getCount() plus one through setCount.
 */
package unnamed;

public abstract class Counter {
    public abstract void setCount(int i);
    public abstract int getCount();
    public abstract Object getItem();
    public static void increment(Counter counter) {
        counter.setCount(counter.getCount() + 1);
    }
}
