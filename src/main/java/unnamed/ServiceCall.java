/*
 * Abstract base for a request identified by a fixed request code. Subclasses decide whether it
 * should run for a caller, list the features it needs, run it, and report failure either as a
 * Status or as an exception. toStatus turns a remote failure into a Status.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ServiceCall {
    public final int requestCode;

    public ServiceCall(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract boolean shouldRun(Notifier caller);

    public abstract void failWithStatus(Status status);

    public abstract hi1[] getRequiredFeatures(Notifier caller);

    public abstract void runCall(Notifier caller) throws DeadObjectException;

    public abstract void failWithException(Exception exception);

    public abstract void notifyResult(TimestampSource2 source, boolean flag);

    /**
     * Builds a Status with code 19 and a message of the exception's simple class name, a colon and
     * its localized message; a null message is appended as the text "null".
     */
    public static Status toStatus(RemoteException exception) {
        return new Status(19, new StringBuilder(exception.getClass().getSimpleName()).append(": ").append(exception.getLocalizedMessage()).toString(), null, null);
    }
}
