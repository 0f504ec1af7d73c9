package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.AnnouncementAdapter;

/** Once the announcement strip settles, the card nearest the centre plays its video teaser. */
public final class TeaserScrollListener extends RecyclerView.OnScrollListener {
    public final AnnouncementAdapter adapter;

    public TeaserScrollListener(AnnouncementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.playCenteredVideo(recyclerView);
        }
    }
}
