package unnamed;

/**
 * Library internal (media3 export): fires when the muxer has written no sample for timeoutMs and
 * reports one muxer error to the handler's export session; aborted keeps it to one report.
 */
public final class MuxerWatchdog {
    public final MultiRoleHandler handler;
    public final long timeoutMs;
    public boolean aborted;

    public MuxerWatchdog(MultiRoleHandler handler, long timeoutMs) {
        this.handler = handler;
        this.timeoutMs = timeoutMs;
    }
}
