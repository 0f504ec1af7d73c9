/*
 * Fills TeacherFinancialsActivity from a teacher dues reply. A reply counts as success only when
 * the HTTP status is successful and the body status is "success". A successful reply fills the
 * summary fields, the withdrawals list and the private-course dues list. Any other reply shows a
 * message and closes the screen only when the server supplied one. The response handler does
 * nothing if the activity is finishing or destroyed.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TeacherDue;
import unnamed.TeacherDuesResponse;
import unnamed.TeacherSummary;

public final class TeacherFinancialsCallback implements Callback {
    final TeacherFinancialsActivity owner;

    public TeacherFinancialsCallback(TeacherFinancialsActivity owner) {
        this.owner = owner;
    }

    @Override public void onResponse(Call call, Response response) {
        if (owner.isFinishing() || owner.isDestroyed()) return;
        TeacherDuesResponse body = (TeacherDuesResponse) response.body();
        // body cannot be null inside this branch, because a null body gives a null status, which
        // fails the equality test.
        if (response.raw().isSuccessful() && Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            TeacherSummary s = body.getSummary();
            // A null summary leaves the count and amount fields as they were, while the lists
            // below are still filled.
            if (s != null) {
                TeacherFinancialsActivity.getTvTotalClasses(owner).setText(String.valueOf(s.getTotalClasses()));
                TeacherFinancialsActivity.getTvCompletedClasses(owner).setText(String.valueOf(s.getCompletedClasses()));
                TeacherFinancialsActivity.getTvRemainingClasses(owner).setText(String.valueOf(s.getRemainingClasses()));
                TeacherFinancialsActivity.getTvCancelledClasses(owner).setText(String.valueOf(s.getCancelledClasses()));
                // Two fixed decimals with grouping, so 1234567.5 displays as "1,234,567.50" before
                // the currency suffix.
                DecimalFormat f = new DecimalFormat("#,##0.00");
                TeacherFinancialsActivity.getTvTotalReceived(owner).setText(f.format(s.getTotalReceived()) + " ل.س");
                // The header shows the same received total as the summary field.
                TeacherFinancialsActivity.getTvHeaderReceived(owner).setText(f.format(s.getTotalReceived()) + " ل.س");
                TeacherFinancialsActivity.getTvTotalShare(owner).setText(f.format(s.getTotalShare()) + " ل.س");
                TeacherFinancialsActivity.getTvRemaining(owner).setText(f.format(s.getRemaining()) + " ل.س");
            }
            List txns = body.getWithdrawals();
            // A missing list becomes an empty one, so the adapter always receives a non-null list.
            if (txns == null) txns = CollectionsKt.emptyList();
            TeacherFinancialsActivity.getRvWithdrawals(owner).setAdapter(new TransactionAdapter(txns));
            List dues = body.getDues();
            if (dues == null) dues = CollectionsKt.emptyList();
            // Only dues with a positive share belong to private courses
            ArrayList<TeacherDue> privates = new ArrayList<>();
            Iterator it = dues.iterator();
            while (it.hasNext()) {
                TeacherDue next = (TeacherDue) it.next();
                // The comparison is strict, so a due with a percentage of exactly 0 is left out.
                if (next.getTeacherPercentage() > 0.0d) privates.add(next);
            }
            // With no qualifying dues the whole private-courses section is hidden, and its list
            // adapter is not replaced.
            if (privates.isEmpty()) {
                TeacherFinancialsActivity.getLayoutPrivateCourses(owner).setVisibility(View.GONE);
                return;
            }
            TeacherFinancialsActivity.getLayoutPrivateCourses(owner).setVisibility(View.VISIBLE);
            TeacherFinancialsActivity.getRvPrivateDues(owner).setAdapter(new TeacherDueAdapter(privates));
            return;
        }
        String message;
        if (body == null || (message = body.getMessage()) == null) {
            message = "لم يتم العثور على بيانات";
        }
        Snackbar.makeText(owner, message, Toast.LENGTH_LONG).show();
        // Closes the screen only when the server sent its own message; the fallback text keeps the
        // activity open.
        if ((body != null ? body.getMessage() : null) != null) owner.finish();
    }

    @Override public void onFailure(Call call, Throwable t) {
        // A connection failure shows only a short message, leaves the screen open with its current
        // contents, and skips the finishing check used in onResponse.
        Snackbar.makeText(owner, "خطأ في الاتصال بالخادم", Toast.LENGTH_SHORT).show();
    }
}
