/*
 * Marker interface that adds no members to ProtoInterface.
 */
package unnamed;

public interface ConfigurationListener extends ProtoInterface {
}
