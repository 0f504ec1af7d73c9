package unnamed;

import android.view.ContentInfo;
import android.view.OnReceiveContentListener;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

/**
 * Adapts the framework {@link OnReceiveContentListener} to a
 * {@link WindowInsetsListener} working on wrapped content: a null result means
 * all content was consumed, the same wrapper means none was.
 */
public final class ContentReceiver implements OnReceiveContentListener {

    public final WindowInsetsListener listener;

    public ContentReceiver(WindowInsetsListener listener) {
        this.listener = listener;
    }

    @Override
    public ContentInfo onReceiveContent(View view, ContentInfo contentInfo) {
        // The wrapper is kept in a local so an unchanged result can be told apart by identity.
        ContentInfoCompat wrapped = ContentInfoCompat.toContentInfoCompat(contentInfo);
        WindowInsetsListener listener = this.listener;
        ContentInfoCompat result = listener.onApplyWindowInsets(view, wrapped);
        if (result == null) {
            return null;
        }
        if (result == wrapped) {
            // Returning the original object avoids unwrapping when nothing was consumed.
            return contentInfo;
        }
        // The wrapped content must be a non-null ContentInfo, or this throws.
        Object info = result.toContentInfo();
        Objects.requireNonNull(info);
        return (ContentInfo) info;
    }
}
