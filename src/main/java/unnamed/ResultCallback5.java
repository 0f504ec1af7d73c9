/*
 * Single-method callback that receives a PlayerState.
 */
package unnamed;

public interface ResultCallback5 {
    void accept2(PlayerState state);
}
