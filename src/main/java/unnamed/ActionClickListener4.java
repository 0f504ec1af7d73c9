/*
 * Forwards a click to one of two static routines on AudioNoteOverlay, chosen by a mode fixed at
 * construction: mode 0 calls setPublicMode and any other value calls setPrivateMode. Both calls
 * receive the same captured arguments in the same order. Those arguments include Kotlin Ref
 * holders, which are mutable boxes shared with whatever created this listener, so changes made
 * through them are seen by that code too.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.welvilin.resalaty.AudioNoteOverlay;
import kotlin.jvm.internal.Ref;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Parameter and field names differ, so match by position: inTextView is stored as titleView,
     * lifetime as noteView, durationFragment as startCell and onContinue as endCell.
     */
    public ActionClickListener4(Ref.BooleanRef booleanHolder, AudioNoteOverlay audioNoteOverlay, TextView inTextView, TextView outTextView, TextView accountNumberTextView, EditText noteText, TextView accountIbanTextView, TextView accountOwnerTextView, TextView lifetime, Ref.IntRef lifetimeHolder, ChipGroup chipGroup, Ref.ObjectRef durationFragment, Ref.ObjectRef onContinue, int mode) {
        this.mode = mode;
        host = booleanHolder;
        owner = audioNoteOverlay;
        titleView = inTextView;
        subtitleView = outTextView;
        priceView = accountNumberTextView;
        editText = noteText;
        labelView = accountIbanTextView;
        detailView = accountOwnerTextView;
        noteView = lifetime;
        holder = lifetimeHolder;
        this.chipGroup = chipGroup;
        startCell = durationFragment;
        endCell = onContinue;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the public branch; any other value, such as 1 or -1, falls to the private
        // branch.
        switch (mode) {
            case 0:
                AudioNoteOverlay.setPublicMode(
                    host, holder, startCell, endCell, editText,
                    titleView, subtitleView, priceView,
                    labelView, detailView, noteView,
                    chipGroup, owner);
                break;

            default:
                AudioNoteOverlay.setPrivateMode(
                    host, holder, startCell, endCell, editText,
                    titleView, subtitleView, priceView,
                    labelView, detailView, noteView,
                    chipGroup, owner);
                break;
        }
    }

    public final int mode;

    public final Ref.ObjectRef startCell;
    public final Ref.ObjectRef endCell;

    public final Ref.IntRef holder;
    public final Ref.BooleanRef host;
    public final AudioNoteOverlay owner;
    
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView priceView;
    public final EditText editText;
    public final TextView labelView;
    public final TextView detailView;
    public final TextView noteView;
    public final ChipGroup chipGroup;
}
