/*
 * Processes the server's answer to a login attempt made from MainActivity. After the login button
 * leaves its loading state, the body's state picks one of four paths. The server can demand a new
 * password. A pending support request opens SupportPendingActivity. A successful login saves the
 * session, account card and push token, then opens the home screen. Any other state shows an error
 * on the phone or password field. Network and HTTP failures end as an error under the password
 * field.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.LoginResult;
import unnamed.LoginPayload;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SecureTokenStore;
import kotlin.text.StringsKt;
import unnamed.TeamInfo;
import unnamed.TeamSession;

/** Login response callback: stores the session on success, otherwise shows the error on the form. */
public final class LoginResponseHandler implements Callback {
    private final MainActivity activity;
    private final SharedPreferences prefs;
    private final String password;
    private final MaterialButton btnLogin;
    private final String phone;
    private final String deviceId;
    /**
     * These views and the keyboard manager are used only to send the form back to the phone step
     * when the phone is unknown.
     */
    private final View stepPass;
    private final View stepIdent;
    private final TextView tvGreeting;
    private final TextView tvStepHint;
    private final View boxNotFound;
    private final View btnSupportLogin;
    private final InputMethodManager imm;

    public LoginResponseHandler(MainActivity activity, MaterialButton btnLogin, SharedPreferences prefs,
                                String password, String phone, String deviceId,
                                View stepPass, View stepIdent, TextView tvGreeting, TextView tvStepHint, View boxNotFound,
                                View btnSupportLogin, InputMethodManager imm) {
        this.activity = activity;
        this.btnLogin = btnLogin;
        this.prefs = prefs;
        this.password = password;
        this.phone = phone;
        this.deviceId = deviceId;
        this.stepPass = stepPass;
        this.stepIdent = stepIdent;
        this.tvGreeting = tvGreeting;
        this.tvStepHint = tvStepHint;
        this.boxNotFound = boxNotFound;
        this.btnSupportLogin = btnSupportLogin;
        this.imm = imm;
    }

    @Override public void onFailure(Call call, Throwable t) {
        // A reply can arrive after the screen has begun closing; returning here keeps the callback
        // from touching views of a finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setButtonLoading(btnLogin, false, "دخول");
        MainActivity.getTilPass(activity).setError("لا اتصال — تحقّق من الشبكة ثمّ أعد المحاولة");
    }

