/*
 * Holds a RequestSpec that starts at a shared default, makes copies through clone, and equals any
 * CopyableState whose value is equal.
 */
package unnamed;

public abstract class CopyableState implements Cloneable {

    public RequestSpec value = NoOpLoadListener.DEFAULT_SPEC;

    @Override
    public final CopyableState clone() {

        try {

            // Object.clone copies fields shallowly, so the copy shares the same RequestSpec
            // reference.
            Object copy = super.clone();

            return (CopyableState) copy;

        } catch (CloneNotSupportedException e) {

            Unreachable.fail(e);

            return null;
        }

    }

    @Override
    public boolean equals(Object other) {

        if (!(other instanceof CopyableState)) return false;

        return value.equals(((CopyableState) other).value);
    }


}
