/*
 * Wraps one of two NoteOverlay actions on a message as a no-argument Kotlin function. The
 * constructor used fixes the kind, and invoke runs the matching action and returns Unit.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionHandler implements Function0 {
    public final int kind;
    public final com.welvilin.resalaty.NoteOverlay holder;
    public final Message2 item;
    public final BottomSheetDialog dialog;

    /**
     * The dialog-first argument order builds kind 1, which dismisses the dialog and then opens the
     * editor for the message.
     */
    public DialogActionHandler(BottomSheetDialog progressDialog, com.welvilin.resalaty.NoteOverlay noteOverlay, Message2 message2) {
        this.kind = 1;
        this.dialog = progressDialog;
        this.holder = noteOverlay;
        this.item = message2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                com.welvilin.resalaty.NoteOverlay.jumpToNote(this.dialog, this.holder, this.item);
                return unit;
            default:
                // The dialog is dismissed before the editor opens.
                this.dialog.dismiss();
                this.holder.openEditor(this.item);
                return unit;
        }
    }

    /**
     * The overlay-first argument order builds kind 0, which passes all three values to jumpToNote.
     */
    public DialogActionHandler(com.welvilin.resalaty.NoteOverlay noteOverlay, Message2 message2, BottomSheetDialog progressDialog) {
        this.kind = 0;
        this.holder = noteOverlay;
        this.item = message2;
        this.dialog = progressDialog;
    }
}
