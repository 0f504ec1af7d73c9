/*
 * The lifecycle states of a WebSocket connection, declared from before connecting through to
 * closed.
 */
package unnamed;

public enum WebSocketReadyState {
    NOT_YET_CONNECTED,
    OPEN,
    CLOSING,
    CLOSED
}
