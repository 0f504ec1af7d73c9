/*
 * Adds a mutable label string to LinkedMapBase and passes its int straight to the superclass.
 */
package unnamed;

public final class NamedSlot extends LinkedMapBase implements Labeled {

    public String label;

    public NamedSlot(int i) {
        super(i);
    }
}
