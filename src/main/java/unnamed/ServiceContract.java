/*
 * An interface that adds no members to ProtoInterface; implementing it requires only what
 * ProtoInterface requires.
 */
package unnamed;

public interface ServiceContract extends ProtoInterface {
}
