package unnamed;

/**
 * Adds no members of its own to ProtoInterface.
 */
public interface ProtoMessageOwner extends ProtoInterface {
}
