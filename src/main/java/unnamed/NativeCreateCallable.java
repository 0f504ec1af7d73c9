/*
 * Defers owner.nativeApi.createNative with the handle captured at construction, so creation runs
 * on whichever thread calls call(). Its result is returned as is.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class NativeCreateCallable implements Callable {
    public final VideoEncoderWrapper owner;
    public final long handle;

    public NativeCreateCallable(VideoEncoderWrapper owner, long handle) {
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        long handle = this.handle;
        return owner.nativeApi.createNative(handle);
    }
}
