/*
 * Message contract that adds reading a status code and setting a reason phrase.
 */
package unnamed;

public interface HttpResponse extends HttpMessage {
    int getStatusCode();

    void setReasonPhrase(String str);
}
