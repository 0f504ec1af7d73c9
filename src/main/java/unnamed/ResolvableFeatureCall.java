/*
 * Runs a feature-gated call against a service client and sends its outcome to taskSource. runCall
 * invokes the method with the notifier's callback. Remote failures are turned into a Status, and
 * runtime failures are delivered directly. failWithStatus and failWithException deliver errors,
 * and notifyResult records a boolean per client before queueing follow-up work on that client's
 * executor.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class ResolvableFeatureCall extends ServiceCall {

    public final ApiClient taskSource;
    public final BitmapListener method;

    public final TimestampAdjuster2 listener;

    public ResolvableFeatureCall(BitmapListener method, ApiClient taskSource, TimestampAdjuster2 listener) {
        // The constructor rejects any method whose autoResolve flag is set.
        super(2);
        this.taskSource = taskSource;
        this.method = method;
        this.listener = listener;
        if (method.autoResolve) {
            KeyParameterParser.throwIllegal("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final boolean shouldRun(Notifier notifier) {
        return method.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(Notifier notifier) {
        return (Feature[]) method.requiredFeatures;
    }

    @Override
    public final void failWithStatus(Status status) {
        listener.getClass();
        LectureDetailCallback apiexception;
        // A status whose h field is set is wrapped in ResolutionCallback, otherwise in
        // LectureDetailCallback; both go to taskSource.
        if (status.h != null) {
            apiexception = new ResolutionCallback(status);
        } else {
            apiexception = new LectureDetailCallback(status);
        }
        taskSource.deliver(apiexception);
    }

    @Override
    public final void runCall(Notifier notifier) {
        try {
            ApiClient apiclient = taskSource;
            try {
                // lets the checked catch clauses below compile
                if (false) {
                    throw (DeadObjectException) null;
                }
                method.call(notifier.callback, apiclient);
            } catch (DeadObjectException deadobjectexception) {
                throw deadobjectexception;
            } catch (RemoteException remoteexception) {
                failWithStatus(ServiceCall.toStatus(remoteexception));
            } catch (RuntimeException runtimeexception) {
                // Runtime errors skip the Status path and reach the client unchanged.
                apiclient.deliver(runtimeexception);
            }
        } catch (Throwable thrown) {
            // Any throwable that escapes, including the DeadObjectException above, is rethrown
            // unchanged without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void failWithException(Exception exception) {
        taskSource.deliver(exception);
    }

    @Override
    public final void notifyResult(TimestampSource2 timestampsource2, boolean flag) {
        Map map = (Map) timestampsource2.results;
        Boolean flag2 = Boolean.valueOf(flag);
        ApiClient apiclient = taskSource;
        // The result is stored, keyed by the client, before the follow-up task is queued.
        map.put(apiclient, flag2);
        apiclient.executor.execute(new BitmapLoaderRef(21, timestampsource2, apiclient, false));
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
