package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A background task on a context; kind picks the work. Kind 1 deletes the files of the chat
 * cache (ChatCache.clearCache queues it after any pending writes).
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            File[] files = new File(context.getFilesDir(), "chat_cache").listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
        }
    }
}
