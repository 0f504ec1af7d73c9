/*
 * Marker type that adds nothing to ProtoInterface.
 */
package unnamed;

public interface ProtoMarker extends ProtoInterface {}
