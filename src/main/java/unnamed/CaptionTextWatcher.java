/*
 * Mirrors text typed in an editor into the media picker sheet's etCaption view, then refreshes the
 * caption preview from captionView. Only afterTextChanged does work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.welvilin.resalaty.MediaPickerSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CaptionTextWatcher implements TextWatcher {
    final MediaPickerSheet sheet;
    final TextView captionView;

    public CaptionTextWatcher(TextView customCaption, MediaPickerSheet mediaPickerSheet) {
        this.sheet = mediaPickerSheet;
        this.captionView = customCaption;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        TextView etCaption = MediaPickerSheet.getEtCaption(this.sheet);
        // etCaption is a late-initialised property. Reading it before it is set throws
        // UninitializedPropertyAccessException naming it.
        if (etCaption == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etCaption");
            throw null;
        }
        // The preview is rebuilt only after etCaption holds the new text.
        etCaption.setText(editable);
        MediaPickerSheet.bindCaptionPreview(captionView, this.sheet);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

}
