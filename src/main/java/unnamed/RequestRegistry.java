/*
 * Holds one active MetadataHolder, initially null, and a map of pending requests.
 */
package unnamed;

import java.util.HashMap;

public final class RequestRegistry {

    public MetadataHolder activeConnection = null;
    public final HashMap pendingRequests = new HashMap();
}
