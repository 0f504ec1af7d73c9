package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActionClickListener5;
import unnamed.ActivityLaunchTask;
import unnamed.KeyAttestation;
import unnamed.NotificationData;
import unnamed.NotificationResponse;
import unnamed.SecureTokenStore;
import unnamed.SessionHandler;
import unnamed.UiActionSupplier;

/**
 * Base of the app's screens. It routes the nav ids and screen classes, sets up the toolbar and
 * drawer of the home shells, shows the offline banner and the notifications bubble, sends an
 * expired session to the signed-out screen, applies the secure-screen flag and triggers the key
 * attestation.
 */
public class BaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Decompiled callers read these only to force this class to initialise; the values mean
     * nothing.
     */
    public static final int INITIAL_COUNT = 0;
    public static final int defaultFlag = 0;
    public static final int initFlag = 0;
    public static final int initMarker = 0;
    public static final int STABILITY = 0;

    private static final String SCREEN_PACKAGE = "com.welvilin.resalaty.";

    /** Id of the last notification shown in the bubble, so it is shown once. */
    private static final String K_BUBBLE_LAST = "NOTIF_BUBBLE_LAST";

    /** The push token is sent once per process. */
    private static boolean pushTokenSent;

    private DrawerLayout drawerLayout;
    private OfflineBanner banner;
    private ConnectivityManager.NetworkCallback networkCallback;
    /** Work that failed while offline, run again by runPendingAction. */
    private Runnable pendingAction;
    /** The change sheet this screen offered (onPostCreate), and the screen whose sheet is up. */
    private android.app.Dialog passwordSheet;
    private static java.lang.ref.WeakReference<BaseActivity> passwordSheetOwner = new java.lang.ref.WeakReference<>(null);

    /** One entry of an options list; onOptionSelected receives its value. */
    public static final class SelectionOption {
        private final String label;
        private final int value;

        public SelectionOption(String label, int value) {
            this.label = label;
            this.value = value;
        }

        public final String getLabel() {
            return label;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * A sign-in with a temporary password (MUST_CHANGE_PASSWORD, set by LoginResponseHandler): the
     * home it opens, and each screen after it, offers the change until PasswordChangeCallback
     * clears the flag. guess: once per screen, not on every resume. One sheet at a time: a screen
     * opened while another screen's sheet is up (the intro slides over the home) offers none, and a
     * screen that comes back after the change was made elsewhere closes its own.
     */
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        BaseActivity other = passwordSheetOwner.get();
        if (other != null && !other.isDestroyed() && other.passwordSheet != null && other.passwordSheet.isShowing()) return;
        if (prefs.getInt("USER_ID", 0) > 0 && prefs.getBoolean("MUST_CHANGE_PASSWORD", false)) {
            passwordSheet = ChangePasswordHelper.showPasswordChangeDialog(this);
            passwordSheetOwner = new java.lang.ref.WeakReference<>(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || networkCallback != null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                runOnUiThread(() -> exitMode());
            }

            @Override
            public void onLost(Network network) {
                // Another network may still carry the app; only a phone with no network at all
                // is offline.
                if (!isOnline()) runOnUiThread(() -> enterMode());
            }
        };
        cm.registerDefaultNetworkCallback(networkCallback);
        if (!isOnline()) enterMode();
    }

    @Override
    protected void onStop() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null && networkCallback != null) cm.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A 401 or an expired session marks the token store; the next screen shown signs out.
        if (SecureTokenStore.consumeSessionExpired()) {
            showSignedOut();
            return;
        }
        SecureScreenManager.applySecureFlag(this);
        RolePicker.showSimulationBar(this);
        WeatherWidget.openFromIntent(this);
        if (banner != null) banner.onResume();
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        if (passwordSheet != null && !prefs.getBoolean("MUST_CHANGE_PASSWORD", false)) passwordSheet.dismiss();
        if (prefs.getInt("USER_ID", 0) <= 0) return;
        KeyAttestation.requestAttestation(this, prefs.getString("DEVICE_ID", ""));
        if (!pushTokenSent) {
            try {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this, task -> onTaskResult(this, task));
            } catch (IllegalStateException noFirebase) {
                // Firebase is not initialised in this process (no google-services config).
            }
        }
        // Only screens with the bell show the bubble, so only they ask for notifications. A bell
        // its screen left without an action opens the notifications (UiActionSupplier kind 3).
        View bell = findViewById(R.id.notifBellContainer);
        if (bell != null) {
            if (!bell.hasOnClickListeners()) bell.setOnClickListener(v -> new UiActionSupplier(this, 3).invoke());
            loadNotifications(prefs);
        }
    }

    // ── navigation ──────────────────────────────────────────────────────────

    /**
     * Opens the screen of a nav id (drawer menu, home navigation row, quick pills, discover card).
     * A top-level screen starts without a transition and replaces this one unless this one stays
     * (ActivityLaunchTask mode 1, isPersistent). The schedule turns a home shell to its schedule
     * tab; the role switch opens the account selector; sign-out ends the session.
     */
    public void navigateTo(int navId) {
        if (navId == R.id.nav_self_test) {
            navigateTo(SelfTestGateActivity.class);
        } else if (navId == R.id.nav_online_lectures) {
            navigateTo(OnlineLecturesActivity.class);
        } else if (navId == R.id.nav_financials) {
            navigateTo(TeacherFinancialsActivity.class);
        } else if (navId == R.id.nav_students_payments) {
            navigateTo(TeacherCourseAccountsActivity.class);
        } else if (navId == R.id.nav_teacher_exams) {
            navigateTo(TeacherExamsActivity.class);
        } else if (navId == R.id.nav_evaluation) {
            navigateTo(ParentEvaluationsActivity.class);
        } else if (navId == R.id.nav_statement) {
            navigateTo(StatementActivity.class);
        } else if (navId == R.id.nav_child_location) {
            navigateTo(ChildLocationActivity.class);
        } else if (navId == R.id.nav_family_attendance) {
            // guess: kind 2 dismisses the nav sheet (a Dialog) its row sat in; the drawer stands in for that sheet.
            new unnamed.ActionDispatcher(new android.app.Dialog(this), 2, this).invoke();
        } else if (navId == R.id.nav_study_hours) {
            navigateTo(StudyHoursActivity.class);
        } else if (navId == R.id.nav_auto_quizzes) {
            navigateTo(AutoExamsListActivity.class);
        } else if (navId == R.id.nav_daily_report) {
            navigateTo(DailyReportActivity.class);
        } else if (navId == R.id.nav_subjects) {
            navigateTo(SubjectsActivity.class);
        } else if (navId == R.id.nav_todo) {
            navigateTo(TodoActivity.class);
        } else if (navId == R.id.nav_messages) {
            navigateTo(MessagesActivity.class);
        } else if (navId == R.id.nav_notifications) {
            navigateTo(NotificationsActivity.class);
        } else if (navId == R.id.nav_schedule) {
            // The home shells hold the schedule as their second tab.
            if (!selectTab(1)) navigateTo(CalendarActivity.class);
        } else if (navId == R.id.nav_report) {
            navigateTo(ReportActivity.class);
        } else if (navId == R.id.nav_profile || navId == R.id.nav_settings) {
            // The profile screen is the settings (the older ProfileActivity only forwards there).
            navigateTo(SettingsActivity.class);
        } else if (navId == R.id.nav_switch_role) {
            new ActionClickListener5(this, 22, this).onClick(null);
        } else if (navId == R.id.nav_logout) {
            signOut();
        }
    }

    public void navigateTo(Class<?> screen) {
        new ActivityLaunchTask(this, new Intent(this, screen), 1).invoke();
    }

    /**
     * Whether the screen an explicit intent names is declared and its class is in this build (the
     * manifest also declares screens that are not built yet).
     */
    public static boolean isInBuild(Context context, Intent intent) {
        if (intent.getComponent() == null || context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        try {
            Class.forName(intent.getComponent().getClassName(), false, context.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Starts a screen with the app's slide transition. */
    public void openScreen(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Whether this screen stays on the back stack when it opens another top-level screen. The
     * bottom screen of the task stays, so Back from there does not leave the app.
     */
    public boolean isPersistent() {
        return isTaskRoot();
    }

    /** Shows a page of a pager shell. Screens without pages ignore it. */
    public void selectPage(int index) {
    }

    /** Shows a tab of a home shell; false when this screen has no such tab. */
    public boolean selectTab(int index) {
        return false;
    }

    public void switchPage(ViewPager2 pager, int index) {
        pager.setCurrentItem(index, false);
    }

    /** Receives the value of the option picked in an options list. */
    public void onOptionSelected(int value) {
    }

    public DrawerLayout getDrawerLayout() {
        if (drawerLayout == null) drawerLayout = findViewById(R.id.drawer_layout);
        return drawerLayout;
    }

    /**
     * Sets the layout's toolbar as the action bar. The home page gets the drawer toggle; any
     * other page an up arrow that acts as Back.
     */
    public void setupToolbar(String title, boolean isHome) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
        setTitle(title);
        DrawerLayout drawer = getDrawerLayout();
        NavigationView navView = findViewById(R.id.nav_view);
        if (navView != null) {
            navView.setNavigationItemSelectedListener(this);
            if (navView.getMenu().size() == 0) fillDrawer(navView);
        }
        if (toolbar == null) return;
        if (drawer != null && isHome) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_mp_back);
            // Through onBackPressed, so a home shell's own Back returns its page home (the
            // dispatcher's fallback would finish the shell).
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * The drawer of the signed-in role: its menu (guess: which nav ids each role's menu holds) and
     * the header with the account's name and label.
     */
    private void fillDrawer(NavigationView navView) {
        String role = getSharedPreferences("AppSession", MODE_PRIVATE).getString("USER_ROLE", "student");
        navView.inflateMenu("teacher".equals(role) ? R.menu.nav_menu_teacher
                : "parent".equals(role) ? R.menu.nav_menu : R.menu.nav_menu_student);
        View header = navView.getHeaderCount() > 0 ? navView.getHeaderView(0) : null;
        if (header == null) return;
        TextView name = header.findViewById(R.id.tvNavName);
        TextView label = header.findViewById(R.id.tvNavRole);
        if (name != null) name.setText(getSharedPreferences("AppSession", MODE_PRIVATE).getString("USER_NAME", ""));
        if (label != null) label.setText(getSharedPreferences("SavedAccount", MODE_PRIVATE).getString("label", ""));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = getDrawerLayout();
        if (drawer != null) drawer.closeDrawer(GravityCompat.START);
        navigateTo(item.getItemId());
        return true;
    }

    // ── session ─────────────────────────────────────────────────────────────

    /** Sign-out from the drawer: the session ends here and on the server, then sign-in opens. */
    private void signOut() {
        SessionHandler.logout(this);
        startActivity(MainActivity.createSignedOutIntent(this));
        finishAffinity();
    }

    /** The sign-in screen, told to clear the session (MainActivity's "signed_out" extra). */
    private void showSignedOut() {
        startActivity(new Intent().setClassName(this, SCREEN_PACKAGE + "MainActivity")
                .putExtra("signed_out", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finishAffinity();
    }

    /** Sends the push token of this install to the server once it is known. */
    public static void onTaskResult(BaseActivity activity, Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) return;
        SharedPreferences prefs = activity.getSharedPreferences("AppSession", MODE_PRIVATE);
        int userId = prefs.getInt("USER_ID", 0);
        if (userId <= 0) return;
        pushTokenSent = true;
        sendQuietly(ApiClient.getApiService().registerFcmToken("register_fcm_token", userId,
                prefs.getString("USER_ROLE", "student"), task.getResult(), "android",
                prefs.getString("DEVICE_ID", "")));
    }

    /** Fire-and-forget request: the answer is not read and a failure is not retried. */
    private static <T> void sendQuietly(Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> r) {
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
            }
        });
    }

    // ── offline banner ──────────────────────────────────────────────────────

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null || cm.getActiveNetwork() != null;
    }

    /** Offline: the banner shows that there is no network. */
    public void enterMode() {
        if (banner == null) banner = new OfflineBanner(this, new UiActionSupplier(this, 1));
        banner.setConnectionState(OfflineBanner.ConnectionState.NO_NET);
    }

    /** Back online: the banner confirms and goes, and the work that failed meanwhile runs again. */
    public void exitMode() {
        if (banner == null) return;
        banner.setConnectionState(OfflineBanner.ConnectionState.ONLINE);
        runPendingAction(this);
    }

    /** The banner's retry button: online again ends offline mode, else the server is blamed. */
    public static void onBannerAction(BaseActivity activity) {
        if (activity.isOnline()) {
            activity.exitMode();
        } else if (activity.banner != null) {
            activity.banner.setConnectionState(OfflineBanner.ConnectionState.SERVER);
        }
    }

    public static void runPendingAction(BaseActivity activity) {
        Runnable action = activity.pendingAction;
        activity.pendingAction = null;
        if (action != null) action.run();
    }

    // ── notifications bubble ────────────────────────────────────────────────

    private void loadNotifications(SharedPreferences prefs) {
        Call<NotificationResponse> call = ApiClient.getApiService().getNotifications("get_notifications",
                prefs.getInt("USER_ID", 0), prefs.getString("USER_ROLE", ""),
                prefs.getString("DEVICE_ID", ""), parentPhone(prefs));
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> c, Response<NotificationResponse> r) {
                List<?> items = r.body() != null ? r.body().getData() : null;
                if (items == null || isFinishing() || isDestroyed()) return;
                // The bell counts the unread ones; the list comes newest first and the bubble
                // shows the newest unread one.
                NotificationData newest = null;
                int unread = 0;
                for (Object o : items) {
                    NotificationData data = (NotificationData) o;
                    Integer read = data.isRead();
                    if (read != null && read != 0) continue;
                    unread++;
                    if (newest == null) newest = data;
                }
                TextView count = findViewById(R.id.tvNotifCount);
                if (count != null) {
                    count.setText(String.valueOf(unread));
                    count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                }
                if (newest != null) handleNotificationData(BaseActivity.this, newest);
            }

            @Override
            public void onFailure(Call<NotificationResponse> c, Throwable t) {
                pendingAction = () -> loadNotifications(prefs);
            }
        });
    }

    /**
     * ChildSessionUtils.getParentPhone's rule, read here without its account-switcher UI: the
     * trimmed phone of a parent with two or more children, else "".
     */
    private static String parentPhone(SharedPreferences prefs) {
        if (!"parent".equals(prefs.getString("USER_ROLE", ""))) return "";
        try {
            if (new JSONArray(prefs.getString("PARENT_CHILDREN", "[]")).length() < 2) return "";
        } catch (JSONException | NullPointerException e) {
            return "";
        }
        String phone = prefs.getString("USER_PHONE", "");
        return phone != null ? phone.trim() : "";
    }

    /**
     * Shows a notification in the bubble under the bell, once per notification: its title and
     * text, "see all" (the notifications, UiActionSupplier kind 3) and "mark all read"
     * (mark_all_notifications_read). A tap on the bubble opens the notifications too.
     */
    public static void handleNotificationData(BaseActivity activity, NotificationData data) {
        SharedPreferences prefs = activity.getSharedPreferences("AppSession", MODE_PRIVATE);
        if (prefs.getInt(K_BUBBLE_LAST, 0) == data.getId()) return;
        View container = activity.findViewById(R.id.notifBubbleContainer);
        ViewGroup card = activity.findViewById(R.id.notifBubbleCard);
        if (container == null || card == null) return;
        prefs.edit().putInt(K_BUBBLE_LAST, data.getId()).apply();
        TextView text = new TextView(activity);
        String title = data.getTitle() != null ? data.getTitle() : "";
        String message = data.getMessage() != null ? data.getMessage() : "";
        text.setText(title.isEmpty() ? message : message.isEmpty() ? title : title + "\n" + message);
        text.setTextColor(activity.getColor(R.color.ink));
        text.setMaxLines(3);
        card.removeAllViews();
        card.addView(text);
        android.widget.LinearLayout actions = new android.widget.LinearLayout(activity);
        TextView seeAll = new TextView(activity);
        seeAll.setId(R.id.btnSeeAllNotif);
        seeAll.setText("عرض الكل");
        seeAll.setOnClickListener(v -> {
            container.setVisibility(View.GONE);
            new UiActionSupplier(activity, 3).invoke();
        });
        TextView markAll = new TextView(activity);
        markAll.setId(R.id.btnBubbleMarkAll);
        markAll.setText("تعليم الكل كمقروء");
        markAll.setOnClickListener(v -> {
            container.setVisibility(View.GONE);
            ApiClient.getApiService().markAllNotificationsRead("mark_all_notifications_read", prefs.getInt("USER_ID", 0),
                    prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", "")).enqueue(new Callback<unnamed.ApiResponse>() {
                @Override
                public void onResponse(Call<unnamed.ApiResponse> c, Response<unnamed.ApiResponse> r) {
                    TextView count = activity.findViewById(R.id.tvNotifCount);
                    if (count != null && r.isSuccessful()) count.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<unnamed.ApiResponse> c, Throwable t) {
                }
            });
        });
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        seeAll.setPadding(0, pad / 2, pad, 0);
        markAll.setPadding(pad, pad / 2, 0, 0);
        actions.addView(seeAll);
        actions.addView(markAll);
        card.addView(actions);
        container.setVisibility(View.VISIBLE);
        container.setOnClickListener(v -> {
            container.setVisibility(View.GONE);
            new UiActionSupplier(activity, 3).invoke();
        });
        // Hidden again after six seconds unless tapped away sooner.
        container.postDelayed(() -> container.setVisibility(View.GONE), 6000L);
    }
}
