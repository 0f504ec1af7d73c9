/*
 * HTTP message view that adds the request method and the request URI.
 */
package unnamed;

public interface HttpRequestInfo extends HttpMessage {
    String getMethod();

    RequestUri getRequestURI();
}
