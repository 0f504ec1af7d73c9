/*
 * Handles the result of an identifier lookup request for MainActivity's sign-in screen. Both
 * callbacks first stop the continue button's loading state. onFailure shows a network error on the
 * activity's ident field. onResponse branches on the returned status. On "found" it stores the
 * ident, role and label on the activity, builds a greeting, and moves to the password step. On
 * "not_found" it shows the error, reveals the not-found box and the support button, and highlights
 * the field. Any other status shows the server message or a fallback. The views held by the
 * constructor are only passed on to MainActivity's static step helpers.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.welvilin.resalaty.MainActivity;
import kotlin.text.StringsKt;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class IdentLookupCallback implements Callback {

    /**
     * These views are held only so they can be handed to showPasswordStep and setStepVisibility
     * once the response arrives.
     */
    final MaterialButton btnContinue;
    final View stepIdent;
    final View stepPass;
    final TextView tvGreeting;
    final TextView tvStepHint;
    final TextView tvChipName;
    final TextView tvChipSub;
    final TextView tvChipLetter;
    final TextView btnChange;
    final ImageView ivChipPhoto;
    final View boxNotFound;
    final View btnSupportLogin;
    final InputMethodManager imm;
    final MainActivity activity;

    /**
     * The identifier that was looked up; once it is found, it is stored on the activity and
     * formatted into the chip subtitle.
     */
    final String ident;

    public IdentLookupCallback(MainActivity activity, MaterialButton btnContinue, String ident, View stepIdent, View stepPass, TextView tvGreeting, TextView tvStepHint, TextView tvChipName, TextView tvChipSub, TextView tvChipLetter, TextView btnChange, ImageView ivChipPhoto, View boxNotFound, View btnSupportLogin, InputMethodManager imm) {
        this.activity = activity;
        this.btnContinue = btnContinue;
        this.ident = ident;
        this.stepIdent = stepIdent;
        this.stepPass = stepPass;
        this.tvGreeting = tvGreeting;
        this.tvStepHint = tvStepHint;
        this.tvChipName = tvChipName;
        this.tvChipSub = tvChipSub;
        this.tvChipLetter = tvChipLetter;
        this.btnChange = btnChange;
        this.ivChipPhoto = ivChipPhoto;
        this.boxNotFound = boxNotFound;
        this.btnSupportLogin = btnSupportLogin;
        this.imm = imm;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        MainActivity mainActivity = this.activity;
        // The response can arrive after the activity has started finishing; in that case no view
        // or field is touched.
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        MainActivity mainActivity2 = this.activity;
        MaterialButton btnContinue = this.btnContinue;
        // Stops the button's loading state and restores its label before any outcome is shown.
        mainActivity2.setButtonLoading(btnContinue, false, "متابعة");
        TextInputLayout util = MainActivity.getTilIdent(this.activity);
        // Kotlin lateinit check: an unset tilIdent raises UninitializedPropertyAccessException,
        // and the throw null after it is never reached.
        if (util == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
            throw null;
        }
        util.setError("لا اتصال — تحقّق من الشبكة ثمّ أعد المحاولة");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        MainActivity mainActivity = this.activity;
        if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
            return;
        }
        MainActivity mainActivity2 = this.activity;
        MaterialButton btnContinue = this.btnContinue;
        mainActivity2.setButtonLoading(btnContinue, false, "متابعة");
        // Retrofit's body() is null for a non-2xx response or an empty body. That gives a null
        // status, which falls through to the generic error branch at the end.
        LookupResult lookupResult = (LookupResult) response.body();
        String f = lookupResult != null ? lookupResult.getStatus() : null;
        // areEqual is null-safe, so a null status simply fails both this comparison and the
        // "not_found" one.
        if (Intrinsics.areEqual(f, "found")) {
            MainActivity.setLoginIdent(this.activity, this.ident);
            MainActivity mainActivity3 = this.activity;
            String role = lookupResult.getRole();
            // A null role or label is stored as an empty string.
            MainActivity.setLookupRole(mainActivity3, role == null ? "" : role);
            MainActivity mainActivity4 = this.activity;
            String lookupLabel = lookupResult.getLabel();
            MainActivity.setLookupLabel(mainActivity4, lookupLabel == null ? "" : lookupLabel);
            String d2 = lookupResult.getRole();
            String greeting;
            // Parents get a greeting that ends with the parent name, trimmed so that an empty name
            // leaves no trailing space. Everyone else gets the name followed by an emoji; an empty
            // name gives "أهلاً  👋" with two spaces, which replace collapses to one.
            if (Intrinsics.areEqual(d2, "parent")) {
                String parentName = lookupResult.getParentName();
                greeting = StringsKt.trim((CharSequence) "أهلاً · وليّ أمر ".concat(parentName == null ? "" : parentName)).toString();
            } else {
                String name = lookupResult.getName();
                greeting = StringsKt.replace("أهلاً " + (name == null ? "" : name) + " 👋", "  ", " ", false);
            }
            String label = lookupResult.getLabel();
            MainActivity.showPasswordStep(this.stepIdent, this.activity, this.stepPass, this.tvGreeting, this.tvStepHint, this.tvChipName, this.tvChipSub, this.tvChipLetter, this.btnChange, this.ivChipPhoto, this.boxNotFound, this.btnSupportLogin, this.imm, greeting, (label != null ? label : "") + " \u00b7 \u2066" + MainActivity.formatIdent(this.ident) + "\u2069", null, false);
            return;
        }
        // lookupResult cannot be null here, because a null body yields a null status, which cannot
        // equal "not_found".
        if (Intrinsics.areEqual(f, "not_found")) {
            TextInputLayout util = MainActivity.getTilIdent(this.activity);
            if (util == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                throw null;
            }
            String message = lookupResult.getMessage();
            util.setError(message == null ? "لم نجد حساباً بهذا الرقم" : message);
            // Reveals the not-found box and the support-login button next to the field error.
            MainActivity.setStepVisibility(this.boxNotFound, this.btnSupportLogin, true);
            MainActivity mainActivity5 = this.activity;
            TextInputLayout tilIdent = MainActivity.getTilIdent(mainActivity5);
            if (tilIdent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
                throw null;
            }
            mainActivity5.highlightField(tilIdent);
            return;
        }
        // Any other status, including a null body, lands here. A message from the server is shown
        // in preference to the fixed fallback text.
        TextInputLayout util2 = MainActivity.getTilIdent(this.activity);
        if (util2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
            throw null;
        }
        String message = lookupResult != null ? lookupResult.getMessage() : null;
        if (message == null) {
            message = "تعذّر التحقّق الآن، حاول لاحقاً";
        }
        util2.setError(message);
        MainActivity mainActivity6 = this.activity;
        TextInputLayout tilIdent2 = MainActivity.getTilIdent(mainActivity6);
        if (tilIdent2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tilIdent");
            throw null;
        }
        mainActivity6.highlightField(tilIdent2);
    }
}
