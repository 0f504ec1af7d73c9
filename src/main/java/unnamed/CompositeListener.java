/*
 * Combines ListenerBase, ParameterContainer and Disposable3 into one type without adding members.
 */
package unnamed;

public interface CompositeListener extends ListenerBase, ParameterContainer, Disposable3 {
    
}
