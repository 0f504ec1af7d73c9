package com.welvilin.resalaty;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.example.studntapp.AppLockPrefs;

import unnamed.DelayedLockAction;
import unnamed.LockActivityCallbacks;
import unnamed.LockScreenCallback;
import unnamed.SessionHandler;

/**
 * The app-lock screen: a PIN keypad with one slot per PIN digit, optional biometric unlock, a
 * lockout after repeated wrong PINs, and "forgot PIN" which signs the account out. Opened by
 * ActivityLifecycleHandler whenever ResalatyApp.isLockEnabled() and a PIN is set; a right PIN (or
 * fingerprint) calls ResalatyApp.setInBackground(false) and closes it. Built in code (no layout).
 */
public final class LockActivity extends AppCompatActivity {

    /** 0: unlock the app (the only mode ActivityLifecycleHandler opens). */
    public static int lockMode = 0;

    /** Wrong PINs in a row before a lockout. */
    static final int MAX_FAILS = 5;
    /** First lockout; each further wrong PIN after it doubles the wait. */
    static final long LOCKOUT_MS = 30_000L;

    public enum SlotState { IDLE, ERROR, OK }

    private LinearLayout slotsRow;
    /** Lockout countdown shown in place of the slots. */
    private TextView ring;
    private TextView hint;
    private final StringBuilder entered = new StringBuilder();
    private int pinLen = 4;
    /** Runs the lockout countdown and the short delays after a wrong PIN. */
    private final Handler lockoutUi = new Handler(Looper.getMainLooper());
    private ActivityResultLauncher<Intent> credentialLauncher;

