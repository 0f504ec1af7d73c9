/*
 * Hosts the teacher's four-tab home screen in a ViewPager2, choosing the first page from saved
 * state or, failing that, the intent's PAGE extra. Tab-bar taps go through selectTab, which
 * switches the page and scrolls that page's fragment back to the top. The current position also
 * names the screen for SecureScreenManager through tabScreens. Back presses close the drawer, then
 * let the page's fragment consume them, then return to page 0, and only then exit on a second
 * press within two seconds.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import unnamed.BackPressHandler;
import kotlin.collections.CollectionsKt;
import unnamed.HomePageChangeCallback;
import unnamed.LessonAlarmScheduler;
import unnamed.MainPagerAdapter;
import kotlin.ranges.RangesKt;
import unnamed.Scrollable;
import unnamed.SwitchRunnable2;

public final class TeacherHomeShellActivity extends BaseActivity implements SecureScreenManager.SecureScreenNamed {
    public static final int DEFAULT_PAGE = 0;

    private ViewPager2 pager;
    private long backPressedTime = 0L;

    /**
     * Indexed by pager position and by the tab ids given to addTabBar; startPage indexes it
     * directly, so it must keep four entries to match the hard-coded bound of 4.
     */
    private final List<String> titles = CollectionsKt.listOf(new String[]{"الرئيسية", "الجدول", "موادي الدراسية", "تقارير الطلاب"});
    /**
     * Indexed by pager position; getOrNull returns null for a position outside the list.
     */
    private final List<String> tabScreens = CollectionsKt.listOf(new String[]{"TeacherHomeFragment", "CalendarFragment", "MaterialsFragment", "TeacherReportFragment"});

    /**
     * Returns the activity's own immutable list instance.
     */
    public static final List<String> getTitles(TeacherHomeShellActivity activity) {
        return activity.titles;
    }

    @Override
    public String getScreenName() {
        // Null before onCreate assigns the pager.
        return pager != null ? CollectionsKt.getOrNull(tabScreens, pager.getCurrentItem()) : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_pager);

        pager = (ViewPager2) findViewById(R.id.homePager);
        pager.setAdapter(new MainPagerAdapter(this));
        pager.setOffscreenPageLimit(1);
        // Swiping is off, so pages change only through the tab bar or code.
        pager.setUserInputEnabled(false);

        pager.registerOnPageChangeCallback(new HomePageChangeCallback(this));
        HomeShellActivity.addTabBar(this, pager, new int[]{R.id.tab_home, R.id.tab_schedule, R.id.tab_materials, R.id.tab_reports}, titles, this::selectTab);

        // Saved CUR_PAGE wins; if it is absent or outside 0..3, PAGE is clamped instead, e.g. PAGE
        // 7 becomes 3 and -2 becomes 0.
        int startPage = -1;
        if (savedInstanceState != null) {
            startPage = savedInstanceState.getInt("CUR_PAGE", -1);
        }
        if (startPage < 0 || startPage >= 4) {
            startPage = RangesKt.coerceIn(getIntent().getIntExtra("PAGE", DEFAULT_PAGE), 0, 3);
        }

        pager.setCurrentItem(startPage, false);
        // The toolbar flag is true only on the first page.
        setupToolbar(titles.get(startPage), startPage == 0);

        SecureScreenManager.applySecureFlag(this);

        // Posting defers this until after onCreate returns.
        pager.post(new SwitchRunnable2(this, startPage, 14));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 0 is PERMISSION_GRANTED; Android 13 and later require a runtime grant to post
            // notifications.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
            }
        }

        // A tour explicitly requested by the intent starts if none is running; otherwise it starts
        // only on first run.
        if (SpotlightTour.consumeShowTourExtra(getIntent())) {
            SpotlightTour.startIfInactive(this, "teacher");
        } else {
            SpotlightTour.startIfFirstRun(this, "teacher");
        }
        HomeShellActivity.showIntroOnce(this, true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then see this intent.
        setIntent(intent);
        if (SpotlightTour.consumeShowTourExtra(intent)) {
            selectPage(0);
            SpotlightTour.startIfInactive(this, "teacher");
            return;
        }
        // The -1 default leaves the page unchanged; unlike onCreate, out-of-range values are
        // ignored rather than clamped.
        int page = intent.getIntExtra("PAGE", -1);
        if (pager != null && page >= 0 && page < 4) {
            pager.setCurrentItem(page, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Alarms are resynced each time the activity returns to the foreground.
        LessonAlarmScheduler.syncLessonAlarms(this, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pager != null) {
            outState.putInt("CUR_PAGE", pager.getCurrentItem());
        }
    }

    /**
     * Uses the animated setCurrentItem, unlike the other jumps here; out-of-range indexes are
     * ignored.
     */
    public void selectPage(int index) {
        if (pager == null || index < 0 || index >= 4) {
            return;
        }
        pager.setCurrentItem(index);
    }

    @Override
    public boolean selectTab(int index) {
        if (pager == null) {
            return false;
        }
        switchPage(pager, index);
        // ViewPager2's fragment adapter tags each page fragment "f" + position.
        String tag = "f" + index;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment not yet created or not Scrollable gives null, so nothing scrolls, yet the tap
        // still counts as handled.
        Scrollable scrollable = fragment instanceof Scrollable ? (Scrollable) fragment : null;
        if (scrollable != null) {
            scrollable.scrollToTop();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            getDrawerLayout().closeDrawers();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        String tag = "f" + pager.getCurrentItem();
        Fragment fragment = fm.findFragmentByTag(tag);
        // The visible page's fragment gets the press first and stops it by returning true.
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPressed()) {
            return;
        }

        // From any other tab, back returns to the first page instead of exiting.
        if (pager != null && pager.getCurrentItem() != 0) {
            pager.setCurrentItem(0);
            return;
        }

        // backPressedTime starts at 0, so the first press only arms the window; e.g. presses at
        // 10000 and 11500 ms differ by 1500, under 2000, and close every activity in the task.
        if (System.currentTimeMillis() - backPressedTime < 2000) {
            ResalatyApp.setExiting(true);
            finishAffinity();
        } else {
            backPressedTime = System.currentTimeMillis();
            AppToast.makeText(this, "اضغط رجوع مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
        }
    }
}
