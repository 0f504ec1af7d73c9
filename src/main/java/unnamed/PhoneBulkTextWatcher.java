/*
 * Watches a phone text field. A single change that inserts four or more characters and removes
 * none, within ten seconds of the time in phoneBulkAt, posts a task on the login button when the
 * activity's login identity is not blank. Firing clears phoneBulkAt, so each stored time triggers
 * at most once.
 */
package unnamed;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.MainActivity;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneBulkTextWatcher implements TextWatcher {
    final DurationHolder phoneBulkAt;
    final MainActivity activity;

    public PhoneBulkTextWatcher(DurationHolder phoneBulkAt, MainActivity activity) {
        this.phoneBulkAt = phoneBulkAt;
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        var now = SystemClock.uptimeMillis();
        var companion = MainActivity.Companion;
        // The change must replace nothing and add at least four characters. Typing one character
        // at a time never passes this check.
        if (before != 0 || count < 4) return;
        var bulkTs = phoneBulkAt.value;
        // A stored value of 0 or less means no time is set. A time of 5000 ms accepts changes up
        // to uptime 14999.
        if (bulkTs <= 0L || now - bulkTs >= 10_000L) return;
        var identity = MainActivity.getLoginIdent(activity);
        if (!StringsKt.isBlank(identity)) {
            // The reset comes before the post, so later insertions do nothing until phoneBulkAt is
            // set again.
            phoneBulkAt.value = 0L;
            var btnLogin = MainActivity.getBtnLogin(activity);
            if (btnLogin == null) {
                // A missing button ends in Kotlin's uninitialized-property exception.
                Intrinsics.throwUninitializedPropertyAccessException("btnLogin");
                throw null;
            }
            var owner = this.activity;
            // View.post runs the task later on the UI thread, after this text change has finished.
            btnLogin.post(new RunnableTask(14, owner));
        }
    }
}
