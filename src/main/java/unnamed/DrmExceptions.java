/*
 * Recognises platform DRM state exceptions and converts their diagnostic info into a code through
 * DrmErrorCodes.
 */
package unnamed;

import android.media.MediaDrm;

/** Helpers for {@link MediaDrm.MediaDrmStateException}. */
public abstract class DrmExceptions {
    public static boolean isDrmStateException(Throwable throwable) {
        return throwable instanceof MediaDrm.MediaDrmStateException;
    }

    public static int getDiagnosticCode(Throwable throwable) {
        // The caller must pass a MediaDrm.MediaDrmStateException, for example after
        // isDrmStateException returns true; any other throwable fails the cast.
        return DrmErrorCodes.fromPlatformCode(DrmErrorCodes.parseDiagnosticInfo(((MediaDrm.MediaDrmStateException) throwable).getDiagnosticInfo()));
    }
}
