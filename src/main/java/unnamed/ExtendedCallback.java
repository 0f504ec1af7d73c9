/*
 * Declares no members beyond those of ProtoInterface and serves only as a separate type.
 */
package unnamed;

public interface ExtendedCallback extends ProtoInterface {
}
