package com.welvilin.resalaty;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.ApiCall;
import unnamed.ApiResponse;
import unnamed.IterablesKt;
import unnamed.Objects2;
import unnamed.Pair2;
import unnamed.ResponseListener;
import unnamed.WordEntry;
import unnamed.WordListResponse;

/** The bad-words list fetcher's callback. */
public final class BandwidthSaver implements ResponseListener {
    final SharedPreferences prefs;

    public BandwidthSaver(SharedPreferences prefs) { this.prefs = prefs; }

    @Override public final void onSuccess(ApiCall call, ApiResponse response) {
        // Runs first on both the success and error paths, so the loading state is cleared even on
        // the early returns.
        BannedWordFilter.clearLoading();
        WordListResponse body = (WordListResponse) response.body;
        // A failed or non-success response stores nothing, not even the fetch time.
        if (body == null || !Objects2.areEqual(body.getStatus(), "success")) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit()
            .putLong("bw_at", System.currentTimeMillis());
        Iterable words = body.getWords();
        // A code of 1 keeps the stored list; only the fetch time is updated.
        if (body.getCode() != 1 && words != null) {
            String version = body.getVersion();
            editor.putString("bw_json", new Gson().toJson(words))
                .putString("bw_ver", version == null ? "" : version);
            // 10 is the starting capacity used when the size of words is not known up front.
            ArrayList list = new ArrayList<>(IterablesKt.collectionSizeOrDefault(words, 10));
            for (WordEntry entry : (Iterable<WordEntry>) words) {
                list.add(new Pair2<>(entry.getWord(), entry.getCategory()));
            }
            BannedWordFilter.setLists(BannedWordFilter.ArabicNormalizer.buildWordIndex(list));
        }
        editor.apply();
    }

    @Override public final void onError(ApiCall call, Throwable error) { BannedWordFilter.clearLoading(); }
}
