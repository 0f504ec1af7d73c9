package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;

import com.welvilin.resalaty.AnnouncementDetailActivity;

/**
 * Scroll listener of the announcement detail screen: fades in the top bar's background and
 * title over the hero, turns the back and share icons from white to ink (white stays in dark
 * mode) and fills the reading progress line.
 */
public final class SectionHelper implements NestedScrollView.OnScrollChangeListener {
    public final AnnouncementDetailActivity activity;
    public final View top;
    public final View topBg;
    public final View topTitle;
    public final int inkColor;
    public final ImageView btnBack;
    public final ImageView btnShare;
    public final boolean dark;
    public final View progress;

    public SectionHelper(AnnouncementDetailActivity activity, View top, View topBg, View topTitle, int inkColor,
                         ImageView btnBack, ImageView btnShare, boolean dark, View progress) {
        this.activity = activity;
        this.top = top;
        this.topBg = topBg;
        this.topTitle = topTitle;
        this.inkColor = inkColor;
        this.btnBack = btnBack;
        this.btnShare = btnShare;
        this.dark = dark;
        this.progress = progress;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bar is fully shown once the hero (about 200dp) has scrolled under it.
        float span = Math.max(1, activity.dpToPx(200) - top.getHeight());
        float f = Math.min(1f, Math.max(0f, scrollY / span));
        topBg.setAlpha(f);
        topTitle.setAlpha(f);
        int tint = dark ? Color.WHITE : ColorUtils.blendARGB(Color.WHITE, inkColor, f);
        btnBack.setImageTintList(ColorStateList.valueOf(tint));
        btnShare.setImageTintList(ColorStateList.valueOf(tint));
        // Reading progress: the share of the scrollable range already passed, drawn from the
        // layout's start edge.
        int range = v.getChildCount() > 0 ? v.getChildAt(0).getHeight() - v.getHeight() : 0;
        float p = range > 0 ? Math.min(1f, Math.max(0f, scrollY / (float) range)) : 0f;
        progress.setPivotX(progress.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? progress.getWidth() : 0f);
        progress.setScaleX(p);
    }
}
