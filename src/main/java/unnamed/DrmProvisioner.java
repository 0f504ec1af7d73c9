package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Library internal: provisions the DRM device once for all sessions that need it. The first
 * session to ask makes the provisioning request; the others wait in pendingSessions and are
 * reopened (or failed) together when the response arrives.
 */
public final class DrmProvisioner {
    public final HashSet pendingSessions = new HashSet();
    public ValueCallback provisioningSession;

    public void provisionRequired(ValueCallback session) {
        pendingSessions.add(session);
        if (provisioningSession != null) {
            return;
        }
        provisioningSession = session;
        session.provideProvision();
    }

    /** Fails every waiting session with the provisioning error. */
    public void onProvisionError(Exception error, boolean thrownByMediaDrm) {
        provisioningSession = null;
        ArrayList waiting = new ArrayList(pendingSessions);
        pendingSessions.clear();
        for (Object item : waiting) {
            ((ValueCallback) item).onError(error, thrownByMediaDrm);
        }
    }
}
