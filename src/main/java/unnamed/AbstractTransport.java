/*
 * An abstract base that adds nothing to TransportContract and declares no members of its own.
 */
package unnamed;

public abstract class AbstractTransport implements TransportContract {
}
