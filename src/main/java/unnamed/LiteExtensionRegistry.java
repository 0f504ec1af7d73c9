/*
 * Passes the given message to ProtoBase and adds no members.
 */
package unnamed;

public final class LiteExtensionRegistry extends ProtoBase implements ProtoInterface
{
    public LiteExtensionRegistry(com.google.protobuf.c message) {
        super(message);
    }
}
