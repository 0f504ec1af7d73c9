/*
 * Counts a shared number of seconds down on a TextView once per second. Each run shows the
 * remaining value as minutes and seconds, decrements it and reposts itself on the activity's UI
 * handler. When the count reaches zero it shows a fixed message and stops rescheduling.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import com.welvilin.resalaty.PersonalContactsActivity;

import java.util.Locale;
import kotlin.jvm.internal.Ref;

public final class CountdownTicker implements Runnable {
    final Ref.IntRef left;
    final TextView tvLeft;
    final PersonalContactsActivity activity;

    public CountdownTicker(Ref.IntRef left, TextView tvLeft, PersonalContactsActivity activity) {
        this.left = left;
        this.tvLeft = tvLeft;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int value = left.element;
        var tvLeft = this.tvLeft;
        if (value <= 0) {
            tvLeft.setText("انتهى — اطلب رمزاً جديداً");
            return;
        }
        // Specify the format pattern for two-digit integers
        tvLeft.setText(String.format(Locale.ENGLISH, "%02d:%02d", left.element / 60, left.element % 60));
        // The text above came from the value before this decrement, so 125 shows 02:05 and leaves
        // 124 for the next tick. The IntRef is shared by reference, so its holder sees every
        // change.
        left.element--;
        Handler handler = PersonalContactsActivity.getUi(activity);
        handler.postDelayed(this, 1000L);
    }
}
