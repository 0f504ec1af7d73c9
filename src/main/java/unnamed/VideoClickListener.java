/*
 * Click handler for one option in a VideoPlayerActivity list: it records its own position as the
 * selection, then restyles the option views.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

import com.welvilin.resalaty.VideoPlayerActivity;

import java.util.ArrayList;

public final class VideoClickListener implements View.OnClickListener {
    public final int position;
    public final VideoPlayerActivity activity;
    public final Ref.IntRef target;
    public final ArrayList items;
    public final int index;

    public VideoClickListener(Ref.IntRef target, int position,
                       ArrayList items, VideoPlayerActivity activity, int index) {
        this.target = target;
        this.position = position;
        this.items = items;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int defaultInt = VideoPlayerActivity.DEFAULT_INT;
        // Writing through the IntRef makes the new position visible to every holder of that same
        // reference, including styleOptionViews.
        target.element = position;
        VideoPlayerActivity.styleOptionViews(items, activity, target, index);
    }
}
