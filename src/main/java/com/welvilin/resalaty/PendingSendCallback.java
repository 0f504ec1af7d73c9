/*
 * Retrofit callback for one pending message send: when the server answers with status "success",
 * the message saved locally under the temporary id is replaced with the returned item, passing who
 * along, and the optional completion action then runs after every outcome, including a network
 * failure.
 */
package com.welvilin.resalaty;

import android.content.Context;

import retrofit2.Call;
import unnamed.MessagesActionCallable;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;
public final class PendingSendCallback implements Callback {

    final Context app;
    final int tempId;
    final String who;


    final Function0 done;


    public PendingSendCallback(int tempId, MessagesActionCallable action, Context app, String who) {
        this.app = app;
        this.tempId = tempId;
        this.who = who;
        this.done = action;
    }


    @Override
    public void onFailure(Call call, Throwable t) {

        if (done != null) done.invoke();
    }

    @Override
    public void onResponse(Call call, Response response) {

        SavedMessageStore.ItemResp body = (SavedMessageStore.ItemResp) response.body();

        // A null body or any other status leaves the saved message under its temporary id
        // untouched.
        if (Intrinsics.areEqual((body != null ? body.getStatus() : null), "success")) {
            SavedMessageStore.updateMessage(app, tempId, (body != null ? body.getItem() : null), who);
        }


        if (done != null) done.invoke();
    }
}
