/*
 * Models a back-press handler that carries an enabled flag and a group of Cancellable handles that
 * can all be cancelled at once. setEnabled stores the new flag and then runs the change callback
 * if one is set, so whoever installed that callback hears of every toggle. Subclasses must
 * implement handleBackPressed; the started, progressed and cancelled hooks do nothing unless
 * overridden.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.activity.Cancellable;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;

public abstract class BackCallback {
    private Function0 enabledChangedCallback;
    /**
     * A copy-on-write list lets cancelAll walk a snapshot, so handles added or removed while that
     * loop runs do not disturb it.
     */
    private final CopyOnWriteArrayList<Cancellable> cancellables;
    private boolean isEnabled;

    public abstract void handleBackPressed();

    public BackCallback(boolean isEnabled) {
      this.isEnabled = isEnabled;
      this.cancellables = new CopyOnWriteArrayList<>();
    }

    public final void addCancellable(Cancellable cancellable) {
        this.cancellables.add(cancellable);
    }

    public final Function0 getEnabledChangedCallback() {
        return this.enabledChangedCallback;
    }

    public void onBackCancelled() {
    }

    public void onBackStarted(BackEventCompat backEvent) {
    }

    public void onBackProgressed(BackEventCompat backEvent) {
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Every handle registered at the moment iteration starts gets cancel(); none of them is
     * removed from the list here.
     */
    public final void cancelAll() {
        Iterator<Cancellable> iterator = this.cancellables.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
    }

    public final void removeCancellable(Cancellable cancellable) {
        this.cancellables.remove(cancellable);
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        // The callback runs on every call, even when the flag keeps its old value; with no
        // callback set, the toggle is silent.
        Function0 valueSupplier = this.enabledChangedCallback;
        if (valueSupplier != null) {
            valueSupplier.invoke();
        }
    }

    public final void setEnabledChangedCallback(Function0 enabledChangedCallback) {
        this.enabledChangedCallback = enabledChangedCallback;
    }
}
