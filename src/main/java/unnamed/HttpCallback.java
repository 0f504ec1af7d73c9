/*
 * Receives the outcome of an OkHttp call: an IOException on failure, or the wrapped response.
 */
package unnamed;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(okhttp3.Call call, IOException e);

    void onResponse(okhttp3.Call call, HttpResponse response);
}
