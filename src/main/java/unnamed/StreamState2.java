/*
 * Holds per-stream flags and counters next to two g34 instances, and hands the message sink to its
 * parent constructor.
 */
package unnamed;

public final class StreamState2 extends xu {
    public boolean paused;
    public boolean ready;
    public final g34 window = new g34(4);
    public final g34 buffer = new g34(ActionBarHelper.PREFIX);
    public int pendingCount;
    public int retryCount;

    public StreamState2(MessageSink messageSink) {
        super(messageSink);
    }
}
