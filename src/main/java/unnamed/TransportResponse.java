package unnamed;

import java.net.URL;

/**
 * The log backend's answer: the HTTP status, the redirect target (3xx only) and how long to wait
 * before the next upload.
 */
public final class TransportResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public TransportResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
