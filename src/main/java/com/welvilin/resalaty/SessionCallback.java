package com.welvilin.resalaty;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to saving one message. If [who] no longer matches the
 * current session key, the temp row is left as-is.
 */
public final class SessionCallback implements Callback<SavedMessageStore.ItemResp> {
    final Context app;
    final int tempId;
    final String who;
    final Function0 done;

    public SessionCallback(int tempId, Function0 done, Context app, String who) {
        this.app      = app;
        this.tempId   = tempId;
        this.who      = who;
        this.done     = done;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        SavedMessageStore.ItemResp body = (SavedMessageStore.ItemResp) response.body();
        // If the session no longer matches, leave the temp row as-is.
        if (!SavedMessageStore.buildSessionKey(app).equals(who)) {
            // done still fires when the session changed, so the caller is never left waiting.
            if (done != null) done.invoke();
            return;
        }
        // Usage is refreshed on every reply for the current session, whatever the status.
        SavedMessageStore.updateUsage(app, body != null ? body.getUsage() : null);
        // Success replaces the temp row with the returned item, passing null on if the body has
        // none.
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            SavedMessageStore.updateMessage(app, tempId, body != null ? body.getItem() : null, who);
        } else if (body != null && body.getQuota()) {
            // Quota rejection: drop the temp row, then show the server's
            // `message` or a local fallback when the field is missing.
            SavedMessageStore.updateMessage(app, tempId, null, who);
            AppToast.show(
                    app,
                    body != null && body.getMessage() != null
                            ? body.getMessage()
                            : SavedMessageStore.buildQuotaMessage(
                                    SavedMessageStore.getUsedBytes(),
                                    SavedMessageStore.getLimitBytes(),
                                    0L
                            ),
                    AppToast.Kind.ERROR,
                    true
            );
        }
        if (done != null) done.invoke();
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // A network failure leaves the temp row as it is and only signals done.
        if (done != null) done.invoke();
    }
}
