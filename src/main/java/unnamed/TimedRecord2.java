/*
 * RecordBase subtype adding a mutable long timestamp.
 */
package unnamed;

public final class TimedRecord2 extends RecordBase {
    public long timestamp;
}
