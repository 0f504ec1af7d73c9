/*
 * Marker interface that adds nothing to ProtoInterface.
 */
package unnamed;

public interface ChannelListener extends ProtoInterface {

}
