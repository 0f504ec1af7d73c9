/*
 * Wraps one of four static WebSocketConnection calls as a Runnable so it can be posted or
 * scheduled. The kind picks which call runs against the stored connection.
 */
package unnamed;

import com.pusher.client.connection.websocket.WebSocketConnection;

public final class WebSocketTask implements Runnable {
    public final WebSocketConnection connection;
    public final int kind;

    public WebSocketTask(WebSocketConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override public final void run() {
        switch (kind) {
            case 0: WebSocketConnection.i(connection); break;
            case 1: WebSocketConnection.h(connection); break;
            case 2: WebSocketConnection.b(connection); break;
            // Any kind other than 0, 1 or 2 falls through to this call.
            default: WebSocketConnection.f(connection); break;
        }
    }
}
