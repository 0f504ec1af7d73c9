package unnamed;

/**
 * Chooses the security provider an engine (cipher, MAC, ...) for an algorithm comes from.
 */
public interface ProviderPolicy {
    Object getProviderCipher(String algorithm);
}
