/*
 * Deferred action that queues the reader's record in the reader's sample queue, with the
 * identifier and timestamp captured at construction.
 */
package unnamed;

public final class ScheduledTask implements ThrowingRunnable {
    public final JsonTokenReader reader;
    public final Identifier identifier;
    public final long timestamp;

    public ScheduledTask(JsonTokenReader jsonTokenReader, Identifier identifier, long j) {
        this.reader = jsonTokenReader;
        this.identifier = identifier;
        this.timestamp = j;
    }

    @Override // unnamed.ThrowingRunnable
    public final void run() {
        // The queue and record are read from the reader when the task runs, not when it is built.
        JsonTokenReader reader = this.reader;
        ((SampleQueue) reader.queue).queueSample((EventRecord) reader.record, this.identifier, this.timestamp);
    }
}
