/*
 * Contract for any object that reports a single int value.
 */
package unnamed;

public interface NumberProvider {
        public int getNumber();
    }
