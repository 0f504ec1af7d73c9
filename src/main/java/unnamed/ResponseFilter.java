/*
 * Handles a result by sending the data of a response with status 3, 4 or 5 to the ApiClient and
 * returning true.
 */
package unnamed;

public final class ResponseFilter implements ResultHandler {
    public final ApiClient callback;

    public ResponseFilter(ApiClient apiClient) {
        this.callback = apiClient;
    }

    @Override
    public final boolean handleResult(ResponseData response) {
        int status = response.status;
        // For example, status 4 passes response.data to accept and returns true, while status 2
        // returns false and leaves the callback untouched.
        if (status != 3 && status != 4 && status != 5) {
            return false;
        }
        this.callback.accept(response.data);
        return true;
    }

    @Override
    public final boolean handleError(Exception error) {
        // Errors are never handled here; the method always returns false.
        return false;
    }
}
