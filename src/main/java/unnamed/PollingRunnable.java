/*
 * Repeats deletion while the emoji picker's delete key stays pressed. Each run calls
 * deleteBackward and posts itself to the handler again 70 ms later; the first run that finds the
 * key released posts nothing, which ends the loop.
 */
package unnamed;

import android.os.Handler;

import com.welvilin.resalaty.EmojiPickerView;

public final class PollingRunnable implements Runnable {
    final EmojiPickerView emojiPickerView;
    final Handler handler;

    public PollingRunnable(EmojiPickerView emojiPickerView, Handler handler) {
        this.emojiPickerView = emojiPickerView;
        this.handler = handler;
    }

    @Override
    public final void run() {
        EmojiPickerView emojiPickerView = this.emojiPickerView;
        int i = EmojiPickerView.zeroIndex;
        if (emojiPickerView.isDeleteKeyPressed()) {
            this.emojiPickerView.deleteBackward();
            this.handler.postDelayed(this, 70L);
        }
    }
}
