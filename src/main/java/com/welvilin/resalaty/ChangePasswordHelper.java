package com.welvilin.resalaty;

import android.content.Context;

/**
 * The password change that the server can require after a sign-in: the flag, kept in the session
 * prefs, and the password typed at sign-in, kept in memory only while a change is due.
 */
public final class ChangePasswordHelper {
    public static final ChangePasswordHelper INSTANCE = new ChangePasswordHelper();

    private static volatile String loginPassword;

    private ChangePasswordHelper() {
    }

    public static void setMustChangePassword(Context context, boolean mustChange) {
        context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putBoolean("MUST_CHANGE_PASSWORD", mustChange).apply();
    }

    public static void setLoginPassword(String password) {
        loginPassword = password;
    }

    /**
     * The change-password sheet: current password (skipped when the sign-in password is still
     * held), new password twice, an inline error line and a save button that sends change_password;
     * null on a closing screen.
     */
    public static android.app.Dialog showPasswordChangeDialog(android.app.Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return null;
        android.content.SharedPreferences prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        final String held = loginPassword;
        final boolean haveLoginPassword = held != null && !held.isEmpty();
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        android.widget.LinearLayout root = new android.widget.LinearLayout(activity);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        android.widget.TextView title = new android.widget.TextView(activity);
        title.setText("تغيير كلمة المرور");
        title.setTextSize(18f);
        root.addView(title);
        android.widget.EditText current = passwordField(activity, "كلمة المرور الحالية");
        kotlin.jvm.internal.Ref.ObjectRef<android.widget.EditText> currentRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
        if (!haveLoginPassword) {
            root.addView(current);
            currentRef.element = current;
        }
        android.widget.EditText fresh = passwordField(activity, "كلمة المرور الجديدة");
        android.widget.EditText confirm = passwordField(activity, "تأكيد كلمة المرور الجديدة");
        root.addView(fresh);
        root.addView(confirm);
        android.widget.TextView error = new android.widget.TextView(activity);
        error.setTextColor(0xFFD32F2F);
        error.setVisibility(android.view.View.GONE);
        root.addView(error);
        android.widget.ProgressBar progress = new android.widget.ProgressBar(activity);
        progress.setVisibility(android.view.View.GONE);
        root.addView(progress);
        android.widget.TextView save = new android.widget.TextView(activity);
        save.setText("حفظ");
        save.setGravity(android.view.Gravity.CENTER);
        save.setPadding(pad, pad / 2, pad, pad / 2);
        root.addView(save);
        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        dialog.setContentView(root);
        save.setOnClickListener(new unnamed.ExamEditorClickListener(save, currentRef, fresh, confirm, error, progress,
                prefs, activity, activity, dialog, haveLoginPassword));
        dialog.show();
        return dialog;
    }

    /**
     * The sheet's save (ExamEditorClickListener kind 0): the current password (the held sign-in
     * password when haveLoginPassword, else the field in currentRef) and the new one twice are
     * checked, then sent as change_password; PasswordChangeCallback handles the reply.
     */
    public static void submitPasswordChange(android.widget.TextView save, kotlin.jvm.internal.Ref.ObjectRef currentRef,
            android.widget.EditText fresh, android.widget.EditText confirm, android.widget.TextView error,
            android.widget.ProgressBar progress, android.content.SharedPreferences prefs, android.app.Activity activity,
            android.app.Activity context, com.google.android.material.bottomsheet.BottomSheetDialog dialog,
            boolean haveLoginPassword) {
        String held = loginPassword;
        android.widget.EditText current = (android.widget.EditText) currentRef.element;
        String cur = haveLoginPassword && held != null ? held : current != null ? current.getText().toString() : "";
        String pw = fresh.getText().toString();
        String msg = cur.isEmpty() || pw.isEmpty() ? "أدخل كلمة المرور"
                : !pw.equals(confirm.getText().toString()) ? "كلمتا المرور غير متطابقتين" : null;
        if (msg != null) {
            error.setText(msg);
            error.setVisibility(android.view.View.VISIBLE);
            return;
        }
        error.setVisibility(android.view.View.GONE);
        save.setEnabled(false);
        save.setAlpha(0.5f);
        progress.setVisibility(android.view.View.VISIBLE);
        String role = prefs.getString("USER_ROLE", "student");
        ApiClient.getApiService().changePassword("change_password", prefs.getInt("USER_ID", 0),
                role != null ? role : "student", prefs.getString("DEVICE_ID", ""), cur, pw, "")
                .enqueue(new PasswordChangeCallback(activity, save, progress, context, dialog, prefs, haveLoginPassword, error));
    }

    private static android.widget.EditText passwordField(Context context, String hint) {
        android.widget.EditText field = new android.widget.EditText(context);
        field.setHint(hint);
        field.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }
}
