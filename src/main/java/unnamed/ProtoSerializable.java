/*
 * A marker interface that extends ProtoInterface and declares no members of its own.
 */
package unnamed;

public interface ProtoSerializable extends ProtoInterface {
	
}
