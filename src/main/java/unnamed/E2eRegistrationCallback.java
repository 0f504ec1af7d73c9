/*
 * Retrofit callback for a registration request made from an E2eChatActivity. A body whose status
 * is success marks the device registered in private preferences and then runs the then
 * continuation. Any other outcome shows an error on the activity.
 */
package unnamed;

import android.content.Context;
import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/* ── E2E Registration callback ── */

public final class E2eRegistrationCallback<T> implements retrofit2.Callback<T> {

    final com.welvilin.resalaty.E2eChatActivity activity;
    final Function0 then;

    public E2eRegistrationCallback(com.welvilin.resalaty.E2eChatActivity activity, Function0 then) {
        super();
        this.activity = activity;
        this.then = then;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        // A network failure shows a fixed message and never runs then. Unlike onResponse, it does
        // not check whether the activity is finishing.
        this.activity.showError("\u0644\u0627 \u0627\u062a\u0635\u0627\u0644 \u2014 \u0627\u0644\u062a\u0634\u0641\u064a\u0631 \u064a\u064f\u0641\u0639\u064e\u0651\u0644 \u0639\u0646\u062f \u0639\u0648\u062f\u0629 \u0627\u0644\u0634\u0628\u0643\u0629");
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Object result = response.body();
        // Drops the response when the activity is finishing or destroyed, so neither preferences
        // nor the UI change.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) { return; }
        unnamed.ApiResponse tokenResponse = (unnamed.ApiResponse)result;
        // A null body yields a null status, which fails the success check and falls into the error
        // branch.
        String status = tokenResponse != null ? tokenResponse.getStatus() : null;
        if (Intrinsics.areEqual(status, "success")) {
            com.welvilin.resalaty.E2eCrypto crypto = com.welvilin.resalaty.E2eCrypto.INSTANCE;
            android.content.Context context = this.activity;
            crypto.getClass();
            // Sets registered to true in the E2eKeys file. apply() updates memory at once and
            // persists asynchronously, and then runs right after it.
            context.getSharedPreferences("E2eKeys", Context.MODE_PRIVATE).edit().putBoolean("registered", true).apply();
            this.then.invoke();
        } else {
            String message = tokenResponse != null ? tokenResponse.getMessage() : null;
            com.welvilin.resalaty.E2eChatActivity chat = this.activity;
            // The server's message is shown when present, and only a null message falls back to
            // the fixed text.
            if (message == null) { message = "\u062a\u0639\u0630\u0651\u0631 \u062a\u0641\u0639\u064a\u0644 \u0627\u0644\u062a\u0634\u0641\u064a\u0631 \u0639\u0644\u0649 \u0647\u0630\u0627 \u0627\u0644\u062c\u0647\u0627\u0632"; }
            chat.showError(message);
        }
    }
}
