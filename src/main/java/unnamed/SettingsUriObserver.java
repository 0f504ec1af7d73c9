/*
 * On each change notification, whatever selfChange is, recomputes a value with an.b from the
 * owner's fields a, i and h and hands it to owner.a. The callback runs on the Handler given to the
 * superclass.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class SettingsUriObserver extends ContentObserver {
    public final AudioRoutingListener owner;
    public final ContentResolver resolver;
    public final Uri uri;

    public SettingsUriObserver(AudioRoutingListener audioRoutingListener, Handler handler, ContentResolver contentResolver, Uri uri) {
        super(handler);
        this.owner = audioRoutingListener;
        this.resolver = contentResolver;
        this.uri = uri;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean selfChange) {
        AudioRoutingListener audioRoutingListener = this.owner;
        audioRoutingListener.a(an.b(audioRoutingListener.a, audioRoutingListener.i, audioRoutingListener.h));
    }
}
