/*
 * Success callback that passes its result to a FirebaseMessaging static method chosen by kind.
 * Kind 0 casts the value to Void and calls FirebaseMessaging.a; any other kind casts it to qh0 and
 * calls FirebaseMessaging.h. Both pass the stored messaging instance.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingCallback implements ow3 {
    public final int kind;
    public final FirebaseMessaging messaging;

    public MessagingCallback(FirebaseMessaging messaging, int kind) {
        this.kind = kind;
        this.messaging = messaging;
    }

    @Override
    public final void c(Object it) {
        int kind = this.kind;
        FirebaseMessaging messaging = this.messaging;
        switch (kind) {
            case 0:
                Void result = (Void) it;
                FirebaseMessaging.a(messaging, result);
                break;
            default:
                qh0 value = (qh0) it;
                FirebaseMessaging.h(messaging, value);
                break;
        }
    }
}
