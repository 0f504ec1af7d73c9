package unnamed;

import com.welvilin.resalaty.MediaCache;

/**
 * Holds a listener and a result so delivery can run later on whichever thread runs this.
 */
public final class DeliveryTask implements Runnable {
    public final int mode;

    public final fs1 listener;
    public final cp4 result;

    @Override
    public void run() {
        MediaCache cache;
        // Every mode does the same thing: reads MediaCache.INSTANCE and passes result.value to the
        // listener.
        switch (mode) {
            case 0:
                cache = MediaCache.INSTANCE;
                listener.onResult(result.value);
                break;
            case 1:
                cache = MediaCache.INSTANCE;
                listener.onResult(result.value);
                break;
            case 2:
                cache = MediaCache.INSTANCE;
                listener.onResult(result.value);
                break;
            default:
                cache = MediaCache.INSTANCE;
                listener.onResult(result.value);
                break;
        }

    }

    public DeliveryTask(fs1 l, cp4 r, int m) {
        mode = m;
        listener = l;
        result = r;
    }
}
