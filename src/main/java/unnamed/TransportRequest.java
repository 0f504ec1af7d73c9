package unnamed;

/**
 * One upload to the log backend: the endpoint URL, the batched log request body and the API key
 * (null when none).
 */
public final class TransportRequest {
    public final Object url;
    public final Object body;
    public final Object apiKey;

    public TransportRequest(Object url, Object body, Object apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