    @Override public void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setButtonLoading(btnLogin, false, "دخول");
        okhttp3.Response status = response.raw();
        LoginResult body = (LoginResult) response.body();
        // An HTTP error or an empty body skips the state checks. For example, a 401 reads as a
        // wrong password, while a 500 or a 200 without a body reads as a server problem.
        if (!status.isSuccessful() || body == null) {
            int sc = status.code();
            // A 4xx answer means wrong credentials, anything else is a server problem
            MainActivity.getTilPass(activity).setError((sc >= 400 && sc < 500) ? "كلمة المرور غير صحيحة" : "تعذّر الوصول إلى الخادم، حاول لاحقاً");
            activity.shakeView(MainActivity.getTilPass(activity));
            return;
        }
        String state = body.getState();
        // Here the server's own text is shown under the password field, and the user stays on the
        // form.
        if ("require_new_password".equals(state)) {
            MainActivity.getTilPass(activity).setError(body.getErrorMessage());
            activity.shakeView(MainActivity.getTilPass(activity));
        } else if ("support_pending".equals(state)) {
            // The session token is stored although login is not complete. The request id, code and
            // device id are saved so they outlive this screen, and a missing code is saved as an
            // empty string.
            SecureTokenStore.INSTANCE.setToken(body.getSessionToken());
            activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                    .putInt("SUP_PENDING_REQ", body.getSupRequestId())
                    .putString("SUP_PENDING_CODE", body.getSupCode() != null ? body.getSupCode() : "")
                    .putString("DEVICE_ID", deviceId)
                    .apply();
            // The same values also travel as extras, together with the seconds left and a label,
            // and this screen is finished so it leaves the back stack.
            activity.startActivity(new Intent(activity, SupportPendingActivity.class)
                    .putExtra("sup_req", body.getSupRequestId())
                    .putExtra("sup_code", body.getSupCode() != null ? body.getSupCode() : "")
                    .putExtra("sup_device", deviceId)
                    .putExtra("sup_left", body.getSupLeftSecs())
                    .putExtra("sup_label", body.getSupLabel() != null ? body.getSupLabel() : ""));
            activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
            activity.finish();
        } else if ("success".equals(state)) {
            // All profile fields go into one editor and are applied together; missing user data
            // becomes 0, null or an empty string depending on the field.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isLoggedIn", true);
            editor.putLong("PRIVACY_ACCEPTED_AT", System.currentTimeMillis());
            editor.putString("PRIVACY_VERSION", "2026-09-30");
            editor.putInt("USER_ID", body.getUser() != null ? body.getUser().getId() : 0);
            editor.putInt("SESSION_USER_ID", body.getUser() != null ? body.getUser().getId() : 0);
            editor.putString("USER_NAME", body.getUser() != null ? body.getUser().getName() : null);
            editor.putString("USER_ROLE", body.getRole());
            editor.putString("USER_IMAGE", body.getUser() != null ? body.getUser().getImage() : null);
            editor.putString("USER_GENDER", body.getUser() != null && body.getUser().getGender() != null ? body.getUser().getGender() : "");
            editor.putString("APP_ICON_EVENT", body.getAppIconEvent() != null ? body.getAppIconEvent() : "");
            // The phone returned by the server replaces the typed one unless it is null or blank,
            // so a blank reply keeps what the user entered.
            String userPhone = phone;
            String bodyPhone = body.getPhone();
            if (bodyPhone != null) {
                String normalizedPhone = StringsKt.isBlank(bodyPhone) ? null : bodyPhone;
                if (normalizedPhone != null) {
                    userPhone = normalizedPhone;
                }
            }
            editor.putString("USER_PHONE", userPhone);
            editor.putString("DEVICE_ID", deviceId);
            // Child lists are stored as JSON text. A null list is serialized as an empty list, and
            // if Gson throws, the initial "[]" is kept, so the key is always written.
            String childrenJson = "[]";
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                List children = body.getParentChildren();
                if (children == null) {
                    children = CollectionsKt.emptyList();
                }
                childrenJson = gson.toJson(children);
            } catch (Exception ignored) {
            }
            editor.putString("PARENT_CHILDREN", childrenJson);
            String altChildrenJson = "[]";
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                List children = body.getAltParentChildren();
                if (children == null) {
                    children = CollectionsKt.emptyList();
                }
                altChildrenJson = gson.toJson(children);
            } catch (Exception ignored) {
            }
            editor.putString("ALT_PARENT_CHILDREN", altChildrenJson);
            // Teacher fields are written only for the teacher role; other roles remove TEACHER_ID
            // so no value from an earlier teacher login remains.
            if ("teacher".equals(body.getRole())) {
                editor.putInt("TEACHER_ID", body.getUser() != null ? body.getUser().getId() : 0);
                editor.putString("TEACHER_NAME", body.getUser() != null ? body.getUser().getName() : null);
                editor.putString("TEACHER_IMAGE", body.getUser() != null ? body.getUser().getImage() : null);
                editor.putString("TEACHER_GENDER", body.getUser() != null && body.getUser().getGender() != null ? body.getUser().getGender() : "");
            } else {
                editor.remove("TEACHER_ID");
            }
            editor.apply();
            TeamSession.INSTANCE.saveTeam(activity, body.getTeam());
            SecureTokenStore.INSTANCE.setToken(body.getSessionToken());
            ChangePasswordHelper.INSTANCE.setMustChangePassword(activity, body.isMustChangePassword());
            // The typed password is handed over only when a change is required, and null is passed
            // otherwise.
            ChangePasswordHelper.setLoginPassword(body.isMustChangePassword() ? password : null);

            // Only a team with a real id makes this a team account
            TeamInfo team = body.getTeam();
            // For example, a team with manager id 0 is dropped here, so the account is labelled by
            // its role instead.
            if (team != null && team.getManagerId() <= 0) {
                team = null;
            }
            // The label prefers the team, then the role; an unlisted or null role falls through to
            // the student label.
            String label;
            if (team != null) {
                String teamName = team.getName();
                label = StringsKt.trim("مدير فريق ".concat(teamName == null ? "" : teamName)).toString();
            } else if ("teacher".equals(body.getRole())) {
                label = "حساب مدرّس";
            } else if ("parent".equals(body.getRole())) {
                label = "حساب وليّ أمر";
            } else if ("family".equals(body.getRole())) {
                label = "حساب أهل";
            } else {
                label = "حساب طالب";
            }
            // The saved-account card records the typed phone, not the server's one. Name and image
            // come from the team manager when a team remains, otherwise from the user.
            SharedPreferences.Editor accountEditor = activity.getSavedAccountPrefs().edit().putString("ident", phone);
            String name = team != null ? team.getManagerName() : null;
            if (name == null) {
                LoginPayload user = body.getUser();
                name = user != null ? user.getName() : "";
            }
            // With a team, a missing manager photo leaves the image empty rather than falling back
            // to the user's image.
            String image = "";
            if (team != null) {
                String teamImage = team.getManagerPhoto();
                if (teamImage != null) {
                    image = teamImage;
                }
            } else {
                LoginPayload user = body.getUser();
                if (user != null && user.getImage() != null) {
                    image = user.getImage();
                }
            }
            accountEditor.putString("name", name).putString("image", image).putString("label", label).apply();

            FcmService.Companion.fetchPushToken(activity);

            // Home opens first, and a notification target, if any, is started on top of it.
            activity.startActivity(activity.buildHomeIntent());

            // A null target or any exception here simply leaves the user on the home screen.
            try {
                android.content.Intent target = FcmService.Companion.buildOpenIntent(activity, activity.getNotificationExtras());
                if (target != null) {
                    target.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(target);
                }
            } catch (Exception ignored) {
            }
            activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
            activity.finish();
        } else {
            // An unknown phone sends the form back to the phone step and marks the phone field.
            // Any other error code marks the password field, with a fixed text when the server
            // gives no message.
            if ("unknown_phone".equals(body.getErrorCode())) {
                MainActivity.resetToPhoneStep(activity, stepPass, stepIdent, tvGreeting, tvStepHint, boxNotFound, btnSupportLogin, imm, true);
                MainActivity.getTilIdent(activity).setError(body.getErrorMessage());
                activity.shakeView(MainActivity.getTilIdent(activity));
            } else {
                MainActivity.getTilPass(activity).setError(body.getErrorMessage() != null ? body.getErrorMessage() : "كلمة المرور غير صحيحة");
                activity.shakeView(MainActivity.getTilPass(activity));
            }
        }
    }
}
