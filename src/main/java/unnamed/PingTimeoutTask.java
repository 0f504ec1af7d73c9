/*
 * Periodic WebSocket ping task. Each run sends a ping frame, or fails the connection if the
 * previous ping got no pong before this run, and then returns the interval in nanoseconds until
 * the next run.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTimeoutTask extends AbstractNamedValue {
	public final WriterOwner connection;
	public final long pingIntervalNs;

	public PingTimeoutTask(String name, WriterOwner connection, long pingIntervalNs) {
		super(name, true);
		this.connection = connection;
		this.pingIntervalNs = pingIntervalNs;
	}

	@Override
	public final long value() {
		WriterOwner wsc = this.connection;
		FrameWriter writer;
		int failedPing;
		synchronized (wsc) {
			if (wsc.failed) {
				return this.pingIntervalNs;
			}
			writer = wsc.writer;
			if (writer == null) {
				return this.pingIntervalNs;
			}
			// If the last ping is still unanswered, failedPing takes the current count: after 4
			// sent pings, the message reports 3 successful ping/pongs.
			failedPing = wsc.awaitingPong ? wsc.sentPingCount : -1;
			wsc.sentPingCount++;
			wsc.awaitingPong = true;
		}
		if (failedPing != -1) {
			wsc.failWebSocket(new SocketTimeoutException(StringConcat.finishWithInt(new StringBuilder("sent ping but didn't receive pong within ")
					.append(wsc.pingIntervalMillis).append("ms (after "), failedPing - 1, " successful ping/pongs)")), null);
			return this.pingIntervalNs;
		}
		try {
			// the write call may throw this exception without declaring it
			if (false) {
				throw (IOException) null;
			}
			okio.ByteString config2 = okio.ByteString.EMPTY;
			config2.getClass();
			// Opcode 9 is the WebSocket ping frame; it is sent with an empty payload, outside the
			// connection lock.
			writer.writeControlFrame(9, config2);
		} catch (IOException e) {
			wsc.failWebSocket(e, null);
		}
		return this.pingIntervalNs;
	}
}
