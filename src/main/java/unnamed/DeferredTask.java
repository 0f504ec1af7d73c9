package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.work.impl.WorkDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;

import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.VideoSink;

/**
 * Produces one of several results, chosen by {@link #kind}, from the captured object.
 */
public final class DeferredTask extends gc2 implements ds1 {

    public final int kind;
    public final Object function;

    /**
     * 0 is always passed to gc2, whatever kind is.
     */
    public DeferredTask(int i, Object obj) {
        super(0);
        this.kind = i;
        this.function = obj;
    }

    @Override
    public final Object c() {
        ez5 unit = ez5.a;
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
                    obj = (List) ((ds1) obj).c();
                } catch (SSLPeerUnverifiedException unused) {
                    // If the supplier throws SSLPeerUnverifiedException, the result is hb1.c. Any
                    // other exception propagates.
                    obj = hb1.c;
                }
                return (List) obj;
            case 3:
                ((fz2) obj).e();
                return unit;
            case 4:
                // The new array has the same length as the input, with every slot null.
                return new j24[((im1[]) obj).length];
            case 5:
                ((ki4) obj).a.f();
                return unit;
            case 6:
                yz.I(new qb0((io.livekit.android.room.a) obj, null));
                return unit;
            case 7:
                ((PeerConnectionFactory) obj).dispose();
                return unit;
            case 8:
                return yu1.A((e76) obj);
            case 9:
                return xw3.r((u05) obj, ((u05) obj).i);
            case 10:
                eb2 source = (eb2) obj;
                String key = source.d();
                WorkDatabase database = (WorkDatabase) source.c;
                database.getClass();
                database.a();
                database.b();
                // The lookup runs after a() and b() have been called on the database.
                return database.h().x().d(key);
            default:
                w56 track = (w56) obj;
                // Sinks are detached from the track only while it is not closed. The list is
                // cleared either way, so a second call detaches nothing.
                boolean closed = track.c();
                ArrayList sinks = track.i;
                if (!closed) {
                    for (Object sink : sinks) {
                        track.g_3().removeSink((VideoSink) sink);
                    }
                }
                sinks.clear();
                return unit;
        }
    }
}
