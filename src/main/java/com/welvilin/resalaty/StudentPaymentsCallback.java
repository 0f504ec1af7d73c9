/*
 * Handles the server reply for the teacher's student payments list: on a successful HTTP response
 * whose body status is "success", it stores the returned students on the activity and re-runs the
 * filter with the current search box text, so the shown list matches what is typed.
 */
package com.welvilin.resalaty;

import android.text.Editable;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StudentsPaymentsResponse;
import retrofit2.Callback;
import retrofit2.Response;

public final class StudentPaymentsCallback implements Callback {

    final TeacherStudentsPaymentsActivity host;


    public StudentPaymentsCallback(TeacherStudentsPaymentsActivity host) {
        this.host = host;
    }


    @Override
    public void onFailure(Call call, Throwable t) {
        // Shows the error toast only while the activity is not finishing.
        if (!host.isFinishing()) {
            AppToast.makeText(host, "خطأ بالاتصال بالخادم", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        final StudentsPaymentsResponse body = (StudentsPaymentsResponse) response.body();


        // Stops once the activity is finishing or destroyed, before touching its views or state.
        if (host.isFinishing() || host.isDestroyed()) return;

        if (!response.raw().isSuccessful()) return;
        if (!Intrinsics.areEqual((body != null ? body.getStatus() : null), "success")) return;

        List students = body != null ? body.getStudents() : null;
        // A missing student list is stored as an empty list, so filtering never sees null.
        TeacherStudentsPaymentsActivity.setStudents(host, students != null ? students : CollectionsKt.emptyList());
        Editable query = TeacherStudentsPaymentsActivity.getEtSearch(host).getText();
        host.filterStudents(query != null ? query.toString() : "");


    }
}
