/*
 * Declares no members of its own beyond those inherited from ProtoInterface.
 */
package unnamed;

public interface SessionEventListener extends ProtoInterface {
}
