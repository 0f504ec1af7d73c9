/*
 * Marker interface adding no members to ProtoInterface.
 */
package unnamed;

public interface TeamMarker extends ProtoInterface {
}
