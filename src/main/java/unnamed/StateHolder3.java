/*
 * Immutable holder for a single ResultValue set at construction.
 */
package unnamed;

public final class StateHolder3 {

    public final ResultValue state;

    public StateHolder3(ResultValue state) {
        this.state = state;
    }

}
