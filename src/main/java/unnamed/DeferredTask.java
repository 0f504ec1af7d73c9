package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

import livekit.org.webrtc.PeerConnectionFactory;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Produces one of several results, chosen by {@link #kind}, from the captured object.
 */
public final class DeferredTask extends kotlin.jvm.internal.Lambda implements Function0 {

    public final int kind;
    public final Object function;

    /**
     * 0 is always passed to Lambda (the arity), whatever kind is.
     */
    public DeferredTask(int kind, Object function) {
        super(0);
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object value = this.function;
        switch (this.kind) {
            case 0:
                OpenHelperConfig config = (OpenHelperConfig) value;
                Context context = config.context;
                SupportSQLiteOpenHelper helper;
                String name = config.name;
                // The file goes under the no-backup directory by absolute path only when a name
                // exists and config.useNoBackupDirectory is set. Otherwise the name goes to the
                // helper unchanged.
                if (name == null || !config.useNoBackupDirectory) {
                    helper = new FrameworkSQLiteOpenHelper(context, config.name, config.callback, false, config.allowDataLossOnRecovery);
                } else {
                    File file = new File(Objects.requireNonNull(context.getNoBackupFilesDir()), name);
                    helper = new FrameworkSQLiteOpenHelper(context, file.getAbsolutePath(), config.callback, false, config.allowDataLossOnRecovery);
                }
                // Write-ahead logging follows config.writeAheadLoggingEnabled for every helper returned.
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            case 1:
                return (List) value;
            case 2:
                try {
                    // Lets Java catch the checked exception the supplier may throw undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    value = (List) ((Function0) value).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // If the supplier throws SSLPeerUnverifiedException, the result is CollectionsKt.emptyList(). Any
                    // other exception propagates.
                    value = CollectionsKt.emptyList();
                }
                return (List) value;
            case 3:
                // A local camera/screen-share track (LocalCameraTrack) stops through the library Track.
                ((io.livekit.android.room.track.Track) value).stop();
                return unit;
            case 4:
                // The new array has the same length as the input, with every slot null.
                return new Pair[((Object[]) value).length];
            case 5:
                // The publisher connection asked for renegotiation (guess from the shape: the
                // observer's engine negotiates the publisher); the library runs it on its RTC thread.
                ((io.livekit.android.room.PublisherTransportObserver) value).onRenegotiationNeeded();
                return unit;
            case 7:
                ((PeerConnectionFactory) value).dispose();
                return unit;
            case 8:
                // The saved-state handles view model of a view model store owner.
                return androidx.lifecycle.SavedStateHandleSupport.getSavedStateHandlesVM((androidx.lifecycle.ViewModelStoreOwner) value);
            case 9:
                // A serial descriptor's hash from its name, kind, type parameters and elements; the
                // library computes it once and caches it.
                return ((kotlinx.serialization.descriptors.SerialDescriptor) value).hashCode();
            default:
                return unit;
        }
    }
}
