/*
 * Marker interface adding no members to ProtoInterface, only a distinct type.
 */
package unnamed;

public interface TypeMarker extends ProtoInterface {
}
