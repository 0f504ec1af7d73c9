/*
 * Callback that receives a ResultItem together with an int result.
 */
package unnamed;

public interface ResultCallback {
    void accept(ResultItem item, int result);
}
