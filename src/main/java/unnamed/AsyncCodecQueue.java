/*
 * Sends codec input work to a background HandlerThread as numbered messages, each carrying a
 * pooled CodecHolder or a Bundle: 1 for plain input, 2 for secure input, 3 for a flush and 4 for
 * parameters. start() must run first, because it creates the handler that every queueing call
 * uses. Any RuntimeException stored in pendingError is rethrown by the next queueing call. flush()
 * clears the queue and then waits on the condition variable, so the caller blocks until the flush
 * has been handled.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;

import androidx.media3.common.util.Util;
import androidx.media3.decoder.CryptoInfo;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncCodecQueue implements AsyncCodec {

    /**
     * The holder pool is static, so all instances share it. acquireHolder locks the deque itself,
     * takes the first free holder, and creates a new CodecHolder when the pool is empty.
     */
    public static final ArrayDeque pool = new ArrayDeque();
    public static final Object poolLock = new Object();

    public final MediaCodec codec;
    public final HandlerThread thread;
    /**
     * flush closes this before it posts message 3 and then blocks on it.
     */
    public final ConditionVariable2 condition;
    /**
     * Holds a RuntimeException that was recorded for the caller. It is empty after each check.
     */
    public final AtomicReference pendingError;
    public ServiceMessageHandler handler;
    public boolean started;

    public static CodecHolder acquireHolder() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                return (CodecHolder) pool.removeFirst();
            }
            return new CodecHolder();
        }
    }

    /**
     * Rethrows any pending error, then packs the four arguments into a pooled holder and posts it
     * as message 1. The handler stays null until start(), so calling this earlier throws
     * NullPointerException.
     */
    @Override
    public void queueInputBuffer(int index, int offset, long amount, int flags) {
        maybeThrowPendingError();
        CodecHolder holder = acquireHolder();
        holder.index = index;
        holder.offset = offset;
        holder.presentationTimeUs = amount;
        holder.flags = flags;
        int sdkInt = Util.SDK_INT;
        handler.obtainMessage(1, holder).sendToTarget();
    }

    /**
     * Copies params into the holder's reusable MediaCodec.CryptoInfo and posts it as message 2.
     * The offset is always 0 for secure input.
     */
    @Override
    public void queueSecureInputBuffer(int index, CryptoInfo params, long presentationTimeUs, int flags) {
        int[] newClearData;
        byte[] newIv;
        byte[] newKey;
        maybeThrowPendingError();
        CodecHolder holder = acquireHolder();
        holder.index = index;
        holder.offset = 0;
        holder.presentationTimeUs = presentationTimeUs;
        holder.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = holder.info;
        cryptoInfo.numSubSamples = params.numSubSamples;
        int[] clearSizes = params.numBytesOfClearData;
        int[] clearData = cryptoInfo.numBytesOfClearData;
        // An array is copied into the holder's existing array when that one is long enough;
        // otherwise it is replaced by a new copy. A null source keeps the old array. For example,
        // a stored clear-data array of length 4 and a source of length 2 gets its first 2 slots
        // overwritten and stays length 4.
        if (clearSizes != null) {
            if (clearData == null || clearData.length < clearSizes.length) {
                newClearData = Arrays.copyOf(clearSizes, clearSizes.length);
            } else {
                System.arraycopy(clearSizes, 0, clearData, 0, clearSizes.length);
                newClearData = clearData;
            }
        } else {
            newClearData = clearData;
        }
        cryptoInfo.numBytesOfClearData = newClearData;
        int[] encryptedSizes = params.numBytesOfEncryptedData;
        int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;
        if (encryptedSizes != null) {
            if (encryptedData == null || encryptedData.length < encryptedSizes.length) {
                encryptedData = Arrays.copyOf(encryptedSizes, encryptedSizes.length);
            } else {
                System.arraycopy(encryptedSizes, 0, encryptedData, 0, encryptedSizes.length);
            }
        }
        cryptoInfo.numBytesOfEncryptedData = encryptedData;
        byte[] paramsKey = params.key;
        byte[] currentKey = cryptoInfo.key;
        if (paramsKey != null) {
            if (currentKey == null || currentKey.length < paramsKey.length) {
                newKey = Arrays.copyOf(paramsKey, paramsKey.length);
            } else {
                System.arraycopy(paramsKey, 0, currentKey, 0, paramsKey.length);
                newKey = currentKey;
            }
        } else {
            newKey = currentKey;
        }
        // The key must be non-null by this point, coming from params or from an earlier use of
        // this holder. Otherwise NullPointerException is thrown and nothing is posted.
        Objects.requireNonNull(newKey);
        cryptoInfo.key = newKey;
        byte[] paramsIv = params.iv;
        byte[] currentIv = cryptoInfo.iv;
        if (paramsIv != null) {
            if (currentIv == null || currentIv.length < paramsIv.length) {
                newIv = Arrays.copyOf(paramsIv, paramsIv.length);
            } else {
                System.arraycopy(paramsIv, 0, currentIv, 0, paramsIv.length);
                newIv = currentIv;
            }
        } else {
            newIv = currentIv;
        }
        Objects.requireNonNull(newIv);
        cryptoInfo.iv = newIv;
        cryptoInfo.mode = params.mode;
        // CryptoInfo.Pattern and setPattern exist only from API 24, so no pattern is sent on older
        // devices.
        if (Util.SDK_INT >= 24) {
            cryptoInfo.setPattern(new MediaCodec.CryptoInfo.Pattern(params.encryptedBlocks, params.clearBlocks));
        }
        handler.obtainMessage(2, holder).sendToTarget();
    }

    public AsyncCodecQueue(MediaCodec mediaCodec, HandlerThread handlerThread) {
        this.codec = mediaCodec;
        this.thread = handlerThread;
        this.condition = new ConditionVariable2(0);
        this.pendingError = new AtomicReference();
    }

    @Override
    public void start() {
        if (this.started) {
            return;
        }
        this.thread.start();
        this.handler = new ServiceMessageHandler(this, this.thread.getLooper(), 1);
        this.started = true;
    }

    /**
     * Removes every queued message, then posts message 3 and blocks until the condition opens.
     * Closing the condition before posting makes the wait cover this flush and not an earlier
     * open. Calling it before start() does nothing.
     */
    @Override
    public void flush() {
        if (this.started) {
            try {
                ServiceMessageHandler activeHandler = this.handler;
                Objects.requireNonNull(activeHandler);
                activeHandler.removeCallbacksAndMessages(null);
                this.condition.close();
                ServiceMessageHandler flushHandler = this.handler;
                Objects.requireNonNull(flushHandler);
                flushHandler.obtainMessage(3).sendToTarget();
                this.condition.block();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void setParameters(Bundle bundle) {
        maybeThrowPendingError();
        ServiceMessageHandler currentHandler = this.handler;
        int sdkInt = Util.SDK_INT;
        currentHandler.obtainMessage(4, bundle).sendToTarget();
    }

    /**
     * Flushes before quitting so the thread handles the flush first. started is cleared even when
     * start() was never called.
     */
    @Override
    public void shutdown() {
        if (this.started) {
            flush();
            this.thread.quit();
        }
        this.started = false;
    }

    /**
     * getAndSet clears the stored error, so each error is thrown at most once.
     */
    @Override
    public void maybeThrowPendingError() {
        RuntimeException runtimeException = (RuntimeException) this.pendingError.getAndSet(null);
        if (runtimeException != null) {
            throw runtimeException;
        }
    }
}
