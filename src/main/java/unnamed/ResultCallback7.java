/*
 * Callback with a success path that takes a CallResult and a failure path that takes a CallError.
 */
package unnamed;

public interface ResultCallback7 {
	public void onResult(CallResult data);
	
	public void onFailure(CallError error);
}
