/*
 * Wraps the given message by passing it straight to the ProtoBase constructor.
 */
package unnamed;

public final class BackupLite extends ProtoBase implements ProtoInterface {
    public BackupLite(com.google.protobuf.c message) {
        super(message);
    }
}
