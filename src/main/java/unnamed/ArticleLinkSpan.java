package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welvilin.resalaty.AnnouncementDetailActivity;

/**
 * A link inside an article body, drawn in the screen's link colour and opened in whatever app
 * handles its resolved URL.
 */
public final class ArticleLinkSpan extends ClickableSpan {
    public final AnnouncementDetailActivity activity;
    public final String url;

    public ArticleLinkSpan(AnnouncementDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // With no app for the URL the tap does nothing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(activity.getLinkColor());
        ds.setUnderlineText(true);
    }
}
