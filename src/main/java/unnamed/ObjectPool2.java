/*
 * Contract for objects that can be released, plus one shared static Transformer2 built with
 * argument 10.
 */
package unnamed;

public interface ObjectPool2 {
    public static final Transformer2 POOL = new Transformer2(10);

    void release();
}
