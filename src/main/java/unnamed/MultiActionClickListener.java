/*
 * One click listener class serving two screens, with mode set by whichever constructor is used.
 * Mode 0, on the report dialog, stores the chosen text in the shared ObjectRef, hides the label,
 * vibrates and restyles the reason chips with that ref. Mode 1, on the media gallery, dismisses
 * the bottom sheet and sends the type string as a reaction for the position, together with the
 * anchor view and text. target, anchor and data are held loosely typed and cast in onClick
 * according to mode, so the constructor chosen decides which casts are valid.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.MediaGalleryActivity;
import com.welvilin.resalaty.ReportDialog;

import java.io.Serializable;
import java.util.HashMap;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Serializable data;
    public final int mode;

    /**
     * Mode 0: target is an Ref.ObjectRef, anchor a TextView and data the chip HashMap.
     */
    public MultiActionClickListener(Ref.ObjectRef ref, String text, TextView label, Activity activity, HashMap chipGroup, int position) {
        this.mode = 0;
        this.target = ref;
        this.text = text;
        this.anchor = label;
        this.activity = activity;
        this.data = chipGroup;
        this.position = position;
    }

    /**
     * Mode 1: target is a BottomSheetDialog and data is the type string, which is sent as the emoji.
     */
    public MultiActionClickListener(BottomSheetDialog dialog, View anchor, String text, MediaGalleryActivity activity, int position, String type) {
        this.mode = 1;
        this.target = dialog;
        this.anchor = anchor;
        this.text = text;
        this.activity = activity;
        this.position = position;
        this.data = type;
    }

    @Override
    public final void onClick(View view) {
        // Every mode other than 0 takes the gallery branch; only the second constructor produces
        // such a mode.
        switch (this.mode) {
            case 0:
                Ref.ObjectRef ref = (Ref.ObjectRef) this.target;
                // The TextView cast checks the anchor's type, though only View methods are used
                // afterwards.
                View label = (TextView) this.anchor;
                HashMap chipGroup = (HashMap) this.data;
                ReportDialog reportDialog = ReportDialog.INSTANCE;
                // ref.element is set before styleReasonChips receives ref. 8 below is View.GONE.
                ref.element = this.text;
                label.setVisibility(8);
                VibratorHelper.vibrate(this.activity);
                ReportDialog.styleReasonChips(chipGroup, ref, this.activity, this.position);
                return;
            default:
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                MediaGalleryActivity galleryActivity = (MediaGalleryActivity) this.activity;
                String emoji = (String) this.data;
                // The sheet is closed before the reaction is sent.
                dialog.dismiss();
                MediaGalleryActivity.sendReaction(galleryActivity, this.position, emoji, this.anchor, this.text);
        }

    }

    /**
     * Every field is final and assigned in both constructors; position goes to styleReasonChips in
     * mode 0 and to sendReaction in mode 1.
     */
    public final Object target;
    public final int position;
    public final String text;
    public final View anchor;
}
