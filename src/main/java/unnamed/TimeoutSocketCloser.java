/*
 * Watchdog timeout that closes its socket when time runs out and logs a failed close at WARNING
 * rather than throwing it. wrapTimeout turns an I/O error into a SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class TimeoutSocketCloser extends WatchdogTimeout {
    public final Socket socket;

    public TimeoutSocketCloser(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            if (e2.getCause() == null) {
                throw e2;
            }
            String message = e2.getMessage();
            if (message == null || !StringUtils.contains(message, "getsockname failed", false)) {
                throw e2;
            }
            IoLogger.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }

    public final IOException wrapTimeout(IOException iOException) {
        // The cause is attached only when one is given, so null yields a bare timeout exception.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
