/*
 * A Disposable3 that also reports a maximum number of forwards.
 */
package unnamed;

public interface ForwardLimit extends Disposable3 {
	int getMaxForwards();
}
