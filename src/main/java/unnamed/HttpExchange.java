/*
 * Defines one HTTP exchange on a connection: writing the request and its body, reading the
 * response headers and body, and cancelling.
 */
package unnamed;

public interface HttpExchange {
    StreamSink createRequestBody(MediaNotificationManager mediaNotification, long j);
    void flushRequest();
    void finishRequest();
    ResponseBuilder readResponseHeaders(boolean bl);
    HttpConnection getConnection();
    long contentLength(HttpResponse c);
    StreamSource openResponseBody(HttpResponse c);
    void sendRequest(MediaNotificationManager mediaNotification);
    void cancel();
}
