/*
 * The parent home shell: four pages in one ViewPager2 (home with the children, the children's
 * schedule (ScheduleFragment), the children's report (TeamReportFragment), their exams today
 * (ExamsFragment)) with the tab bar of the
 * student shell under it, and the parent's drawer. Page changes reach it through
 * ParentHomePageListener (setPageProgress while scrolling, openPage once a page is selected).
 */
package com.welvilin.resalaty;

import android.os.Bundle;


import java.util.Arrays;
import java.util.List;

import unnamed.ParentHomePageListener;
import unnamed.SwitchRunnable2;

public final class ParentHomeShellActivity extends HomeShellBase {
    public static final int DEFAULT_PAGE = 0;

    /** The fragment of each page, by position (tab_home, tab_schedule, tab_reports, tab_materials). */
    // guess: the children's exams today (ExamsFragment) is a fourth page, after the report (the rank widget opens page 2),
    // in the bar's slot a parent has no materials for.
    private final List<String> pageScreens = Arrays.asList("ParentHomeFragment", "ScheduleFragment", "TeamReportFragment", "ExamsFragment");
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_schedule, R.id.tab_reports, R.id.tab_materials};

    public ParentHomeShellActivity() {
        super(Arrays.asList("الرئيسية", "الجدول", "تقرير ابنك", "الاختبارات"), "parent");
    }

    public final List<String> getTitles() {
        return titles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);

        pager = findViewById(R.id.homePager);
        pager.setAdapter(new HomeShellActivity.PagesAdapter(this, pageScreens));
        pager.setOffscreenPageLimit(1);
        pager.setUserInputEnabled(false);
        tabBar = HomeShellActivity.addTabBar(this, pager, TAB_IDS, titles, this::selectPage);
        pager.registerOnPageChangeCallback(new ParentHomePageListener(this));

        int startPage = savedInstanceState != null ? savedInstanceState.getInt("CUR_PAGE", -1) : -1;
        if (startPage < 0 || startPage >= titles.size()) {
            startPage = Math.max(0, Math.min(getIntent().getIntExtra("PAGE", DEFAULT_PAGE), titles.size() - 1));
        }
        pager.setCurrentItem(startPage, false);
        openPage(titles.get(startPage), startPage == 0);
        pager.post(new SwitchRunnable2(this, startPage, 9));
        HomeShellActivity.requestNotificationPermission(this);
        startTour();
    }

    /** The shown page's title in the toolbar; the home page gets the drawer toggle. */
    public final void openPage(String title, boolean isHome) {
        setupToolbar(title, isHome);
        if (pager != null) HomeShellActivity.markTab(tabBar, pager.getCurrentItem());
    }

    /** Follows a page scroll: position plus the offset towards the next page. */
    public final void setPageProgress(float progress) {
        HomeShellActivity.markTab(tabBar, progress);
    }
}
