package unnamed;

import java.io.IOException;

public interface HttpCallback {
    void onFailure(Cancellable call, IOException e);

    void onResponse(Cancellable call, HttpResponse response);
}
