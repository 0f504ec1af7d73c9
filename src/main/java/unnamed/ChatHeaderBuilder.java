/*
 * Defers a call to AudioNoteOverlay.populateNotesList until invoke runs. The constructor captures
 * two layouts, a title view, two shared Ref holders, the overlay, a bottom sheet and an index.
 * Each invoke passes them back in that order and returns whatever populateNotesList returns.
 * Because the Ref holders are shared objects, each call sees their current element values, not the
 * values present at construction.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.AudioNoteOverlay;
import kotlin.jvm.functions.Function0;

public final class ChatHeaderBuilder implements Function0 {
    public final LinearLayout container;
    public final TextView titleView;
    public final Ref.ObjectRef state;
    public final AudioNoteOverlay host;
    public final LinearLayout footer;
    public final Ref.ObjectRef readState;
    public final BottomSheetDialog item;
    public final int index;

    public ChatHeaderBuilder(LinearLayout linearLayout, TextView textView, Ref.ObjectRef actionListener, AudioNoteOverlay audioNoteOverlay, LinearLayout linearLayout2, Ref.ObjectRef actionListener2, BottomSheetDialog progressDialog, int i) {
        this.container = linearLayout;
        this.titleView = textView;
        this.state = actionListener;
        this.host = audioNoteOverlay;
        this.footer = linearLayout2;
        this.readState = actionListener2;
        this.item = progressDialog;
        this.index = i;
    }

    /**
     * May run any number of times; each run repeats the same call with the same captured
     * arguments.
     */
    @Override
    public final Object invoke() {
        BottomSheetDialog item = this.item;
        int index = this.index;
        return AudioNoteOverlay.populateNotesList(this.container, this.titleView, this.state, this.host, this.footer, this.readState, item, index);
    }
}
