package unnamed;

/**
 * Common supertype of the HTTP request and response views (HttpRequestInfo, HttpResponse).
 */
public interface HttpMessage {
}
