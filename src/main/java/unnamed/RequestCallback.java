package unnamed;

/**
 * Library internal (media3 export): the completion callback of one export; session leads back to
 * the RequestSession, request carries the encoder names (label, tag) reported with the result.
 */
public final class RequestCallback {
    public final SessionRef session;
    public final ModelRequest request;

    public RequestCallback(SessionRef session, ModelRequest request) {
        this.session = session;
        this.request = request;
    }
}
