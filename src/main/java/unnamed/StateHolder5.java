/*
 * Immutable wrapper holding one HolderState reference.
 */
package unnamed;

public final class StateHolder5 {
    public final HolderState state;

    public StateHolder5(HolderState holderState) {
        this.state = holderState;
    }
}
