/*
 * Rebuilds an event record from a Bundle: fromBundle reads six entries under short base-36 keys,
 * decodes the nested library params and error bundles, and uses the stored type to pick how the
 * payload is decoded. The decoded values go straight to the constructor, which only stores them in
 * final fields. Type 2 carries one MediaItem and type 3 an immutable list of them. Types 1 and 4
 * leave the payload null, and any other type fails.
 */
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
        // Base-36 of 0 to 5 gives the keys "0" to "5"; whatever writes the bundle must use the
        // same keys for fromBundle to find the values.
        KEY_INDEX = Integer.toString(0, 36);
        KEY_TIME_MS = Integer.toString(1, 36);
        KEY_COMMANDS = Integer.toString(2, 36);
        KEY_PAYLOAD = Integer.toString(3, 36);
        KEY_TYPE = Integer.toString(4, 36);
        KEY_ARGS = Integer.toString(5, 36);
    }

    public BundledEvent(int index, long timeMs, MediaLibraryService.LibraryParams commands, SessionError arguments, Object payload, int type) {
        this.index = index;
        this.timeMs = timeMs;
        this.commands = commands;
        this.arguments = arguments;
        this.payload = payload;
        this.type = type;
    }

    public static BundledEvent fromBundle(Bundle bundle) {
        SessionError sessionArgs;
        int index = bundle.getInt(KEY_INDEX, 0);
        // A missing time falls back to the clock at decode time, not the time of the event itself.
        long timeMs = bundle.getLong(KEY_TIME_MS, SystemClock.elapsedRealtime());
        Bundle commandsBundle = bundle.getBundle(KEY_COMMANDS);
        MediaLibraryService.LibraryParams commands = commandsBundle == null ? null : MediaLibraryService.LibraryParams.fromBundle(commandsBundle);
        Object payload = null;
        Bundle argsBundle = bundle.getBundle(KEY_ARGS);
        if (argsBundle != null) {
            sessionArgs = SessionError.fromBundle(argsBundle);
        } else {
            // Without an args bundle, a non-zero index still yields an error built from it.
            sessionArgs = index != 0 ? new SessionError(index, "no error message provided") : null;
        }
        // getInt returns 0 when the key is absent, and 0 matches no type below, so such a bundle
        // takes the failure branch.
        int type = bundle.getInt(KEY_TYPE);
        // Types 1 and 4 carry no payload
        if (type == 2) {
            Bundle payloadBundle = bundle.getBundle(KEY_PAYLOAD);
            if (payloadBundle != null) {
                payload = MediaItem.fromBundle(payloadBundle);
            }
        } else if (type == 3) {
            // The list arrives as a binder, which BundleListRetriever turns back into a list of
            // bundles.
            IBinder binder = bundle.getBinder(KEY_PAYLOAD);
            if (binder != null) {
                List bundles = BundleListRetriever.getList(binder);
                ArrayBuilder2 builder = ImmutableList.builder();
                for (int i = 0; i < bundles.size(); i++) {
                    Bundle itemBundle = (Bundle) bundles.get(i);
                    // getClass() throws NullPointerException on a null entry, so a null element
                    // stops the decode before it reaches MediaItem.fromBundle.
                    itemBundle.getClass();
                    builder.append(MediaItem.fromBundle(itemBundle));
                }
                payload = builder.build();
            }
        } else if (type != 1 && type != 4) {
            // Unknown types land here, and the method returns null after Unreachable.fail instead
            // of building an event.
            Unreachable.fail();
            return null;
        }
        return new BundledEvent(index, timeMs, commands, sessionArgs, payload, type);
    }
}
