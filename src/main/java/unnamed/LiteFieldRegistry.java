/*
 * Passes the given message to ProtoBase and adds no members.
 */
package unnamed;

public final class LiteFieldRegistry extends ProtoBase implements ProtoInterface
{
    public LiteFieldRegistry(com.google.protobuf.c message) {
        super(message);
    }
}
