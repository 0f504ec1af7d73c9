/*
 * Handles the reply to an account search. A failed call shows a no-connection error bar on the
 * host activity. An empty result shows the server's message, or a fallback, as a bar. A non-empty
 * result opens a single-choice dialog over the found accounts. Names (null becomes "") and
 * subtitles are built as two lists in the same order as the rows, and the rows go, with the host
 * and role, to the NavigateAction that handles the choice.
 */
package com.welvilin.resalaty;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SupAccountsResponse;
import unnamed.NavigateAction;
import unnamed.SupAccountRow;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;

public final class AccountPickerCallback<T> implements Callback<T> {
    final Activity host;
    final String role;

    public AccountPickerCallback(SupportHomeActivity host, String role) {
        this.host = host;
        this.role = role;
    }

    @Override 
    public final void onFailure(Call<T> call, Throwable th) {
        // Mask 8 keeps the ERROR severity but forces the short duration.
        Snackbar.showWithDefaults(Snackbar.INSTANCE, this.host, "لا اتصال", Snackbar.Severity.ERROR, false, 8);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // The body is cast to SupAccountsResponse whatever T is, and it is read before the
        // finishing check.
        SupAccountsResponse result = (SupAccountsResponse) response.body();

        // Once the host is finishing, nothing is shown.
        if (this.host.isFinishing()) return;

        List rows = (result != null) ? result.getItems() : null;

        if (rows == null) {
            // A null body or account list falls back to CollectionsKt.emptyList().
            rows = CollectionsKt.emptyList();
        }

        if (rows.isEmpty()) {
            Snackbar snackbar = Snackbar.INSTANCE;
            Activity activity = this.host;

            String message = (result != null)
                    ? result.getMessage()
                    : null;
            if (message == null) {
                message = "لم نجد أحداً بهذا البحث";
            }

            // Mask 12 drops both the null severity and the long flag, so the severity is guessed
            // from the message wording and the bar is short.
            Snackbar.showWithDefaults(snackbar, activity, message, null, false, 12);
            return;
        }

        List<SupAccountRow> accounts = rows;

        Activity activity = this.host;

        // collectionSizeOrDefault returns the list's size here, so the list is presized to the
        // number of rows.
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accounts, 10));
        Iterator<SupAccountRow> iterator = accounts.iterator();
        while (iterator.hasNext()) {
            SupAccountRow row = iterator.next();

            String name = row.getName();

            String value;
            if (name == null) {
                value = "";
            } else {
                value = name;
            }

            names.add(value);
        }

        ArrayList<String> subtitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(accounts, 10));
        Iterator<SupAccountRow> subIterator = accounts.iterator();
        while (subIterator.hasNext()) {
            SupAccountRow row = subIterator.next();
            // Subtitles are added as returned, nulls included, so index i stays aligned with names
            // and rows.
            subtitles.add(row.getSub());
        }

        UiDialogs.showSingleChoice(
                activity,
                "اختر الحساب",
                names,
                0,
                subtitles,
                null,
                (kotlin.jvm.functions.Function1) new NavigateAction(this.host, this.role, rows, 23));
    }
}
