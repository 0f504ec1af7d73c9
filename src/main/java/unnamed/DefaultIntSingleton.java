/*
 * Shared instance built with offset 1, handed to superclass constructor.
 */
package unnamed;

public final class DefaultIntSingleton extends xu {

    public static final DefaultIntSingleton instance = new DefaultIntSingleton(1);

    public DefaultIntSingleton(int offset) {
        super(offset);
    }

}
