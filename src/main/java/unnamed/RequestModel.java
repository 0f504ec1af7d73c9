package unnamed;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A call sent over HTTP whose raw response it turns into a typed one: parseResponse reads the
 * status and body of the raw response (converting the body on success).
 */
public interface RequestModel extends Call {
    Response parseResponse(okhttp3.Response rawResponse) throws IOException;
}
