package unnamed;

import android.content.Context;
import android.service.media.MediaBrowserService;

import java.io.IOException;
import java.util.Optional;

/**
 * One object per kind; target is what that kind wraps. Kind 10 wraps a browser service's pending
 * result, which deliver() sends; kind 13 wraps the session host a session reports updates to;
 * kind 17 wraps the converter for an Optional's type argument and wraps its result in an Optional;
 * the (Context, String) form is the heartbeat store, whose target is its SharedPreferences;
 * kind 24 wraps the audio renderer an audio sink reports back to.
 */
public final class ViewRunnable implements BodyConverter {
    public final int kind;
    public final Object target;

    public ViewRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ViewRunnable(Context context, String persistenceKey) {
        this.kind = 0;
        this.target = context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE);
    }

    /** Sends the value (null for none) as the result of the wrapped browser request. */
    @SuppressWarnings("unchecked")
    public void deliver(Object value) {
        ((MediaBrowserService.Result) this.target).sendResult(value);
    }

    @Override
    public Object convert(Object value) throws IOException {
        return Optional.ofNullable(((BodyConverter) this.target).convert(value));
    }
}
