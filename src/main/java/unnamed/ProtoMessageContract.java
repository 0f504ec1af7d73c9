/*
 * Declares no members of its own and only extends ProtoInterface.
 */
package unnamed;

public interface ProtoMessageContract extends ProtoInterface {
}
