/*
 * Contract that creates a service object from a string and a java.security Provider.
 */
package unnamed;

import java.security.Provider;

public interface ProviderServiceLookup {
    Object createService(String str, Provider provider);
}
