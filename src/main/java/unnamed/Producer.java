/*
 * A single-method callback that returns an object built from an SdpCompletion.
 */
package unnamed;

public interface Producer {
	public abstract Object produce(SdpCompletion arg_x);
}
