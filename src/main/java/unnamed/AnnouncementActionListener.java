package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.AnnouncementDetailActivity;

/**
 * Click routes of the announcement detail screen by actionId: 0 toggles the like, 1 opens
 * another announcement from the "more" strip, 2 and 3 share the article (bottom and top
 * buttons).
 */
public final class AnnouncementActionListener implements View.OnClickListener {
    public final AnnouncementItem item;
    public final AnnouncementDetailActivity activity;
    public final int actionId;

    public AnnouncementActionListener(AnnouncementItem item, AnnouncementDetailActivity activity, int actionId) {
        this.item = item;
        this.activity = activity;
        this.actionId = actionId;
    }

    public AnnouncementActionListener(AnnouncementDetailActivity activity, AnnouncementItem item, int actionId) {
        this(item, activity, actionId);
    }

    @Override
    public void onClick(View view) {
        switch (actionId) {
            case 0:
                activity.toggleLike(item);
                break;
            case 1:
                // The tapped item becomes the current source, as when opening from the list.
                SourceRegistry.setCurrentSource(item, SourceRegistry.getSourceList());
                activity.startActivity(new Intent(activity, AnnouncementDetailActivity.class)
                        .putExtra("title", item.getTitle()).putExtra("id", item.getId()));
                break;
            default:
                if (item != null) activity.shareArticle(item);
                break;
        }
    }
}
