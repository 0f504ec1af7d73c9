/*
 * Both handlers drop the reply if the activity is finishing or destroyed, then clear the loading
 * state. onResponse either hands the figures to the result screen and closes this session, or ends
 * through finishWithMessage; only onFailure makes the action button clickable again and leaves the
 * session in place.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.SelfTestCache;
import unnamed.StSubmitData;
import unnamed.StWallet;
import unnamed.SubmitResponse;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of finishing a self-test session. On success the returned wallet is cached and the
 * result screen opens with the session's figures; otherwise the server's message (or a generic
 * one) is shown. On a network failure the action button is enabled again so the user can retry.
 */
public final class SelfTestSubmitCallback implements Callback {
    private final SelfTestSessionActivity owner;

    public SelfTestSubmitCallback(SelfTestSessionActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (owner.isFinishing() || owner.isDestroyed()) return;
        // Cleared before branching so neither outcome leaves the loading state on.
        owner.setLoading(false);
        SubmitResponse resp = (SubmitResponse) response.body();
        // The short-circuit && guarantees resp is non-null by the time getData is read.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success") && resp.getData() != null) {
            StSubmitData d = resp.getData();
            StWallet wallet = d.getWallet();
            // A missing wallet only skips caching; the result screen still opens.
            if (wallet != null) {
                SelfTestCache.saveWallet(owner, wallet);
            }
            // A null chest id is sent as 0.
            Integer chest = d.getChestId();
            // perfect arrives as a number and is sent as true only when it equals 1; any other
            // value, 2 included, gives false.
            owner.startActivity(new Intent(owner, SelfTestResultActivity.class)
                    .putExtra("total", d.getTotalQuestions())
                    .putExtra("correct", d.getCorrectCount())
                    .putExtra("accuracy", d.getAccuracyPct())
                    .putExtra("best_streak", d.getBestStreak())
                    .putExtra("seconds", d.getDurationSec())
                    .putExtra("xp", d.getXpEarned())
                    .putExtra("gems", d.getGemsEarned())
                    .putExtra("mult", d.getMultiplierUsed())
                    .putExtra("perfect", d.getPerfect() == 1)
                    .putExtra("mastery", d.getMasteryPct())
                    .putExtra("day_streak", d.getStreak())
                    .putExtra("chest", chest != null ? chest.intValue() : 0)
            );
            // Finishing here keeps Back from returning to a session that was already submitted.
            owner.finish();
        } else {
            String message;
            // A null body or a reply without a message falls back to the default text.
            if (resp == null || (message = resp.getMessage()) == null) {
                message = "تعذّر إنهاء الجلسة";
            }
            owner.finishWithMessage(message);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        if (owner.isFinishing() || owner.isDestroyed()) return;
        owner.setLoading(false);
        View btnAction = SelfTestSessionActivity.getBtnAction(owner);
        // Only this path makes the button clickable again, so the user can resend.
        btnAction.setClickable(true);
        Snackbar.makeText(owner,
                "لا اتصال — إجاباتك محفوظة على الخادم، أعد المحاولة", Toast.LENGTH_LONG).show();
    }
}