    public static LinearLayout getSlotsRow(LockActivity a) { return a.slotsRow; }
    public static TextView getRing(LockActivity a) { return a.ring; }
    public static StringBuilder getEntered(LockActivity a) { return a.entered; }
    public static Handler getLockoutUi(LockActivity a) { return a.lockoutUi; }
    public static int getPinLen(LockActivity a) { return a.pinLen; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActivityLocaleHelper.applyAfterCreate(this);
        // SecureScreenManager skips this screen, so it keeps its own window out of screenshots.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Nothing to ask for (lock turned off or the PIN belongs to another account).
        if (!AppLockPrefs.isLockEnabled(this)) {
            unlocked();
            return;
        }
        pinLen = AppLockPrefs.INSTANCE.pinLength(this);
        LockActivityCallbacks callbacks = new LockActivityCallbacks(this);
        credentialLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callbacks);
        setContentView(buildUi());
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().findViewById(android.R.id.content), callbacks);
        // Back leaves the app instead of uncovering the screen below.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        });
        renderSlots(SlotState.IDLE);
        if (!resumeLockout() && savedInstanceState == null) showBiometric();
    }

    private View buildUi() {
        float d = getResources().getDisplayMetrics().density;
        int ink = getColor(R.color.ink);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(getColor(R.color.surface));
        root.setPadding(0, (int) (72 * d), 0, (int) (24 * d));

        TextView title = new TextView(this);
        title.setText("أدخل رمز القفل");
        title.setTextColor(ink);
        title.setTextSize(20f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        hint = new TextView(this);
        hint.setTextColor(getColor(R.color.ink_muted));
        hint.setTextSize(13f);
        hint.setPadding(0, (int) (8 * d), 0, 0);
        root.addView(hint);

        slotsRow = new LinearLayout(this);
        slotsRow.setOrientation(LinearLayout.HORIZONTAL);
        slotsRow.setGravity(Gravity.CENTER);
        slotsRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        for (int i = 0; i < pinLen; i++) {
            View slot = new View(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (16 * d), (int) (16 * d));
            lp.setMargins((int) (9 * d), 0, (int) (9 * d), 0);
            slotsRow.addView(slot, lp);
        }
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (64 * d));
        root.addView(slotsRow, rowLp);

        ring = new TextView(this);
        ring.setGravity(Gravity.CENTER);
        ring.setTextColor(ink);
        ring.setTextSize(15f);
        ring.setVisibility(View.GONE);
        root.addView(ring, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (64 * d)));

        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"bio", "0", "del"}};
        boolean bio = canUseBiometric();
        for (String[] r : rows) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            for (String k : r) {
                LinearLayout key = new LinearLayout(this);
                key.setGravity(Gravity.CENTER);
                TextView label = new TextView(this);
                label.setTextColor(ink);
                label.setTextSize(k.length() == 1 ? 26f : 15f);
                label.setText(k.equals("del") ? "⌫" : k.equals("bio") ? "بصمة" : k);
                key.addView(label);
                key.setTag(k);
                if (k.length() == 1) {
                    GradientDrawable bg = new GradientDrawable();
                    bg.setShape(GradientDrawable.OVAL);
                    bg.setColor(getColor(R.color.ink) & 0x14FFFFFF);
                    key.setBackground(bg);
                }
                if (k.equals("bio") && !bio) key.setVisibility(View.INVISIBLE);
                key.setOnClickListener(v -> onKeyClick((LinearLayout) v, this, (String) v.getTag()));
                LinearLayout.LayoutParams kp = new LinearLayout.LayoutParams((int) (72 * d), (int) (72 * d));
                kp.setMargins((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
                row.addView(key, kp);
            }
            root.addView(row);
        }

        TextView forgot = new TextView(this);
        forgot.setText("نسيت الرمز؟");
        forgot.setTextColor(ActivityLocaleHelper.getAccentColor(this));
        forgot.setTextSize(14f);
        forgot.setPadding((int) (16 * d), (int) (20 * d), (int) (16 * d), (int) (8 * d));
        forgot.setOnClickListener(v -> confirmForgot());
        root.addView(forgot);
        return root;
    }

    /** A keypad press: a digit, "del" or "bio". Ignored while a lockout runs or the PIN is full. */
    public static void onKeyClick(LinearLayout key, LockActivity a, String k) {
        if (a.lockoutLeft() > 0) return;
        key.animate().scaleX(0.9f).scaleY(0.9f).setDuration(60L)
                .withEndAction(() -> key.animate().scaleX(1f).scaleY(1f).setDuration(90L).start()).start();
        if ("bio".equals(k)) {
            a.showBiometric();
            return;
        }
        if ("del".equals(k)) {
            if (a.entered.length() > 0) a.entered.setLength(a.entered.length() - 1);
            a.renderSlots(SlotState.IDLE);
            return;
        }
        if (a.entered.length() >= a.pinLen) return;
        a.entered.append(k);
        a.renderSlots(SlotState.IDLE);
        if (a.entered.length() == a.pinLen) a.checkPin();
    }

    private void checkPin() {
        String pin = entered.toString();
        SharedPreferences p = getSharedPreferences("AppLock", Context.MODE_PRIVATE);
        if (AppLockPrefs.INSTANCE.verifyPin(this, pin)) {
            p.edit().remove("pin_fails").remove("pin_lock_until").apply();
            renderSlots(SlotState.OK);
            slotsRow.postDelayed(new DelayedLockAction(this, 2), 220L);
            return;
        }
        int fails = p.getInt("pin_fails", 0) + 1;
        SharedPreferences.Editor e = p.edit().putInt("pin_fails", fails);
        if (fails >= MAX_FAILS) {
            // 30 s at the fifth wrong PIN, 60 s at the sixth, ... capped at 16 minutes. Wall-clock
            // time so the wait survives a restart.
            long wait = LOCKOUT_MS << Math.min(fails - MAX_FAILS, 5);
            e.putLong("pin_lock_until", System.currentTimeMillis() + wait);
        }
        e.apply();
        renderSlots(SlotState.ERROR);
        slotsRow.animate().translationX(12f * getResources().getDisplayMetrics().density).setDuration(50L)
                .withEndAction(() -> slotsRow.animate().translationX(0f).setDuration(120L).start()).start();
        int left = MAX_FAILS - fails;
        hint.setText(left > 0 ? "رمز خاطئ، تبقّى " + left + " محاولات" : "رمز خاطئ");
        // Kind 0 clears the slots once the error has been seen.
        lockoutUi.postDelayed(new DelayedLockAction(this, 0), 450L);
        if (fails >= MAX_FAILS) resumeLockout();
    }

    /** Time left of the stored lockout, or 0. */
    long lockoutLeft() {
        long until = getSharedPreferences("AppLock", Context.MODE_PRIVATE).getLong("pin_lock_until", 0L);
        long left = until - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    /** Shows the countdown instead of the slots while a lockout runs; false when there is none. */
    public boolean resumeLockout() {
        long left = lockoutLeft();
        if (left <= 0) {
            ring.setVisibility(View.GONE);
            slotsRow.setVisibility(View.VISIBLE);
            return false;
        }
        entered.setLength(0);
        slotsRow.setVisibility(View.GONE);
        ring.setVisibility(View.VISIBLE);
        ring.setText("حاول بعد " + ((left + 999) / 1000) + " ثانية");
        // Kind 1 ticks the countdown again in a second.
        lockoutUi.removeCallbacksAndMessages(null);
        lockoutUi.postDelayed(new DelayedLockAction(this, 1), 1000L);
        return true;
    }

    /** Kind 0 of DelayedLockAction: empties the slots after a wrong PIN. */
    public void clearEntry() {
        entered.setLength(0);
        renderSlots(SlotState.IDLE);
    }

    /**
     * Kotlin-style default call: bit 2 of mask means the highlight argument was left out, so the
     * last entered slot is highlighted.
     */
    public static void renderSlots(LockActivity a, SlotState state, int highlight, int mask) {
        if ((mask & 2) != 0) highlight = a.entered.length() - 1;
        a.paintSlots(state, highlight);
    }

    void renderSlots(SlotState state) {
        renderSlots(this, state, 0, 2);
    }

    private void paintSlots(SlotState state, int highlight) {
        float d = getResources().getDisplayMetrics().density;
        int accent = ActivityLocaleHelper.getAccentColor(this);
        int color = state == SlotState.ERROR ? 0xFFE5484D : state == SlotState.OK ? 0xFF2EAD6B : accent;
        for (int i = 0; i < slotsRow.getChildCount(); i++) {
            boolean filled = i < entered.length();
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.OVAL);
            g.setStroke((int) (2 * d), state == SlotState.IDLE ? getColor(R.color.ink_muted) : color);
            g.setColor(filled ? color : 0);
            View slot = slotsRow.getChildAt(i);
            slot.setBackground(g);
            float s = filled && i == highlight && state == SlotState.IDLE ? 1.15f : 1f;
            slot.setScaleX(s);
            slot.setScaleY(s);
        }
    }

    boolean canUseBiometric() {
        return AppLockPrefs.INSTANCE.isBiometricEnabled(this)
                && BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    void showBiometric() {
        if (!canUseBiometric() || lockoutLeft() > 0) return;
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("فتح التطبيق")
                .setSubtitle("استخدم بصمتك لفتح القفل")
                .setNegativeButtonText("استخدام الرمز")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new LockUnlockHandler(this)).authenticate(info);
    }

    /** Forgot PIN: after the device's own screen lock confirms the owner, the account signs out. */
    private void confirmForgot() {
        new AlertDialog.Builder(this)
                .setTitle("نسيت الرمز؟")
                .setMessage("سيُلغى قفل التطبيق ويُسجَّل خروجك، ثم تدخل بكلمة مرورك من جديد.")
                .setPositiveButton("تسجيل الخروج", (dlg, w) -> verifyOwnerThenLogout())
                .setNegativeButton("إلغاء", null)
                .show();
    }

    private void verifyOwnerThenLogout() {
        int both = BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && BiometricManager.from(this).canAuthenticate(both) == BiometricManager.BIOMETRIC_SUCCESS) {
            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("تأكيد الهوية")
                    .setAllowedAuthenticators(both)
                    .build();
            new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new LockScreenCallback(this)).authenticate(info);
            return;
        }
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        Intent confirm = km != null && km.isKeyguardSecure()
                ? km.createConfirmDeviceCredentialIntent("تأكيد الهوية", null) : null;
        if (confirm != null) {
            credentialLauncher.launch(confirm);
        } else {
            // A device without a screen lock has nothing to confirm with; signing out still needs
            // the account password afterwards.
            logoutToMain();
        }
    }

    /** Drops the PIN and the session, then opens the sign-in screen on a fresh task. */
    public void logoutToMain() {
        lockoutUi.removeCallbacksAndMessages(null);
        AppLockPrefs.INSTANCE.clear(this);
        getSharedPreferences("AppLock", Context.MODE_PRIVATE).edit().remove("pin_fails").remove("pin_lock_until").apply();
        SessionHandler.logout(this);
        ResalatyApp.setInBackground(false);
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /** Kind 2 of DelayedLockAction and the no-PIN case: the app is open again. */
    public void unlocked() {
        lockoutUi.removeCallbacksAndMessages(null);
        ResalatyApp.setInBackground(false);
        finish();
        overridePendingTransition(0, 0);
    }

    /** Pads the content below the status bar and above the navigation bar. */
    public static void applyInsets(LockActivity a, View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }

    @Override
    protected void onDestroy() {
        lockoutUi.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
