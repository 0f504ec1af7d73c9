package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundStateNotifier implements BackgroundStateListener {
    public static final AtomicReference instance = new AtomicReference();

    /**
     * Called when the application's background state changes.
     *
     * <p>Notifies the background state change listeners of all registered Firebase apps.
     *
     * @param background true if the application has entered the background.
     */
    @Override
    public final void onBackgroundStateChanged(boolean background) {
        ArrayList apps;
        // The registry is copied under registryLock and iterated while still holding it.
        synchronized (AppRegistryEntry.registryLock) {
            apps = new ArrayList<>(AppRegistryEntry.instances.values());
            for (Object entry : apps) {
                AppRegistryEntry firebaseApp = (AppRegistryEntry) entry;
                // Only apps whose backgrounded flag is set are notified.
                if (firebaseApp.backgrounded.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    // Listeners is a CopyOnWriteArrayList, so this loop sees a snapshot and
                    // tolerates listeners added meanwhile.
                    for (ListenerEntry listener : (CopyOnWriteArrayList<ListenerEntry>) firebaseApp.listeners) {
                        AppRegistryEntry app = listener.app;
                        // Only the return to the foreground triggers a token refresh; entering the
                        // background does nothing here.
                        if (!background) {
                            TokenRefresher tokenState = (TokenRefresher) app.tokenProvider.get();
                            tokenState.refresh();
                        }
                    }
                }
            }
        }
    }
}
