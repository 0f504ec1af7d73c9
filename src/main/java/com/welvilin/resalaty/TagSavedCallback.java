package com.welvilin.resalaty;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TagSavedCallback: answer of tag_saved for one saved message. A successful answer with the item
 * replaces the stored copy (unless the session changed since the request), then the refresh action
 * runs; a failed call changes nothing.
 */
public final class TagSavedCallback implements Callback<SavedMessageStore.ItemResp> {
    final int messageId;
    final Function0 refresh;
    final Context app;
    final String sessionKey;

    public TagSavedCallback(int messageId, Function0 refresh, Context app, String sessionKey) {
        this.messageId = messageId;
        this.refresh = refresh;
        this.app = app;
        this.sessionKey = sessionKey;
    }

    @Override
    public void onResponse(Call<SavedMessageStore.ItemResp> call, Response<SavedMessageStore.ItemResp> response) {
        SavedMessageStore.ItemResp body = response.body();
        if (body == null || !"success".equals(body.getStatus()) || body.getItem() == null) return;
        SavedMessageStore.updateMessage(app, messageId, body.getItem(), sessionKey);
        refresh.invoke();
    }

    @Override
    public void onFailure(Call<SavedMessageStore.ItemResp> call, Throwable t) {
    }
}
