/*
 * Runnable whose mode picks one action. Mode 1 hides the current Snackbar. Mode 2 probes a backend
 * with an HTTP HEAD request and records reachability in NetworkStatus. Mode 7 notifies
 * OfflineRecordingStore listeners. Modes 8 to 11 drive SpotlightTour: reveal the current step, end
 * the tour, or advance with false or true. Every other mode, including 3 and 6, does nothing.
 */
package unnamed;

import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.SpotlightTour;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class TaskRunner implements Runnable {

    public TaskRunner(int mode) {
        this.mode = mode;
    }

    public TaskRunner(VideoSinkWrapper videoSinkWrapper, FrameListener frameListener, java.util.concurrent.Executor listenerExecutor) {
        this.mode = 3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
                Snackbar.hideCurrent();
                break;
            case 2:
                try {
                    // Target comes from the resalaty.backend system property, with a built-in
                    // default when unset.
                    URLConnection openConnection = new URL(System.getProperty("resalaty.backend", "https://connectivity.example/")).openConnection();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) openConnection;
                    httpURLConnection.setRequestMethod("HEAD");
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    // Sending succeeds for any HTTP status and counts as online; only an
                    // exception, such as a 5-second timeout, marks offline.
                    httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();

                    NetworkStatus.setOffline(false);
                    return;
                } catch (Exception e) {

                    NetworkStatus.setOffline(true);
                    return;
                }
            case 3:
                break;
            case 7:
                // Falls through into case 6, which just returns.
                OfflineRecordingStore.notifyListeners();
            case 6:
                return;
            case 8:
                SpotlightTour.revealCurrentStep();
                return;
            case 9:
                SpotlightTour.endTour();
                return;
            case 10:
                SpotlightTour.advance(false);
                return;
            case 11:
                SpotlightTour.advance(true);
                return;
            default:
                return;
        }
    }

    private final void onReset() {
    }

    private final void onPause() {
    }

    private final void onIdle() {
    }

    public final int mode;
}
