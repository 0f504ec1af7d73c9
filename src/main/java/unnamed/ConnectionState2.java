/*
 * Lists four connection states, with reconnecting kept apart from the first connecting.
 */
package unnamed;

public enum ConnectionState2 {
    CONNECTING(),
    CONNECTED(),
    DISCONNECTED(),
    RECONNECTING();

    private ConnectionState2() {
    }

}
