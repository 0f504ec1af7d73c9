package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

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
    public DeferredTask(int i, Object obj) {
        super(0);
        this.kind = i;
        this.function = obj;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.function;
        switch (this.kind) {
            case 0:
                wr1 config = (wr1) obj;
                Context context = config.c;
                SQLiteOpenHelper helper;
                String name = config.d;
                // The file goes under the no-backup directory by absolute path only when a name
                // exists and config.m is set. Otherwise the name goes to ur1 unchanged.
                if (name == null || !config.m) {
                    helper = new ur1(context, config.d, new rp1(1), config.h, config.p);
                } else {
                    File file = new File((File) Objects.requireNonNull(context.getNoBackupFilesDir()), name);
                    helper = new ur1(context, file.getAbsolutePath(), new rp1(1), config.h, config.p);
                }
                // Write-ahead logging follows config.t for every helper returned.
                helper.setWriteAheadLoggingEnabled(config.t);
                return helper;
            case 1:
                return (List) obj;
            case 2:
                try {
                    // Lets Java catch the checked exception the supplier may throw undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    obj = (List) ((Function0) obj).invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // If the supplier throws SSLPeerUnverifiedException, the result is CollectionsKt.emptyList(). Any
                    // other exception propagates.
                    obj = CollectionsKt.emptyList();
                }
                return (List) obj;
            case 3:
                ((LocalCameraTrack) obj).stop();
                return unit;
            case 4:
                // The new array has the same length as the input, with every slot null.
                return new Pair[((Object[]) obj).length];
            case 5:
                ((ki4) obj).a.f();
                return unit;
            case 7:
                ((PeerConnectionFactory) obj).dispose();
                return unit;
            case 8:
                return yu1.A((e76) obj);
            case 9:
                return xw3.r((u05) obj, ((u05) obj).i);
            default:
                return unit;
        }
    }
}
