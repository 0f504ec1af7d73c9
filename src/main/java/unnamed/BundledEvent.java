package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.SessionError;

import java.util.List;

public final class BundledEvent {
    public static final String KEY_INDEX;
    public static final String KEY_TIME_MS;
    public static final String KEY_COMMANDS;
    public static final String KEY_PAYLOAD;
    public static final String KEY_TYPE;
    public static final String KEY_ARGS;
    public final MediaLibraryService.LibraryParams commands;
    public final int index;
    public final SessionError arguments;
    public final Object payload;
    public final long timeMs;
    public final int type;

    static {
        int i = Util.SDK_INT;
        // Keys are the base-36 strings "0" to "5". They must match whatever writes the bundle.
        KEY_INDEX = Integer.toString(0, 36);
        KEY_TIME_MS = Integer.toString(1, 36);
        KEY_COMMANDS = Integer.toString(2, 36);
        KEY_PAYLOAD = Integer.toString(3, 36);
        KEY_TYPE = Integer.toString(4, 36);
        KEY_ARGS = Integer.toString(5, 36);
    }

    public BundledEvent(int i, long j, MediaLibraryService.LibraryParams sessionCommands, SessionError sessionArgs, Object obj, int i2) {
        this.index = i;
        this.timeMs = j;
        this.commands = sessionCommands;
        this.arguments = sessionArgs;
        this.payload = obj;
        this.type = i2;
    }

    public static BundledEvent fromBundle(Bundle bundle) {
        SessionError sessionArgs;
        int i = bundle.getInt(KEY_INDEX, 0);
        // A missing time defaults to elapsedRealtime at read time, not at write time.
        long j = bundle.getLong(KEY_TIME_MS, SystemClock.elapsedRealtime());
        Bundle bundle2 = bundle.getBundle(KEY_COMMANDS);
        MediaLibraryService.LibraryParams sessionCommandsA = bundle2 == null ? null : MediaLibraryService.LibraryParams.fromBundle(bundle2);
        Object objA = null;
        Bundle bundle3 = bundle.getBundle(KEY_ARGS);
        if (bundle3 != null) {
            sessionArgs = SessionError.fromBundle(bundle3);
        } else {
            // Without an args bundle, a non-zero index still yields an error built from it.
            sessionArgs = i != 0 ? new SessionError(i, "no error message provided") : null;
        }
        // A missing type reads as 0 and ends in the unknown-type failure.
        int i2 = bundle.getInt(KEY_TYPE);
        // Types 1 and 4 carry no payload
        if (i2 == 2) {
            Bundle bundle7 = bundle.getBundle(KEY_PAYLOAD);
            if (bundle7 != null) {
                objA = MediaItem.fromBundle(bundle7);
            }
        } else if (i2 == 3) {
            // A type 3 payload is a binder holding a list of bundles, each decoded in order.
            IBinder binder = bundle.getBinder(KEY_PAYLOAD);
            if (binder != null) {
                List listA = BundleListRetriever.getList(binder);
                ArrayBuilder2 builderM = ImmutableList.builder();
                for (int i3 = 0; i3 < listA.size(); i3++) {
                    Bundle bundle6 = (Bundle) listA.get(i3);
                    // getClass() fails fast on a null entry.
                    bundle6.getClass();
                    builderM.append(MediaItem.fromBundle(bundle6));
                }
                objA = builderM.build();
            }
        } else if (i2 != 1 && i2 != 4) {
            // Unknown types end in Unreachable.fail. Null is returned only if that does not throw.
            Unreachable.fail();
            return null;
        }
        return new BundledEvent(i, j, sessionCommandsA, sessionArgs, objA, i2);
    }
}
