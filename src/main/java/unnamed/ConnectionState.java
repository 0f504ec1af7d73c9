/*
 * Lists the states a connection can be in, from connecting through reconnecting and resuming.
 */
package unnamed;

public enum ConnectionState {
   CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING, RESUMING
}
