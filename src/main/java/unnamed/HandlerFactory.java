package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {

    public static final HandlerFactory INSTANCE = new HandlerFactory();

    /**
     * The callback receives messages on the thread of the given looper.
     */
    public final AudioDeviceType createHandler(Looper looper, Handler.Callback callback) {

        return new AudioDeviceType(new Handler(looper, callback));
    }
}
