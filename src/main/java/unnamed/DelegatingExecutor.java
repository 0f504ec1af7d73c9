package unnamed;

import androidx.media3.common.util.Util;
import java.util.concurrent.Executor;

/**
 * One Executor for three targets chosen by kind. Kind 0 submits to a TaskExecutor, kind 1 goes
 * through Util.postOrRun with MainHandler's internalHandler, and any other kind uses MediaSessionCore's
 * handler. delegate must match kind, or the cast fails.
 */
public final class DelegatingExecutor implements Executor {

    public final int kind;

    public final Object delegate;

    public DelegatingExecutor(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        int kind = this.kind;
        Object delegate = this.delegate;

        switch (kind) {
            case 0:
                ((TaskExecutor) delegate).execute(command);
                break;

            case 1:
                Util.postOrRun(((MainHandler) delegate).internalHandler, command);
                break;

            default:
                Util.postOrRun(((MediaSessionCore) delegate).handler, command);
                break;
        }
    }
}
