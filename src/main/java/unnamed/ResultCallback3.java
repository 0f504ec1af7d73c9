/*
 * Callback that receives either a failure throwable or a success result.
 */
package unnamed;

public interface ResultCallback3 {
    void onError(Throwable throwable);

    void onSuccess(Object result);
}
