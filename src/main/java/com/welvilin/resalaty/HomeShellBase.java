/*
 * What the student and parent home shells (HomeShellActivity, ParentHomeShellActivity) share:
 * their pager and tab bar, the PAGE and SHOW_TOUR extras, the saved page, page and tab selection,
 * and back handling.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

abstract class HomeShellBase extends BaseActivity {
    /** Page titles by position. */
    protected final List<String> titles;
    /** The spotlight tour this shell runs (SpotlightTour.startTour's role). */
    private final String tourRole;

    protected ViewPager2 pager;
    protected LinearLayout tabBar;
    private long backPressedTime = 0L;

    HomeShellBase(List<String> titles, String tourRole) {
        this.titles = titles;
        this.tourRole = tourRole;
    }

    /**
     * At creation: the tour replay the settings ask for (SHOW_TOUR), else the tour of a first run,
     * as the teacher shell does.
     */
    protected void startTour() {
        if (SpotlightTour.consumeShowTourExtra(getIntent())) {
            SpotlightTour.startIfInactive(this, tourRole);
        } else {
            SpotlightTour.startIfFirstRun(this, tourRole);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (SpotlightTour.consumeShowTourExtra(intent)) {
            selectPage(0);
            SpotlightTour.startIfInactive(this, tourRole);
            return;
        }
        int page = intent.getIntExtra("PAGE", -1);
        // A missing or out-of-range PAGE is ignored here, not clamped.
        if (pager != null && page >= 0 && page < titles.size()) {
            pager.setCurrentItem(page, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) outState.putInt("CUR_PAGE", pager.getCurrentItem());
    }

    @Override
    public void selectPage(int index) {
        if (pager == null || index < 0 || index >= titles.size()) return;
        pager.setCurrentItem(index);
    }

    @Override
    public boolean selectTab(int index) {
        if (pager == null || index < 0 || index >= titles.size()) return false;
        switchPage(pager, index);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (HomeShellActivity.handleHomeBack(this, pager, backPressedTime)) return;
        backPressedTime = System.currentTimeMillis();
    }
}
