/*
 * Wraps an EmojiCompat metadata loader callback so that the given thread pool is shut down once
 * the result is delivered, whether loading succeeded or failed.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shuts the given executor down after the delegate callback completes.
 */
public final class ExecutorShutdownCallback extends EmojiCompat.MetadataRepoLoaderCallback {

    public final EmojiCompat.MetadataRepoLoaderCallback delegate;

    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(EmojiCompat.MetadataRepoLoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    /**
     * The finally block shuts the pool down even if the delegate throws; shutdown lets queued
     * tasks finish but accepts no new ones.
     */
    @Override
    public final void onFailed(Throwable throwable) {
        ThreadPoolExecutor ex = executor;
        try {
            delegate.onFailed(throwable);
        } finally {
            ex.shutdown();
        }
    }

    @Override
    public final void onLoaded(MetadataRepo value) {
        ThreadPoolExecutor ex = executor;
        try {
            delegate.onLoaded(value);
        } finally {
            ex.shutdown();
        }
    }
}
