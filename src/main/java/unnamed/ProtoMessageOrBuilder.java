/*
 * A marker interface that extends ProtoInterface and declares no further methods.
 */
package unnamed;

public interface ProtoMessageOrBuilder extends ProtoInterface {
}
