package unnamed;

/**
 * Library internal (datatransport event store config): how large the event database and one
 * payload row may grow. DEFAULT is 10 MiB of storage and 80 KiB per blob row.
 */
public final class DatabaseLimits {
    public static final DatabaseLimits DEFAULT = new DatabaseLimits(10L * 1024 * 1024, 80 * 1024);

    public final long maxStorageBytes;
    public final int maxBlobBytesPerRow;

    public DatabaseLimits(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }
}
