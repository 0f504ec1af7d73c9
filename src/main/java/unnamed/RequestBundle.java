/*
 * Bundles the parts of one request or response into a single immutable holder, keeping a private
 * copy of the byte payload.
 */
package unnamed;

import java.util.Arrays;

public final class RequestBundle {
    public final Object owner;
    public final Object key;
    public final byte[] body;
    public final SessionStatus listener;
    public final SessionHandle session;
    public final int code;
    public final String message;
    public final CollectionUtils handler;

    public RequestBundle(Object owner, Object key, byte[] body, SessionStatus listener, SessionHandle session, int code, String message, CollectionUtils handler) {
        this.owner = owner;
        this.key = key;
        // Copies the array so later writes to the caller's buffer don't change this bundle. A null
        // body throws NullPointerException here.
        this.body = Arrays.copyOf(body, body.length);
        this.listener = listener;
        this.session = session;
        this.code = code;
        this.message = message;
        this.handler = handler;
    }
}
