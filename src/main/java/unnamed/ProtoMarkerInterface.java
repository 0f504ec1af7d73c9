/*
 * Subtype of ProtoInterface that declares no members of its own.
 */
package unnamed;

public interface ProtoMarkerInterface extends ProtoInterface {
}
