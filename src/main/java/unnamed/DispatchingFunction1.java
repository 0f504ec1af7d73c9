/*
 * Acts as a one-argument callback whose behaviour is picked by kind, with each branch casting the
 * shared target to a different type. Branches 0, 2, 3, 5 and 6 react to a completion Throwable by
 * completing, cancelling, closing or notifying the target. Branch 1 fills an add-track request
 * from track options. Branch 4 and the default build an element-name string from a serial
 * descriptor.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import livekit.LivekitRtc$AddTrackRequest;

public final class DispatchingFunction1 extends gc2 implements fs1 {

    public final int kind;
    public final Object target;

    public DispatchingFunction1(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object b(Object obj) {
        int kind = this.kind;
        ez5 unit = ez5.a;
        Object target = this.target;
        switch (kind) {
            case 0:
                Throwable th = (Throwable) obj;
                d25 deferred = ((DeferredHolder) target).deferred;
                // A null throwable means normal completion; in that case the deferred must already
                // be done, or the "Failed requirement." check is raised.
                if (th == null) {
                    if (!deferred.isDone()) {
                        KeyParameterParser.throwIllegal("Failed requirement.");
                        unit = null;
                    }
                } else if (th instanceof CancellationException) {
                    // A cancellation is passed on as cancellation, not as a failure.
                    deferred.cancel(true);
                } else {
                    // Unwraps one level, so a failure that has a cause is reported by its cause;
                    // for example, a wrapper around an IOException completes the deferred with the
                    // IOException.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        th = cause;
                    }
                    deferred.i(th);
                }
                return unit;
            case 1:
                ProtoBase builder = (ProtoRequest2) obj;
                builder.getClass();
                TrackOptions createCaptureDefaults = (TrackOptions) target;
                // The request stores disable flags, so the options' enabled flags are inverted;
                // dtxEnabled true sends disableDtx false.
                boolean z = !createCaptureDefaults.dtxEnabled;
                // ensureMutable is called before every setter on the builder's message.
                builder.ensureMutable();
                ((LivekitRtc$AddTrackRequest) builder.message).setDisableDtx(z);
                boolean z2 = !createCaptureDefaults.redEnabled;
                builder.ensureMutable();
                ((LivekitRtc$AddTrackRequest) builder.message).setDisableRed(z2);
                builder.ensureMutable();
                ((LivekitRtc$AddTrackRequest) builder.message).setSource(TrackSource.MICROPHONE);
                return unit;
            case 2:
                Throwable th2 = (Throwable) obj;
                ((Cancellable) target).cancel();
                return unit;
            case 3:
                ((Throwable) obj).getClass();
                CompletionCallbacks.notifyCompleted((CompletionTarget) target);
                return unit;
            case 4:
                int intValue = ((Number) obj).intValue();
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = (PluginGeneratedSerialDescriptor) target;
                // The index must lie within the element arrays; for example, index 0 yields the
                // first element name, then ": ", then a() of that element's descriptor.
                return pluginGeneratedSerialDescriptor.e[intValue] + ": " + pluginGeneratedSerialDescriptor.i(intValue).a();
            case 5:
                Throwable th3 = (Throwable) obj;
                // Only cancellations reach the handler; other throwables pass through this branch
                // without effect.
                if (th3 instanceof CancellationException) {
                    ((ErrorLoggingHandler) target).handleCancellation((CancellationException) th3);
                }
                return unit;
            case 6:
                Throwable th4 = (Throwable) obj;
                ((Closeable2) target).close();
                return unit;
            default:
                int intValue2 = ((Number) obj).intValue();
                PolymorphicDescriptor polymorphicDescriptor = (PolymorphicDescriptor) target;
                // Builds the same "name: a()" form as case 4, but from the polymorphic
                // descriptor's own arrays.
                return polymorphicDescriptor.elementNames[intValue2] + ": " + polymorphicDescriptor.elementDescriptors[intValue2].a();
        }
    }
}
