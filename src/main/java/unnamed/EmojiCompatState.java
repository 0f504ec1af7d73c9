package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Emoji font loader state (emoji2's font-request metadata loader): the downloadable emoji font is
 * fetched on the executor and RunnableTask type 4 builds the MetadataRepo from it. loadCallback and
 * executor are guarded by lock.
 */
public final class EmojiCompatState implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public EmojiCompat.MetadataRepoLoaderCallback loadCallback;
    public Executor executor;

    public EmojiCompatState(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        synchronized (lock) {
            loadCallback = callback;
            if (executor == null) {
                executor = Runnable::run;
            }
            executor.execute(new RunnableTask(4, this));
        }
    }

    /** Asks the font provider for the emoji font; a failed or empty answer throws. */
    public FontsContractCompat.FontInfo fetchFonts() {
        FontsContractCompat.FontFamilyResult result;
        try {
            result = FontsContractCompat.fetchFonts(context, null, request);
        } catch (Exception e) {
            throw new RuntimeException("provider not found", e);
        }
        if (result.getStatusCode() != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /** Drops the callback and shuts down the executor once loading ended. */
    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
            if (executor instanceof ExecutorService) {
                ((ExecutorService) executor).shutdown();
            }
            executor = null;
        }
    }
}
