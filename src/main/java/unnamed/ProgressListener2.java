/*
 * Marker interface that adds no members to ProtoInterface.
 */
package unnamed;

public interface ProgressListener2 extends ProtoInterface {
}
