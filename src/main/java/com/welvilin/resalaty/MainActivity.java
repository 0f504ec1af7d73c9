package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.internal.Ref;
import unnamed.ActionDispatcher;
import unnamed.ActionDispatcher2;
import unnamed.DurationHolder;
import unnamed.IdentLookupCallback;
import unnamed.PhoneBulkTextWatcher;
import unnamed.SecureTokenStore;
import unnamed.SessionHandler;

/**
 * The sign-in screen. A device that is still signed in goes straight on to its role's home. Otherwise
 * the identifier step looks the account up (login_lookup), and the password step signs in (login)
 * once the privacy consent is ticked, or asks for a forgotten password's reset (forgot_password);
 * IdentLookupCallback, LoginResponseHandler and RequestResultCallback handle the replies. The last
 * account signed in on this device opens at its password step.
 */
public final class MainActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    /** Set by createSignedOutIntent: the session is cleared instead of resumed. */
    private static final String EXTRA_SIGNED_OUT = "signed_out";
    /** The home screen of the signed-in role is not in this build; its class name. */
    private static final String EXTRA_HOME_MISSING = "home_missing";

    private static final String SCREEN_PACKAGE = "com.welvilin.resalaty.";

    private TextInputLayout tilIdent;
    private TextInputLayout tilPass;
    private MaterialButton btnLogin;
    private String loginIdent = "";
    private String lookupRole = "";
    private String lookupLabel = "";

    public static final class Companion {
        private Companion() {
        }

        /** The sign-in screen in a new task, with the session cleared. */
        public Intent createSignedOutIntent(Context context) {
            return new Intent(context, MainActivity.class)
                    .putExtra(EXTRA_SIGNED_OUT, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    public static Intent createSignedOutIntent(Context context) {
        return Companion.createSignedOutIntent(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ActivityLocaleHelper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActivityLocaleHelper.applyAfterCreate(this);
        String missingHome = getIntent().getStringExtra(EXTRA_HOME_MISSING);
        if (getIntent().getBooleanExtra(EXTRA_SIGNED_OUT, false) || missingHome != null) {
            SessionHandler.logout(this);
        } else if (hasSession()) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_main);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View stepIdent = findViewById(R.id.stepIdent);
        View stepPass = findViewById(R.id.stepPass);
        TextView tvGreeting = findViewById(R.id.tvLoginGreeting);
        TextView tvStepHint = findViewById(R.id.tvLoginStepHint);
        TextView tvChipName = findViewById(R.id.tvChipName);
        TextView tvChipSub = findViewById(R.id.tvChipSub);
        TextView tvChipLetter = findViewById(R.id.tvChipLetter);
        TextView btnChange = findViewById(R.id.btnChangeAccount);
        ImageView ivChipPhoto = findViewById(R.id.ivChipPhoto);
        View boxNotFound = findViewById(R.id.boxNotFound);
        View btnSupportLogin = findViewById(R.id.btnSupportLogin);
        MaterialButton btnContinue = findViewById(R.id.btnContinue);
        tilIdent = findViewById(R.id.tilIdent);
        tilPass = findViewById(R.id.tilPass);
        btnLogin = findViewById(R.id.btnLogin);
        EditText etIdent = tilIdent.getEditText();
        EditText etPass = tilPass.getEditText();

        // A paste or autofill of the identifier, followed within seconds by one of the password,
        // signs in without a tap (PhoneBulkTextWatcher).
        DurationHolder phoneBulkAt = new DurationHolder();
        etIdent.addTextChangedListener(new PhoneTextWatcher(new Ref.BooleanRef(), this, boxNotFound, btnSupportLogin));
        etIdent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before == 0 && count >= 4) phoneBulkAt.value = SystemClock.uptimeMillis();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPass.addTextChangedListener(new PhoneBulkTextWatcher(phoneBulkAt, this));
        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilPass.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etIdent.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_NEXT
                && (!btnContinue.isEnabled() || btnContinue.performClick()));
        etPass.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_DONE
                && (!btnLogin.isEnabled() || btnLogin.performClick()));

        btnContinue.setOnClickListener(v -> {
            String ident = normalizeIdentifier(etIdent.getText().toString());
            if (ident.isEmpty()) {
                tilIdent.setError("أدخل رقم هاتفك أو رمز الدخول");
                highlightField(tilIdent);
                return;
            }
            imm.hideSoftInputFromWindow(etIdent.getWindowToken(), 0);
            setButtonLoading(btnContinue, true, "متابعة");
            ApiClient.getApiService().loginLookup("login_lookup", ident, deviceId())
                    .enqueue(new IdentLookupCallback(this, btnContinue, ident, stepIdent, stepPass, tvGreeting,
                            tvStepHint, tvChipName, tvChipSub, tvChipLetter, btnChange, ivChipPhoto, boxNotFound,
                            btnSupportLogin, imm));
        });
        // Support staff sign in with their own number; the site then approves the device.
        btnSupportLogin.setOnClickListener(v -> {
            String ident = normalizeIdentifier(etIdent.getText().toString());
            if (ident.isEmpty()) {
                highlightField(tilIdent);
                return;
            }
            loginIdent = ident;
            lookupRole = "support";
            lookupLabel = "الدعم التقني";
            showPasswordStep(stepIdent, this, stepPass, tvGreeting, tvStepHint, tvChipName, tvChipSub, tvChipLetter,
                    btnChange, ivChipPhoto, boxNotFound, btnSupportLogin, imm, "دخول الدعم التقني 🛠",
                    lookupLabel + " · \u2066" + formatIdent(ident) + "\u2069", null, false);
        });
        // Signing in is offered once the privacy policy, a tap away, is accepted.
        MaterialCheckBox cbPrivacy = findViewById(R.id.cbPrivacy);
        cbPrivacy.setOnClickListener(v -> new ActionDispatcher(cbPrivacy, 17, this).invoke());
        onCheckBoxClicked(cbPrivacy, this);
        findViewById(R.id.tvPrivacyConsent).setOnClickListener(v -> openScreen(new Intent(this, PrivacyPolicyActivity.class)));
        findViewById(R.id.btnForgotPassword).setOnClickListener(v -> showForgotPassword());
        findViewById(R.id.btnNfRetry).setOnClickListener(v -> clearPhoneInput(this, boxNotFound, btnSupportLogin, imm));
        btnChange.setOnClickListener(v -> resetToPhoneStep(this, stepPass, stepIdent, tvGreeting, tvStepHint,
                boxNotFound, btnSupportLogin, imm, true));
        btnLogin.setOnClickListener(v -> {
            String password = etPass.getText().toString();
            if (password.isEmpty()) {
                tilPass.setError("أدخل كلمة المرور");
                shakeView(tilPass);
                return;
            }
            imm.hideSoftInputFromWindow(etPass.getWindowToken(), 0);
            setButtonLoading(btnLogin, true, "دخول");
            String deviceId = deviceId();
            String model = Build.MANUFACTURER + " " + Build.MODEL + " · Android " + Build.VERSION.RELEASE;
            ApiClient.getApiService().login("login", loginIdent, password, deviceId, model, "1.5.2")
                    .enqueue(new LoginResponseHandler(this, btnLogin, getSharedPreferences("AppSession", MODE_PRIVATE),
                            password, loginIdent, deviceId, stepPass, stepIdent, tvGreeting, tvStepHint, boxNotFound,
                            btnSupportLogin, imm));
        });

        // The account last signed in here opens at its password step.
        SharedPreferences saved = getSavedAccountPrefs();
        String savedIdent = saved.getString("ident", "");
        if (savedIdent != null && !savedIdent.isEmpty()) {
            etIdent.setText(savedIdent);
            loginIdent = normalizeIdentifier(savedIdent);
            lookupLabel = saved.getString("label", "");
            String name = saved.getString("name", "");
            showPasswordStep(stepIdent, this, stepPass, tvGreeting, tvStepHint, tvChipName, tvChipSub, tvChipLetter,
                    btnChange, ivChipPhoto, boxNotFound, btnSupportLogin, imm,
                    name == null || name.isEmpty() ? "أهلاً بعودتك 👋" : "أهلاً " + name + " 👋",
                    lookupLabel + " · \u2066" + formatIdent(loginIdent) + "\u2069", saved.getString("image", ""), true);
        }

        if (missingHome != null) {
            AppToast.show(this, "واجهة هذا الحساب غير متوفّرة في هذه النسخة بعد", AppToast.Kind.ERROR, true);
        }
        // An optional update is offered here; a forced one was already handled by the splash.
        ApiClient.getApiService().checkVersion("check_version", "android", 19, "1.5.2")
                .enqueue(new UpdateCheckCallback(getApplicationContext(), this));
    }

    /**
     * A forgotten password: the number (the one being signed in with, to start) goes to the
     * institute as a reset request (ActionDispatcher2 kind 19, answered by RequestResultCallback).
     */
    private void showForgotPassword() {
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.sheet_forgot_password);
        EditText phone = sheet.findViewById(R.id.etForgotPhone);
        phone.setText(loginIdent);
        sheet.findViewById(R.id.btnForgotSend).setOnClickListener(v -> {
            String ident = normalizeIdentifier(phone.getText().toString());
            if (ident.isEmpty()) {
                phone.setError("أدخل رقم هاتفك");
                return;
            }
            sheet.dismiss();
            new ActionDispatcher2(19, this).invoke(ident);
        });
        sheet.findViewById(R.id.btnForgotCancel).setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    // ── session ─────────────────────────────────────────────────────────────

    /** A token with a completed sign-in, or a support sign-in still waiting for the site. */
    private boolean hasSession() {
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        return SecureTokenStore.getToken() != null
                && (prefs.getBoolean("isLoggedIn", false) || prefs.getInt("SUP_PENDING_REQ", 0) > 0);
    }

    /** Home first, then the screen a tapped notification asks for on top of it. */
    private void openHome() {
        startActivity(buildHomeIntent());
        try {
            Intent target = FcmService.Companion.buildOpenIntent(this, getNotificationExtras());
            if (target != null) {
                target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(target);
            }
        } catch (Exception ignored) {
        }
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The home of the signed-in role: the support approval screen while a support sign-in waits.
     * A home that is not in this build brings the user back here, signed out, with a notice.
     */
    public Intent buildHomeIntent() {
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        int pendingRequest = prefs.getInt("SUP_PENDING_REQ", 0);
        if (pendingRequest > 0) {
            return new Intent(this, SupportPendingActivity.class)
                    .putExtra(SupportPendingActivity.EXTRA_REQ, pendingRequest)
                    .putExtra(SupportPendingActivity.EXTRA_CODE, prefs.getString("SUP_PENDING_CODE", ""))
                    .putExtra(SupportPendingActivity.EXTRA_DEVICE, prefs.getString("DEVICE_ID", ""));
        }
        String role = prefs.getString("USER_ROLE", "");
        Intent home;
        if ("teacher".equals(role)) {
            home = new Intent().setClassName(this, SCREEN_PACKAGE + "TeacherHomeShellActivity");
        } else if ("support".equals(role)) {
            home = new Intent().setClassName(this, SCREEN_PACKAGE + "SupportHomeActivity");
        } else if ("parent".equals(role)) {
            home = new Intent().setClassName(this, SCREEN_PACKAGE + "ParentHomeShellActivity");
        } else if ("family".equals(role)) {
            home = new Intent().setClassName(this, SCREEN_PACKAGE + "PersonalContactsActivity");
        } else {
            home = new Intent().setClassName(this, SCREEN_PACKAGE + "HomeShellActivity");
        }
        if (!BaseActivity.isInBuild(this, home)) {
            return createSignedOutIntent(this).putExtra(EXTRA_HOME_MISSING, home.getComponent().getClassName());
        }
        return home;
    }

    /** The extras this screen was opened with (a tapped notification's data), as strings. */
    public Map<String, String> getNotificationExtras() {
        Map<String, String> extras = new LinkedHashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return extras;
        for (String key : bundle.keySet()) {
            if (EXTRA_SIGNED_OUT.equals(key) || EXTRA_HOME_MISSING.equals(key)) continue;
            Object value = bundle.get(key);
            extras.put(key, value != null ? value.toString() : null);
        }
        return extras;
    }

    /** The account last signed in on this device: ident, name, image and label. */
    public SharedPreferences getSavedAccountPrefs() {
        return getSharedPreferences("SavedAccount", MODE_PRIVATE);
    }

    /** A stable id of this install, sent with every sign-in and bound to its token. */
    private String deviceId() {
        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        String id = prefs.getString("DEVICE_ID", "");
        if (id != null && !id.isEmpty()) return id;
        id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) id = UUID.randomUUID().toString();
        prefs.edit().putString("DEVICE_ID", id).apply();
        return id;
    }

    // ── form ────────────────────────────────────────────────────────────────

    public void setButtonLoading(MaterialButton button, boolean loading, String text) {
        button.setEnabled(!loading);
        button.setText(loading ? "لحظة…" : text);
    }

    public void shakeView(View view) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 14f, -14f, 9f, -9f, 4f, -4f, 0f)
                .setDuration(360L)
                .start();
    }

    /** Puts the cursor in the field and shakes it. */
    public void highlightField(TextInputLayout field) {
        EditText editText = field.getEditText();
        if (editText != null) editText.requestFocus();
        shakeView(field);
    }

    /**
     * Arabic-Indic and Persian digits become ASCII; spaces, dashes and direction marks are
     * dropped. "٠٧٩٠ ٠٠٠ ٠٠١" gives "0790000001".
     */
    public static String normalizeIdentifier(String raw) {
        StringBuilder out = new StringBuilder(raw.length());
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            int arabic = "٠١٢٣٤٥٦٧٨٩".indexOf(c);
            int persian = "۰۱۲۳۴۵۶۷۸۹".indexOf(c);
            if (arabic >= 0) {
                out.append((char) ('0' + arabic));
            } else if (persian >= 0) {
                out.append((char) ('0' + persian));
            } else if (!Character.isWhitespace(c) && c != '-' && Character.getType(c) != Character.FORMAT) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** A local mobile number (ten digits from 0) or a six-digit login code. */
    public static boolean isValidIdentifier(String ident) {
        return ident.matches("0\\d{9}") || ident.matches("\\d{6}");
    }

    /** Groups a local number 4-3-3: "0790000001" gives "0790 000 001". */
    public static String formatPhoneNumber(String digits) {
        if (digits.length() <= 4) return digits;
        if (digits.length() <= 7) return digits.substring(0, 4) + " " + digits.substring(4);
        return digits.substring(0, 4) + " " + digits.substring(4, 7) + " " + digits.substring(7);
    }

    /** An identifier for display: local numbers grouped, anything else as it is. */
    public static String formatIdent(String ident) {
        return ident.matches("0\\d{7,9}") ? formatPhoneNumber(ident) : ident;
    }

    /** The not-found notice and the support sign-in button show and hide together. */
    public static void setNotFoundVisible(View boxNotFound, View btnSupportLogin, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        boxNotFound.setVisibility(visibility);
        btnSupportLogin.setVisibility(visibility);
    }

    public static void setStepVisibility(View boxNotFound, View btnSupportLogin, boolean visible) {
        setNotFoundVisible(boxNotFound, btnSupportLogin, visible);
    }

    /**
     * A sign-in request still waiting: the banner says the connection is slow and the action button
     * comes up beside it. Nothing changes once the screen is closing.
     */
    public static void showSlowConnectionHint(MainActivity activity, TextView banner, TextView actionButton) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        banner.setText("الاتصال بطيء، جارٍ المحاولة…");
        banner.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
    }

    /** Empties the identifier after a not-found answer and opens the keyboard on it. */
    public static void clearPhoneInput(MainActivity activity, View boxNotFound, View btnSupportLogin,
                                       InputMethodManager imm) {
        EditText editText = activity.tilIdent.getEditText();
        editText.setText("");
        activity.tilIdent.setError(null);
        setNotFoundVisible(boxNotFound, btnSupportLogin, false);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Swaps the identifier step for the password step. The chip shows the greeting over the
     * account's label and number, with the photo when there is one (else the label's first letter);
     * instant skips the fade.
     */
    public static void showPasswordStep(View stepIdent, MainActivity activity, View stepPass, TextView tvGreeting,
                                        TextView tvStepHint, TextView tvChipName, TextView tvChipSub,
                                        TextView tvChipLetter, TextView btnChange, ImageView ivChipPhoto,
                                        View boxNotFound, View btnSupportLogin, InputMethodManager imm,
                                        String greeting, String sub, String photoUrl, boolean instant) {
        setNotFoundVisible(boxNotFound, btnSupportLogin, false);
        tvGreeting.setText("كلمة المرور");
        tvStepHint.setText("support".equals(activity.lookupRole)
                ? "بعد كلمة المرور ينتظر الدخول موافقة الموقع على هذا الجهاز"
                : "أدخل كلمة المرور لتكمل إلى حسابك");
        tvChipName.setText(greeting);
        tvChipSub.setText(sub);
        String label = activity.lookupLabel.trim();
        tvChipLetter.setText(label.isEmpty() ? "؟" : label.substring(0, 1));
        boolean hasPhoto = photoUrl != null && !photoUrl.trim().isEmpty();
        ivChipPhoto.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        tvChipLetter.setVisibility(hasPhoto ? View.GONE : View.VISIBLE);
        if (hasPhoto) AvatarLoader.showAvatar(activity, photoUrl, ivChipPhoto);
        btnChange.setVisibility(View.VISIBLE);
        EditText etPass = activity.tilPass.getEditText();
        etPass.setText("");
        activity.tilPass.setError(null);
        stepIdent.setVisibility(View.GONE);
        stepPass.setVisibility(View.VISIBLE);
        if (!instant) {
            stepPass.setAlpha(0f);
            stepPass.animate().alpha(1f).setDuration(220L).start();
            etPass.requestFocus();
            etPass.post(() -> imm.showSoftInput(etPass, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    /**
     * Back to the identifier step, keeping the typed identifier; focus puts the keyboard on it.
     */
    public static void resetToPhoneStep(MainActivity activity, View stepPass, View stepIdent, TextView tvGreeting,
                                        TextView tvStepHint, View boxNotFound, View btnSupportLogin,
                                        InputMethodManager imm, boolean focus) {
        activity.lookupRole = "";
        activity.lookupLabel = "";
        activity.tilPass.getEditText().setText("");
        activity.tilPass.setError(null);
        setNotFoundVisible(boxNotFound, btnSupportLogin, false);
        tvGreeting.setText("أهلاً بك في رسالتي 👋");
        tvStepHint.setText("أدخل رقم هاتفك أو رمز الدخول للمتابعة");
        stepPass.setVisibility(View.GONE);
        stepIdent.setVisibility(View.VISIBLE);
        if (focus) {
            EditText editText = activity.tilIdent.getEditText();
            editText.requestFocus();
            editText.post(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT));
        }
    }

    /** The privacy-consent box (cbPrivacy) changed: signing in is offered only while it is checked. */
    public static void onCheckBoxClicked(MaterialCheckBox box, MainActivity activity) {
        if (activity.btnLogin != null) activity.btnLogin.setEnabled(box.isChecked());
    }

    // ── accessors for the callbacks ─────────────────────────────────────────

    public static TextInputLayout getTilIdent(MainActivity activity) {
        return activity.tilIdent;
    }

    public static TextInputLayout getTilPass(MainActivity activity) {
        return activity.tilPass;
    }

    public static MaterialButton getBtnLogin(MainActivity activity) {
        return activity.btnLogin;
    }

    public static MaterialButton access$getBtnLogin$p(MainActivity activity) {
        return activity.btnLogin;
    }

    public static String getLoginIdent(MainActivity activity) {
        return activity.loginIdent;
    }

    public static void setLoginIdent(MainActivity activity, String ident) {
        activity.loginIdent = ident;
    }

    public static void setLookupRole(MainActivity activity, String role) {
        activity.lookupRole = role;
    }

    public static void setLookupLabel(MainActivity activity, String label) {
        activity.lookupLabel = label;
    }
}
