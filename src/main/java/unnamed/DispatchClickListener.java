package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welvilin.resalaty.MediaPickerActivity;
import com.welvilin.resalaty.MediaPickerSheet;

import java.util.ArrayList;

/**
 * Clicks of the media pickers, by kind: 0 saves the chat sheet's item caption
 * (MediaPickerSheet.saveItemCaption), 1 saves the picker screen's caption
 * (MediaPickerActivity.saveCaption), 2 toggles a grid item in the picker screen's selection and
 * refreshes the grid badges and the send button.
 */
public final class DispatchClickListener implements View.OnClickListener {
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;
    private final int kind;

    /** Kind 0: the chat sheet's item editor. */
    public DispatchClickListener(EditText input, MediaPickerSheet sheet, MediaPickerSheet.MediaItem item, Dialog dialog, int kind) {
        this.first = input;
        this.second = sheet;
        this.third = item;
        this.fourth = dialog;
        this.kind = kind;
    }

    /** Kind 1: the picker screen's caption sheet. */
    public DispatchClickListener(EditText input, MediaPickerActivity activity, MediaPickerActivity.MediaItem item, BottomSheetDialog sheet, int kind) {
        this.first = input;
        this.second = activity;
        this.third = item;
        this.fourth = sheet;
        this.kind = kind;
    }

    /** Kind 2: a tap on a grid item of the picker screen. */
    public DispatchClickListener(MediaPickerActivity activity, MediaPickerActivity.MediaItem item,
                                 MediaPickerActivity.PickerAdapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.first = activity;
        this.second = item;
        this.third = adapter;
        this.fourth = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                MediaPickerSheet.saveItemCaption((EditText) first, (MediaPickerSheet) second,
                        (MediaPickerSheet.MediaItem) third, (Dialog) fourth);
                return;
            case 1:
                MediaPickerActivity.saveCaption((EditText) first, (MediaPickerActivity) second,
                        (MediaPickerActivity.MediaItem) third, (BottomSheetDialog) fourth);
                return;
            default: {
                MediaPickerActivity activity = (MediaPickerActivity) first;
                Uri uri = ((MediaPickerActivity.MediaItem) second).getUri();
                ArrayList selected = MediaPickerActivity.getSelected(activity);
                // Selection order numbers the badges, so a removal renumbers the rest.
                if (!selected.remove(uri)) selected.add(uri);
                ((MediaPickerActivity.PickerAdapter) third).notifyDataSetChanged();
                activity.updateSendState();
            }
        }
    }
}
