package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Library internal (emoji2 initializer's background loader): loads the default emoji font on a
 * one-thread background executor (TaskRunnable3 kind 11), which shuts down once loading ends.
 */
public final class EmojiCompatLoader implements EmojiCompat.MetadataRepoLoader {
    public final Context context;

    public EmojiCompatLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<>(), runnable -> {
            Thread thread = new Thread(runnable, "EmojiCompatInitializer");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new TaskRunnable3(this, callback, executor, 11));
    }
}
