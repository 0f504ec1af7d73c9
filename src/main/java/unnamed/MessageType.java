/*
 * Marker interface for message types that adds nothing beyond ProtoInterface.
 */
package unnamed;

public interface MessageType extends ProtoInterface {
}
