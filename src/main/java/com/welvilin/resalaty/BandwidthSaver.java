/*
 * Handles the reply to a banned-word list request. A successful reply records the fetch time in
 * the given preferences. Unless the reply reports the list unchanged, it also stores the word
 * entries as JSON with their version and gives BannedWordFilter a freshly built word index. A
 * reply or a failure first clears BannedWordFilter's loading state.
 */
package com.welvilin.resalaty;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.BannedWordEntry;
import unnamed.BannedWordsResponse;
import kotlin.Pair;

/** The bad-words list fetcher's callback. */
public final class BandwidthSaver implements Callback<BannedWordsResponse> {
    final SharedPreferences prefs;

    public BandwidthSaver(SharedPreferences prefs) { this.prefs = prefs; }

    @Override public final void onResponse(Call<BannedWordsResponse> call, Response<BannedWordsResponse> response) {
        // Cleared before any check, so a missing body or a non-success status still ends the
        // loading state.
        BannedWordFilter.clearLoading();
        BannedWordsResponse body = (BannedWordsResponse) response.body();
        if (body == null || !Intrinsics.areEqual(body.getStatus(), "success")) {
            return;
        }
        // Every successful reply records the time, including a code-1 reply that stores nothing
        // else.
        SharedPreferences.Editor editor = prefs.edit()
            .putLong("bw_at", System.currentTimeMillis());
        Iterable words = body.getWords();
        // A code of 1 keeps the stored list; only the fetch time is updated.
        if (body.getCode() != 1 && words != null) {
            String version = body.getVersion();
            editor.putString("bw_json", new Gson().toJson(words))
                .putString("bw_ver", version == null ? "" : version);
            // Each entry becomes a (word, type) pair, the form buildWordIndex takes.
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(words, 10));
            for (BannedWordEntry entry : (Iterable<BannedWordEntry>) words) {
                list.add(new Pair<>(entry.getWord(), entry.getType()));
            }
            BannedWordFilter.setLists(BannedWordFilter.ArabicNormalizer.buildWordIndex(list));
        }
        // A single apply commits the time, JSON and version together.
        editor.apply();
    }

    @Override public final void onFailure(Call<BannedWordsResponse> call, Throwable error) { BannedWordFilter.clearLoading(); }
}
