/*
 * Runs one of two static FirebaseMessaging methods on the stored instance: c when mode is 0, and g
 * for any other mode.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingRunnable implements Runnable {

    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingRunnable(FirebaseMessaging firebaseMessaging, int i) {
        this.mode = i;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FirebaseMessaging firebaseMessaging = this.messaging;
        switch (i) {
            case 0:
                FirebaseMessaging.c(firebaseMessaging);
                break;
            default:
                FirebaseMessaging.g(firebaseMessaging);
                break;
        }
    }
}
