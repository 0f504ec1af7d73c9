/*
 * Supplies a NumberProvider for a given integer through createHolder.
 */
package unnamed;

public interface ViewHolderFactory {
    NumberProvider createHolder(int i);
}
