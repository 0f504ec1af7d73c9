/*
 * Long-click listener tied to a fixed position. It asks the activity to show a preview for that
 * position and returns true, consuming the long click.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaPickerActivity;

public final class MediaLongClickListener implements View.OnLongClickListener {

    public final MediaPickerActivity activity;

    public final int position;

    public MediaLongClickListener(MediaPickerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.showPreview(this.position);
        return true;
    }
}
