/*
 * The student home shell: four pages in one ViewPager2 (home, schedule, materials, report) with a
 * tab bar under it whose messages tab opens MessagesActivity, and the student's drawer. Pages are
 * named, not linked, so a page whose fragment is not in this build shows a notice instead. The
 * parent and teacher shells reuse the tab bar built here; the parent shell also the pager adapter.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Arrays;
import java.util.List;

import unnamed.SwitchRunnable2;

public final class HomeShellActivity extends HomeShellBase {
    public static final int DEFAULT_PAGE = 0;

    /** The fragment of each page, by position (tab_home, tab_schedule, tab_materials, tab_reports). */
    private final List<String> pageScreens = Arrays.asList("ItemOverlay", "CalendarFragment", "MaterialsFragment", "ReportFragment");
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_schedule, R.id.tab_materials, R.id.tab_reports};

    public HomeShellActivity() {
        super(Arrays.asList("الرئيسية", "جدولك", "موادي", "تقريري"), "student");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pager);

        pager = findViewById(R.id.homePager);
        pager.setAdapter(new PagesAdapter(this, pageScreens));
        pager.setOffscreenPageLimit(1);
        // Pages change through the tabs, selectPage, selectTab, back handling or the PAGE extra.
        pager.setUserInputEnabled(false);
        tabBar = addTabBar(this, pager, TAB_IDS, titles, this::selectPage);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setupToolbar(titles.get(position), position == 0);
            }
        });

        // A saved CUR_PAGE wins over the PAGE extra; the extra is clamped to the pages.
        int startPage = savedInstanceState != null ? savedInstanceState.getInt("CUR_PAGE", -1) : -1;
        if (startPage < 0 || startPage >= titles.size()) {
            startPage = Math.max(0, Math.min(getIntent().getIntExtra("PAGE", DEFAULT_PAGE), titles.size() - 1));
        }
        pager.setCurrentItem(startPage, false);
        setupToolbar(titles.get(startPage), startPage == 0);
        markTab(tabBar, startPage);
        pager.post(new SwitchRunnable2(this, startPage, 4));
        requestNotificationPermission(this);
        startTour();
        showIntroOnce(this, false);
    }

    // ── shared by the student and parent shells ─────────────────────────────────

    /**
     * Back in a home shell: closes an open drawer, returns another page to the home page, and
     * exits the app on a second press within 2000 ms. False when this press only showed the
     * exit hint (the caller records its time).
     */
    static boolean handleHomeBack(BaseActivity activity, ViewPager2 pager, long lastBackPress) {
        if (activity.getDrawerLayout() != null && activity.getDrawerLayout().isDrawerOpen(GravityCompat.START)) {
            activity.getDrawerLayout().closeDrawers();
            return true;
        }
        if (pager != null && pager.getCurrentItem() != DEFAULT_PAGE) {
            pager.setCurrentItem(DEFAULT_PAGE);
            return true;
        }
        if (System.currentTimeMillis() - lastBackPress < 2000) {
            ResalatyApp.setExiting(true);
            activity.finishAffinity();
            return true;
        }
        AppToast.makeText(activity, "اضغط رجوع مرة أخرى للخروج", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The intro slides (TourActivity) over the home until they have been shown once for the role
     * (TOUR_DONE_student, TOUR_DONE_teacher); the spotlight tour waits under them. Guess: the
     * parent has no slides of its own, so its home shows none.
     */
    static void showIntroOnce(BaseActivity activity, boolean teacher) {
        if (activity.getSharedPreferences("AppSession", MODE_PRIVATE).getBoolean(teacher ? "TOUR_DONE_teacher" : "TOUR_DONE_student", false)) return;
        activity.startActivity(new Intent(activity, TourActivity.class).putExtra("IS_TEACHER", teacher));
    }

    /** POST_NOTIFICATIONS is a runtime permission from API 33; 200 is this request's code. */
    static void requestNotificationPermission(BaseActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 200);
        }
    }

    /**
     * Puts the tab bar under the pager (whose parent is a vertical LinearLayout): one tab per page,
     * then the messages tab, which opens MessagesActivity. The tab of the selected page is marked.
     */
    static LinearLayout addTabBar(BaseActivity activity, ViewPager2 pager, int[] tabIds, List<String> titles,
                                  java.util.function.IntConsumer onPage) {
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < tabIds.length; i++) {
            final int page = i;
            bar.addView(tabView(activity, tabIds[i], titles.get(i), v -> onPage.accept(page)));
        }
        bar.addView(tabView(activity, R.id.tab_messages, "الرسائل",
                v -> activity.openScreen(new Intent(activity, MessagesActivity.class))));
        ((ViewGroup) pager.getParent()).addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                markTab(bar, position);
            }
        });
        return bar;
    }

    private static TextView tabView(BaseActivity activity, int id, String label, View.OnClickListener click) {
        TextView tab = new TextView(activity);
        tab.setId(id);
        tab.setText(label);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(8, 24, 8, 24);
        tab.setOnClickListener(click);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    /** The tab of the shown page is fully opaque, the others dimmed. */
    static void markTab(LinearLayout bar, float pagePosition) {
        if (bar == null) return;
        for (int i = 0; i < bar.getChildCount() - 1; i++) {
            float distance = Math.min(1f, Math.abs(pagePosition - i));
            bar.getChildAt(i).setAlpha(1f - 0.5f * distance);
        }
    }

    /** Creates each page's fragment from its class name in this package. */
    static final class PagesAdapter extends FragmentStateAdapter {
        private final FragmentActivity activity;
        private final List<String> screens;

        PagesAdapter(FragmentActivity activity, List<String> screens) {
            super(activity);
            this.activity = activity;
            this.screens = screens;
        }

        @Override
        public int getItemCount() {
            return screens.size();
        }

        @Override
        public Fragment createFragment(int position) {
            try {
                return activity.getSupportFragmentManager().getFragmentFactory()
                        .instantiate(activity.getClassLoader(), "com.welvilin.resalaty." + screens.get(position));
            } catch (Fragment.InstantiationException e) {
                return new MissingPage();
            }
        }
    }

    /** Stands in the pager for a page whose fragment is not in this build. */
    public static final class MissingPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(requireContext());
            text.setGravity(Gravity.CENTER);
            text.setText("هذه الصفحة غير متوفّرة في هذه النسخة بعد");
            return text;
        }
    }
}
