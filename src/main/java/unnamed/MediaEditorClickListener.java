/*
 * Turns a button click into one MediaEditorActivity operation, picked by the integer code fixed
 * when the listener is built, so a single listener class serves every editor control. Codes 0 to
 * 26 each map to one call, and any other code enters blur mode. Most branches act at once; code 5
 * only opens a confirmation dialog whose texts and follow-up MediaEditorAction code depend on the
 * activity's avatar and material modes.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaEditorActivity;

/**
 * Click listener that runs the media editor action selected by {@code action}.
 */
public final class MediaEditorClickListener implements View.OnClickListener {

    /**
     * Read on every click and never changed; values outside 0 to 26, negatives included, all reach
     * the default branch.
     */
    public final int action;

    public final MediaEditorActivity activity;

    public MediaEditorClickListener(MediaEditorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MediaEditorActivity host = activity;
        switch (action) {
            case 0:
                // Codes 0, 26 and the default share enterMode and differ only in the mode name:
                // erase, adjust or blur.
                host.enterMode("erase");
                return;
            case 1:
                host.undoErase();
                return;
            case 2:
                // Static activity helpers take the host as an argument instead of being called on
                // it.
                MediaEditorActivity.selectEraseConnected(host);
                return;
            case 3:
                MediaEditorActivity.selectEraseAll(host);
                return;
            case 4:
                // Codes 4 and 6 run the same commitMode, with false and true respectively.
                host.commitMode(false);
                return;
            case 5: {
                MediaEditorActivity owner = activity;
                // Confirm before discarding the current edit; the wording depends on the editor mode.
                if (owner.isAvatarMode()) {
                    // Avatar mode is tested first, so it wins when material mode is also on; this
                    // dialog is given MediaEditorAction code 4.
                    com.welvilin.resalaty.UiDialogs.showConfirm(owner, "\u0625\u0644\u063a\u0627\u0621 \u062a\u063a\u064a\u064a\u0631 \u0627\u0644\u0635\u0648\u0631\u0629\u061f", "\u0633\u062a\u0628\u0642\u0649 \u0635\u0648\u0631\u062a\u0643 \u0627\u0644\u062d\u0627\u0644\u064a\u0629 \u0643\u0645\u0627 \u0647\u064a.", "\u062e\u0631\u0648\u062c", "\u0645\u062a\u0627\u0628\u0639\u0629 \u0627\u0644\u062a\u062d\u0631\u064a\u0631", com.welvilin.resalaty.ResourceIds.DrawableRes.ic_sel_close, null, null, new MediaEditorAction(owner, 4));
                } else {
                    if (owner.isMaterialMode()) {
                        // Material mode alone passes MediaEditorAction code 5.
                        com.welvilin.resalaty.UiDialogs.showConfirm(owner, "\u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u0631\u0641\u0639\u061f", "\u0633\u064a\u064f\u0644\u063a\u0649 \u0627\u062e\u062a\u064a\u0627\u0631\u0643 \u0648\u062a\u0639\u062f\u064a\u0644\u0627\u062a\u0643 \u0648\u0644\u0646 \u064a\u064f\u0631\u0641\u0639 \u0634\u064a\u0621.", "\u062e\u0631\u0648\u062c", "\u0645\u062a\u0627\u0628\u0639\u0629 \u0627\u0644\u062a\u062d\u0631\u064a\u0631", com.welvilin.resalaty.ResourceIds.DrawableRes.ic_sel_close, null, null, new MediaEditorAction(owner, 5));
                    } else {
                        // With neither mode set, code 6 is passed; all three dialogs share the
                        // same two button labels and the close icon.
                        com.welvilin.resalaty.UiDialogs.showConfirm(owner, "\u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u0625\u0631\u0633\u0627\u0644\u061f", "\u0633\u064a\u064f\u0644\u063a\u0649 \u062a\u062d\u062f\u064a\u062f\u0643 \u0648\u062a\u0639\u062f\u064a\u0644\u0627\u062a\u0643 \u0648\u062a\u0639\u0648\u062f \u0625\u0644\u0649 \u0627\u0644\u0645\u062d\u0627\u062f\u062b\u0629.", "\u062e\u0631\u0648\u062c", "\u0645\u062a\u0627\u0628\u0639\u0629 \u0627\u0644\u062a\u062d\u0631\u064a\u0631", com.welvilin.resalaty.ResourceIds.DrawableRes.ic_sel_close, null, null, new MediaEditorAction(owner, 6));
                    }
                }
                // The branch itself changes no editor state; it only shows the dialog.
                return;
            }
            case 6:
                host.commitMode(true);
                return;
            case 7:
                host.toggleAutoAdjust();
                return;
            case 8:
                MediaEditorActivity.toggleDocPreset(host);
                return;
            case 9:
                MediaEditorActivity.resetAdjust(host);
                return;
            case 10:
                // Code 10 always clears cover picking, whereas code 11 flips it.
                host.setCoverPick(false);
                return;
            case 11:
                MediaEditorActivity.toggleCoverPick(host);
                return;
            case 12:
                MediaEditorActivity.toggleClipMute(host);
                return;
            case 13:
                MediaEditorActivity.rotateClip(host);
                return;
            case 14:
                MediaEditorActivity.showQualityPicker(host);
                return;
            case 15:
                MediaEditorActivity.confirmAndExport(host);
                return;
            case 16:
                host.addMore();
                return;
            case 17:
                // Codes 17 and 18 are separate undo calls, distinct from the erase undo in code 1.
                host.undoEdit();
                return;
            case 18:
                host.undoStroke();
                return;
            case 19:
                host.saveToGallery();
                return;
            case 20:
                host.rotatePage();
                return;
            case 21:
                // Codes 21 and 23 switch crop mode on and off through one setter, and code 22
                // applies the crop.
                host.setCropMode(true);
                return;
            case 22:
                host.applyCrop();
                return;
            case 23:
                host.setCropMode(false);
                return;
            case 24:
                host.enterTextMode();
                return;
            case 25:
                host.togglePen();
                return;
            case 26:
                host.enterMode("adjust");
                return;
            default:
                host.enterMode("blur");
                return;
        }
    }
}
