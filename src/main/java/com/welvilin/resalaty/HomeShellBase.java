/*
 * What the student and parent home shells (HomeShellActivity, ParentHomeShellActivity) share:
 * their pager and tab bar, the PAGE extra of a new intent, the saved page, page and tab selection,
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

    protected ViewPager2 pager;
    protected LinearLayout tabBar;
    private long backPressedTime = 0L;

    HomeShellBase(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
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
