/*
 * A load callback that holds either an EditText or a SwitchCompat weakly, with kind set by the
 * constructor used. When loading finishes, an EditText is passed to
 * EmojiTextProcessor.processText. A SwitchCompat has c called whether loading succeeded or failed,
 * but only while it is still reachable.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakSwitchTask extends CallbackListener {
    public final int kind;
    /**
     * Weak so that a pending load does not keep the view alive after its screen is gone.
     */
    public final WeakReference viewRef;

    public WeakSwitchTask(EditText view) {
        super();
        this.kind = 0;
        WeakReference ref = new WeakReference(view);
        this.viewRef = ref;
    }

    public WeakSwitchTask(SwitchCompat switchCompat) {
        super();
        this.kind = 1;
        WeakReference ref = new WeakReference(switchCompat);
        this.viewRef = ref;
    }

    @Override
    public void onLoadFailed() {
        // For the EditText kind, a failed load does nothing.
        int kind = this.kind;
        switch(kind) {
            default: {
                return;
            }
            case 1: {
                SwitchCompat switchCompat = (SwitchCompat)this.viewRef.get();
                if (switchCompat == null) return;
                switchCompat.c();
                return;
            }
        }
    }

    @Override
    public final void onLoaded() {
        int kind = this.kind;
        WeakReference viewRef = this.viewRef;
        switch(kind) {
            default: {
                EmojiTextProcessor.processText((EditText)viewRef.get(), 1);
                return;
            }
            case 1: {
                SwitchCompat switchCompat = (SwitchCompat)viewRef.get();
                if (switchCompat == null) return;
                switchCompat.c();
                return;
            }
        }
    }
}
