package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;

public abstract class BackCallback {
    private Function0 enabledChangedCallback;
    /**
     * Copy-on-write lets a cancel() remove its own token during cancelAll without
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<CancelToken> cancellables;
    private boolean isEnabled;

    public abstract void handleBackPressed();

    public BackCallback(boolean isEnabled) {
      this.isEnabled = isEnabled;
      this.cancellables = new CopyOnWriteArrayList<>();
    }

    public final void addCancellable(CancelToken cancellable) {
        this.cancellables.add(cancellable);
    }

    public final Function0 getEnabledChangedCallback() {
        return this.enabledChangedCallback;
    }

    public void onBackCancelled() {
    }

    public void onBackStarted(BackEventData backEvent) {
    }

    public void onBackProgressed(BackEventData backEvent) {
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void cancelAll() {
        // The iterator walks a snapshot, so tokens added meanwhile are skipped.
        Iterator<CancelToken> iterator = this.cancellables.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
        }
    }

    public final void removeCancellable(CancelToken cancellable) {
        this.cancellables.remove(cancellable);
    }

    public final void setEnabled(boolean isEnabled) {
        // The callback fires on every call, even when the value is unchanged.
        this.isEnabled = isEnabled;
        Function0 valueSupplier = this.enabledChangedCallback;
        if (valueSupplier != null) {
            valueSupplier.invoke();
        }
    }

    public final void setEnabledChangedCallback(Function0 enabledChangedCallback) {
        this.enabledChangedCallback = enabledChangedCallback;
    }
}
