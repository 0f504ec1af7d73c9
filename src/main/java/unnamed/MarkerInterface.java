package unnamed;

/**
 * Interface that adds no members of its own to Marker.
 */
public interface MarkerInterface extends Marker {

}
