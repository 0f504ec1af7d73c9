/*
 * Joins three listener, parameter and disposal interfaces into one type without adding members.
 */
package unnamed;

public abstract interface ChannelStateListener extends StateListener, ParameterContainer, Disposable3 {
}
