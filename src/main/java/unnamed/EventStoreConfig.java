/*
 * Immutable value object holding the limits of an event store: total storage size, load batch
 * size, critical-section wait timeout, per-row blob size and event clean-up age. equals, hashCode
 * and toString each cover all five fields.
 */
package unnamed;

public final class EventStoreConfig {
    /**
     * DEFAULT works out to 10 MiB of storage (10485760 = 10 × 1024 × 1024), batches of 200, a
     * 10000 ms timeout, 80 KiB per blob row (81920 = 80 × 1024) and a clean-up age of 604800000
     * ms, which is 7 × 24 × 3600 × 1000, or seven days.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(10485760L, 200, 10000, 81920, 604800000L);
    public final long eventCleanUpAge;
    public final int loadBatchSize;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;
    public final int criticalSectionEnterTimeoutMs;

    /**
     * Parameter order differs from field order: the timeout comes third and the clean-up age last.
     * Positional calls, such as the one for DEFAULT, must follow this signature.
     */
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long eventCleanUpAge) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventStoreConfig)) {
            return false;
        }
        EventStoreConfig config = (EventStoreConfig) o;
        return this.maxStorageSizeInBytes == config.maxStorageSizeInBytes && this.loadBatchSize == config.loadBatchSize && this.criticalSectionEnterTimeoutMs == config.criticalSectionEnterTimeoutMs && this.eventCleanUpAge == config.eventCleanUpAge && this.maxBlobByteSizePerRow == config.maxBlobByteSizePerRow;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        long j = this.maxStorageSizeInBytes;
        long j2 = this.eventCleanUpAge;
        // Each field is folded in as (h * 1000003) ^ field, starting from the storage size ^
        // 1000003. Each long is first collapsed to an int by XORing its high and low 32 bits, and
        // the blob size is XORed in last without a further multiply.
        return this.maxBlobByteSizePerRow ^ ((((((((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.loadBatchSize) * 1000003) ^ this.criticalSectionEnterTimeoutMs) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003)));
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sbA = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        sbA.append(this.maxStorageSizeInBytes);
        sbA.append(", loadBatchSize=");
        sbA.append(this.loadBatchSize);
        sbA.append(", criticalSectionEnterTimeoutMs=");
        sbA.append(this.criticalSectionEnterTimeoutMs);
        sbA.append(", eventCleanUpAge=");
        sbA.append(this.eventCleanUpAge);
        sbA.append(", maxBlobByteSizePerRow=");
        // appendIntAndString adds the blob size and the closing brace and returns the finished
        // string.
        return MiscUtils.appendIntAndString(sbA, this.maxBlobByteSizePerRow, "}");
    }
}
