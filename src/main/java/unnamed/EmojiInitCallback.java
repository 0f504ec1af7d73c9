/*
 * Once the lifecycle host reports that it is initialized, posts an EmojiReleaseTask to the main
 * thread 500 ms later, using HandlerFactory.createAsync from API 28 on, and then registers itself
 * with the registry.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitCallback implements LifecycleCallbacks {
    public final ObserverRegistry listener;

    public EmojiInitCallback(EmojiCompatInitializer emojiCompatInitializer, ObserverRegistry registry) {
        this.listener = registry;
    }

    @Override
    public final void onInitialized(LifecycleHost host) {
        (Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper())).postDelayed(new EmojiReleaseTask(0), 500L);
        this.listener.register(this);
    }
}
